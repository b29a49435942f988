package com.calberio.model.authentication.data.user

/** A user of the app. */
sealed class UserInfo {
    /** The connected user's account. */
    data class Default(val id: String, val fullName: String?, val email: String?) : UserInfo()
}
