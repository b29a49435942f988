package com.`is`.android.domain.actions

class ActivateProviderRefreshProviders(private val repository: MaasActionRepository) {
    /**
     * Takes Unit only so it fits the success handler's expected signature.
     */
    suspend operator fun invoke(result: Unit) {
        // Reload the providers once the service account has been created
        repository.maasRepository.refreshProviders()
    }
}
