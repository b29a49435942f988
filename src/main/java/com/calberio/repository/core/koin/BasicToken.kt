package com.calberio.repository.core.koin

import okhttp3.Credentials

/** The app's basic credentials for the legacy sign-in: its client id, with no secret. */
internal val basicToken: String = Credentials.basic("com.is.android", "")
