/*
 * Turns a refused MaaS action into a log-in-then-retry. On a 401 it remembers the retry as
 * pending, logs the user out, starts waiting in the screen's lifecycle scope for a user token to
 * appear in the local store, and opens the authentication screen. Any other code goes straight to
 * onError. actionDontNeedToBeHandledAnymore clears the pending action once that action has gone
 * through.
 */
package com.`is`.android.domain.actions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.calberio.core.data.actions.ActionFunction
import com.calberio.core.util.Feature
import com.calberio.core.utilities.option.Option
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.action.Action
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.repository.core.data.token.local
import com.dropbox.android.external.store4.StoreRequest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * What a refused MaaS action becomes: when the user's session ended (401), the user logs in again
 * and the action runs again; any other error goes to the action's own error handler.
 */
class MaasErrorHandler(private val tokenRepository: TokenRepository) {

    /** The action waiting for the user to log in again. */
    private var pending: ActionFunction? = null

    @Suppress("UNUSED_PARAMETER")
    fun processAuthError(
        error: Result.Error,
        navigation: NavigationBundle,
        retry: ActionFunction,
        onError: () -> Unit,
        onPaymentResult: ((Result<String>) -> Unit)? = null,
    ) {
        // Every code but 401 returns at once through onError and leaves pending as it was.
        if (error.code != UNAUTHORIZED) return onError()
        pending = retry
        tokenRepository.logout()
        (navigation.context as LifecycleOwner).lifecycleScope.launch {
            // Suspends until the cached local token stream emits a value whose data is Some, that
            // is, until a token is stored; refresh = false asks for no fresh fetch.
            tokenRepository.userToken.stream(StoreRequest.cached(local(), refresh = false)).first { it.dataOrNull() is Option.Some }
            // Runs only if pending still holds this same retry, so a retry cleared by
            // actionDontNeedToBeHandledAnymore or replaced by a later 401 does nothing.
            pending?.takeIf { it == retry }?.retryBlock?.invoke()
        }
        navigation.navController.navigate(Feature.Authentication.getMainClass(navigation.context).java.newInstance())
    }

    /** The action [action] went through: it no longer waits for a login. */
    fun actionDontNeedToBeHandledAnymore(action: Action) {
        if (pending?.action == action) pending = null
    }

    private companion object {
        const val UNAUTHORIZED = 401
    }
}
