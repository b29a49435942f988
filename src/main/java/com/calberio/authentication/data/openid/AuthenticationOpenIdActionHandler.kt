/*
 * Declares the OpenID handler type and a default implementation that adds no members.
 */
package com.calberio.authentication.data.openid

/** Handles the sign-in server's answers to the app (OpenID redirects). */
interface AuthenticationOpenIdActionHandler

class DefaultAuthenticationOpenIdActionHandler : AuthenticationOpenIdActionHandler
