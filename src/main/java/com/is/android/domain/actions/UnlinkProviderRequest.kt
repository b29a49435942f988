/*
 * Suspending request that deletes the provider named by the action's brandId; the return type
 * follows deleteProvider.
 */
package com.`is`.android.domain.actions

import com.calberio.model.core.data.action.Action

internal suspend fun MaasActionRepository.unlinkProviderRequest(action: Action.Maas.UnlinkProvider) =
    maasRepository.deleteProvider(action.brandId)
