/*
 * Request step of provider activation: asks repository.maasRepository to create a service account
 * for the brand's id and returns that Result.
 */
package com.`is`.android.domain.actions

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetwork

class ActivateProviderCreateServiceAccount(private val repository: MaasActionRepository, private val brand: AppNetwork.Operator) {
    suspend operator fun invoke(): Result<Unit> {
        return repository.maasRepository.createServiceAccount(brand.id)
    }
}
