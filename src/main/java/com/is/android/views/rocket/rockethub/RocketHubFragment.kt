/*
 * Lists the hub's sections from the view model's layouts stream and routes taps. A card opens the
 * detail screen keyed by the card's name; a link opens its URL with an ACTION_VIEW intent. One of
 * two layouts is inflated depending on a feature check, and both are reduced to the same four
 * views, so the rest of the code is shared. Once data has arrived, later loading or error
 * responses no longer show the spinner or the error text, so a refresh keeps the list visible.
 */
package com.`is`.android.views.rocket.rockethub

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.feature.maaspro.MaasPro
import com.calberio.core.util.hasFeature
import com.calberio.model.core.data.layouts.RocketItem
import com.dropbox.android.external.store4.StoreResponse
import com.`is`.android.R
import com.`is`.android.databinding.RocketHubFragmentBinding
import com.`is`.android.databinding.RocketHubV2FragmentBinding
import com.`is`.android.views.RocketHubViewModelProvider
import com.`is`.android.views.RocketViewProvider
import com.`is`.android.views.rocket.details.RocketItemDetailFragment
import com.`is`.android.views.rocket.ui.RocketHubViewModel
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import com.ncapdevi.fragnav.findNavController

/**
 * The services hub: the network's services as cards, from its layouts. A card opens its detail, a
 * link its web page. With company mobility (MaaS Pro) the hub also has an app bar.
 */
class RocketHubFragment : NavigationFragment() {

    /**
     * Both are created lazily through their providers, so nothing is built until onCreateView
     * first reads them.
     */
    private val viewModel by lazy(RocketHubViewModelProvider(this, null, null))
    private val rocketView by lazy(RocketViewProvider(this, null, null))

    override fun hasToolbar() = ToolbarOptions(title = getString(R.string.rocket_title))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both branches yield the same pair of root and Views, so the code below works the same
        // whichever layout was inflated.
        val (root, views) = if (requireContext().hasFeature(MaasPro)) {
            RocketHubFragmentBinding.inflate(inflater, container, false).run { root to Views(closeButton, errorText, progress, recyclerView) }
        } else {
            RocketHubV2FragmentBinding.inflate(inflater, container, false).run { root to Views(closeButton, errorText, progress, recyclerView) }
        }
        val adapter = rocketView.adapter(::open)
        views.list.layoutManager = LinearLayoutManager(requireContext())
        views.list.adapter = adapter
        views.close.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        // Local to this view, so a newly created view starts with shown false and can show the
        // spinner again until data comes.
        var shown = false
        (viewModel as RocketHubViewModel).layouts.observe(viewLifecycleOwner) { response ->
            if (response is StoreResponse.Data) {
                shown = true
                adapter.items = response.value.rocket.sections
            }
            // For example, a sequence of Loading, then Data, then Loading (a refresh) shows the
            // spinner only for the first Loading; the list stays as it was.
            views.progress.isVisible = response is StoreResponse.Loading && !shown
            views.error.isVisible = response is StoreResponse.Error && !shown
        }
        return root
    }

    /**
     * A Card passes its name under ARGS_SERVICE, which the detail view model receives as state; a
     * Link hands its url to the system through ACTION_VIEW.
     */
    private fun open(card: RocketItem.BaseCard) = when (card) {
        is RocketItem.Card -> requireActivity().findNavController()
            .navigate(RocketItemDetailFragment(), bundleOf(RocketItemDetailFragment.ARGS_SERVICE to card.name))
        is RocketItem.Link -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(card.url)))
    }

    /**
     * Gathers the views that both layouts share, so onCreateView reads them through one shape.
     */
    private class Views(val close: View, val error: TextView, val progress: View, val list: RecyclerView)
}
