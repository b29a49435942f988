/*
 * Suspending extension that only delegates provider reloading to maasRepository.
 */
package com.`is`.android.domain.actions

internal suspend fun MaasActionRepository.refreshProvidersAfterUnlink() {
    maasRepository.refreshProviders()
}
