/*
 * Holds the TokenRepository that the OpenID login use case works with.
 */
package com.calberio.authentication.domain.openid

import com.calberio.repository.core.data.token.TokenRepository

class OpenIdLoginUseCase(private val tokenRepository: TokenRepository)
