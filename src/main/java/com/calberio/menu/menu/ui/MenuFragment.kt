/*
 * Shows the account menu from MenuViewModel's list in a Compose screen. onViewCreated copies each
 * LiveData value into the items state, which recomposes the list. Taps come back to
 * onMenuItemClicked, which acts on the row type and sends targets through run. Below the list sit
 * a logout button and the environment name, both decided at each composition from the items and
 * the view model.
 */
package com.calberio.menu.menu.ui

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calberio.core.util.Feature
import com.calberio.design.compose.ui.ComposeFragment
import com.calberio.log.Timber
import com.calberio.menu.R
import com.calberio.menu.menu.MenuViewModel
import com.calberio.menu.menu.TargetNavigationContract
import com.calberio.menu.menu.domain.MenuTarget
import com.calberio.menu.menu.domain.uimodels.MenuItem
import com.ncapdevi.fragnav.findNavController
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The account menu: its entries as the menu's configuration gives them; a tap runs the entry's
 * target, or shows the message of a group's info icon. The user logs out from here, and a test
 * build names its server's environment.
 */
class MenuFragment : ComposeFragment(titleRes = R.string.menu_title) {

    private val viewModel: MenuViewModel by viewModel()

    /**
     * Registered as a property, so it exists before the fragment is created, as the Activity
     * Result API requires. Its results are ignored.
     */
    private val activityLauncher = registerForActivityResult(TargetNavigationContract()) { }

    /**
     * Held as Compose state, so each new list recomposes SetContent.
     */
    private var items by mutableStateOf(emptyList<MenuItem>())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view's lifecycle, so updates stop when the view is destroyed and resume
        // with the next view.
        viewModel.list.observe(viewLifecycleOwner) { items = it }
    }

    @Composable
    override fun SetContent() {
        Column {
            // The weight lets the list take the height that the logout button and the environment
            // line leave.
            LazyColumn(Modifier.weight(1f)) {
                itemsIndexed(items) { index, item ->
                    MenuElement(
                        item = item,
                        nextItem = items.getOrNull(index + 1),
                        divideBetweenItems = true,
                        showArrow = true,
                        requestedCardHeight = 56.dp,
                        sideMargin = 16.dp,
                        onMenuItemClicked = ::onMenuItemClicked,
                    )
                }
            }
            // The user the menu shows, or else the one the view model last saw.
            val header = items.filterIsInstance<MenuItem.UserHeader>().firstOrNull()
            // A header with a user shows the button, and a header without one hides it. With no
            // header at all, the view model's login flag decides.
            if (header?.user != null || header == null && viewModel.isUserLoggedIn) {
                TextButton(onClick = viewModel::logoutUser, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.menu_logout))
                }
            }
            // Nothing is drawn when the view model gives no name.
            viewModel.environmentName(requireContext())?.let { Text(it, Modifier.padding(16.dp)) }
        }
    }

    private fun onMenuItemClicked(item: MenuItem) {
        // Rows with no action, and a user header that already has a user, do nothing on a tap.
        when (item) {
            is MenuItem.Card -> run(item.target)
            is MenuItem.Default -> run(item.target)
            is MenuItem.CardWithButton -> run(item.deeplink)
            is MenuItem.UserHeader -> if (item.user == null) {
                // Creates the authentication feature's main class through reflection, which needs
                // a no-argument constructor.
                requireActivity().findNavController().navigate(Feature.Authentication.getMainClass(requireContext()).java.newInstance())
            }
            // The info icon of a group's header: the group's message.
            is MenuItem.CategoryHeader -> AlertDialog.Builder(requireContext()).apply {
                // The title and message are string resource ids, and a missing one leaves that
                // part out of the dialog. OK with a null listener just closes it.
                item.titleCTA?.let(::setTitle)
                item.titleCTADescription?.let(::setMessage)
            }.setPositiveButton(android.R.string.ok, null).show()
            else -> Unit
        }
    }

    /** Opens the target's screen, activity or intent (a web page, the store, the dialer), or logs out. */
    private fun run(target: MenuTarget) {
        // The checks run in order: an intent wins over an activity, and an activity over a
        // fragment. Logout applies only when no navigation is set, and a target with none of these
        // does nothing.
        try {
            when {
                target.intentNavigation != null -> startActivity(target.intentNavigation.intent)
                target.activityNavigation != null -> activityLauncher.launch(target.activityNavigation)
                target.fragmentNavigation != null -> requireActivity().findNavController()
                    .navigate(target.fragmentNavigation.fragment.java.newInstance(), target.fragmentNavigation.bundle)
                target.action == MenuTarget.Action.LOGOUT -> viewModel.logoutUser()
            }
        } catch (e: ActivityNotFoundException) {
            // Only ActivityNotFoundException is caught, which is raised when no app can handle the
            // intent. It is logged as a warning, and the tap does nothing.
            Timber.w(e)
        }
    }
}
