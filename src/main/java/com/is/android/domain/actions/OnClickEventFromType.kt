package com.`is`.android.domain.actions

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.calberio.core.data.actions.MixPanelViewContext
import com.calberio.log.Timber
import com.calberio.model.core.data.action.Action

/**
 * Runs the action the user tapped on [fragment]'s screen; [loader] shows while it runs.
 */
fun Action.onClickEventFromType(fragment: Fragment, context: MixPanelViewContext, loader: MutableLiveData<Boolean>? = null) {
    when (this) {
        is Action.Maas -> Timber.d("$this from $context")
    }
}
