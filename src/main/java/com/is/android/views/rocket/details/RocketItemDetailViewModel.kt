/*
 * Holds the card shown on a rocket item detail screen. On creation, it reads a service key from
 * saved state and collects the repository's card flow in viewModelScope, so collection ends when
 * the view model is cleared. Each emission goes into a state flow, which is exposed as LiveData.
 * Both loading flags start false and nothing here changes them.
 */
package com.`is`.android.views.rocket.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.repository.core.layouts.data.LayoutsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RocketItemDetailViewModel(savedStateHandle: SavedStateHandle, layoutsRepository: LayoutsRepository) : ViewModel() {

    private val _card = MutableStateFlow<RocketItem.Card?>(null)
    val card = _card.asLiveData()

    val primaryActionLoading = MutableLiveData<Boolean>(false)
    val secondaryActionLoading = MutableLiveData<Boolean>(false)

    init {
        // If the argument is absent, no request is made and card stays null.
        savedStateHandle.get<String>(RocketItemDetailFragment.ARGS_SERVICE)?.let {
            layoutsRepository.getCard(it)
                    .onEach {
                        // Null when no card matches, or when the item is not a Card.
                        _card.value = it as? RocketItem.Card
                    }.launchIn(viewModelScope)
        }
    }
}
