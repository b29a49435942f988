/*
 * Holds a UserConfigurationRepository as the dependency for looking up authentication options.
 */
package com.calberio.authentication.domain.config

import com.calberio.repository.authentication.data.UserConfigurationRepository

class GetAuthOptionsUseCase(private val repository: UserConfigurationRepository)
