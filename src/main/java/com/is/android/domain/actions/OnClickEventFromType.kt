/*
 * Sends a tapped MaaS action to the ServerActionRepository taken from Koin, together with the
 * fragment's activity as context, its navigation controller, the fragment's lifecycle scope, the
 * optional loader and the calling context's name.
 */
package com.`is`.android.domain.actions

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.calberio.core.data.actions.MixPanelViewContext
import com.calberio.model.core.data.action.Action
import com.ncapdevi.fragnav.findNavController
import org.koin.java.KoinJavaComponent

/**
 * Runs the action the user tapped on [fragment]'s screen; [loader] shows while it runs.
 */
fun Action.onClickEventFromType(fragment: Fragment, context: MixPanelViewContext, loader: MutableLiveData<Boolean>? = null) {
    // Only Maas actions are handled; any other action does nothing.
    when (this) {
        is Action.Maas -> KoinJavaComponent.get<ServerActionRepository>(ServerActionRepository::class.java).run(
            this, NavigationBundle(fragment.requireActivity(), fragment.requireActivity().findNavController()), fragment.lifecycleScope, loader, context.name,
        )
    }
}
