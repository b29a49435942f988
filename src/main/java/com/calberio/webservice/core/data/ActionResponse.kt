package com.calberio.webservice.core.data

/**
 * An action the server offers on a place or a journey section.
 */
class ActionResponse
