package com.calberio.model.core.data.transport

/**
 * The transport a journey's step uses.
 */
class Transport
