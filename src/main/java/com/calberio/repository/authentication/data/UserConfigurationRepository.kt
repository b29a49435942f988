package com.calberio.repository.authentication.data

/** The sign-in options of the network. */
class UserConfigurationRepository
