/*
 * A suspending call that logs out the connected user.
 */
package com.calberio.feature.interop.auth

/** Logs the connected user out, for the modules outside authentication. */
interface LogOutUserUseCase {
    suspend operator fun invoke()
}
