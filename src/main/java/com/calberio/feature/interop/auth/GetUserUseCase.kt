/*
 * Streams the connected user, emitting null whenever nobody is signed in.
 */
package com.calberio.feature.interop.auth

import com.calberio.model.authentication.data.user.UserInfo
import kotlinx.coroutines.flow.Flow

/** The connected user, null while nobody is connected, for the modules outside authentication. */
interface GetUserUseCase {
    operator fun invoke(): Flow<UserInfo.Default?>
}
