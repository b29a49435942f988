/*
 * Shows one hub service's detail screen from the view model's card: title, description, icon on
 * its coloured background, a horizontal partners list and up to two action buttons. The view model
 * receives the fragment's arguments as its state, which is how the ARGS_SERVICE value reaches it.
 * Each card emission rebinds the whole screen. Each action button runs its action and follows its
 * own loading flag from the view model.
 */
package com.`is`.android.views.rocket.details

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import coil.load
import com.calberio.core.data.actions.MixPanelViewContext
import com.calberio.design.compose.common.LoadableButtonView
import com.calberio.model.core.data.action.Action
import com.`is`.android.R
import com.`is`.android.databinding.RocketHubItemDetailsBinding
import com.`is`.android.domain.actions.onClickEventFromType
import com.`is`.android.sharedextensions.parseColor
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A service of the hub: its description, its partners and its two actions, each with its loader.
 */
class RocketItemDetailFragment : NavigationFragment() {

    /**
     * Passes the arguments as the view model's state, falling back to an empty Bundle when the
     * fragment has none.
     */
    private val viewModel: RocketItemDetailViewModel by viewModel(state = { arguments ?: Bundle() })

    /**
     * The title is read when the toolbar is set up and is null until the card has loaded; the
     * observer below then sets the activity title itself.
     */
    override fun hasToolbar() = ToolbarOptions(viewModel.card.value?.title)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RocketHubItemDetailsBinding.inflate(inflater, container, false)
        val partners = operatorAdapter()
        binding.partnersList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.partnersList.adapter = partners
        // A null card is ignored, leaving the views as they were inflated.
        viewModel.card.observe(viewLifecycleOwner) { card ->
            card ?: return@observe
            requireActivity().title = card.title
            binding.itemDescription.text = card.description
            // If the icon fails to load, the default services icon is shown.
            binding.icon.load(card.iconUrl) { error(R.drawable.ic_menu_services) }
            binding.iconBackground.backgroundTintList =
                ColorStateList.valueOf(card.color.parseColor(requireContext().getColor(R.color.networkPrimaryColor)))
            binding.partnersHeader.isVisible = card.partners.isNotEmpty()
            partners.items = card.partners
            bindAction(card.primaryAction, binding.firstAction, binding.firstActionSoon, viewModel.primaryActionLoading)
            bindAction(card.secondaryAction, binding.secondAction, binding.secondActionSoon, viewModel.secondaryActionLoading)
            // The container is hidden only when both actions are null; with just one action, the
            // other slot shows its "soon" view instead of a button.
            binding.buttonContainer.isVisible = card.primaryAction != null || card.secondaryAction != null
        }
        return binding.root
    }

    /** The button of [action], loading while it runs; "soon" in its place while the service has none. */
    private fun bindAction(action: Action?, button: LoadableButtonView, soon: View, loader: MutableLiveData<Boolean>) {
        // Exactly one of the button and its "soon" view is visible.
        button.isVisible = action != null
        soon.isVisible = action == null
        action ?: return
        button.text = getString(action.labelRes)
        // The same loader is handed to the click handler and observed just below, so the button's
        // spinner follows that action's own flag.
        button.onClick = { action.onClickEventFromType(this, MixPanelViewContext.ROCKET, loader) }
        loader.observe(viewLifecycleOwner) { button.loading = it }
    }

    companion object {
        const val ARGS_SERVICE = "service"
    }
}
