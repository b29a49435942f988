/*
 * Drives a bottom navigation bar. It builds menu entries and their fragments from the use case's
 * list, tracks whether a user token exists, and handles clicks. Each menu entry's order is set to
 * its index in bottomMenuItems, and onItemClicked uses that order to map menu entries back to
 * items. A click on an item linked to the Authentication feature posts a login-dialog event when
 * no token is known. Any other click on a Default item resets icons, marks the clicked icon as
 * selected, navigates and sends tracking.
 */
package com.calberio.menu.bottommenu

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dropbox.android.external.store4.StoreRequest
import com.calberio.core.ui.generic.GenericErrorFragment
import com.calberio.core.util.Feature
import com.calberio.core.utilities.option.orNull
import com.calberio.log.Timber
import com.calberio.menu.bottommenu.data.model.BottomMenuItem
import com.calberio.menu.bottommenu.domain.GetBottomBarUseCase
import com.calberio.menu.menu.domain.ImageResource
import com.calberio.menu.menu.domain.MenuTarget
import com.calberio.menu.menu.domain.guessXitiTags
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.repository.core.data.token.local
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.ncapdevi.fragnav.NavController
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.core.Koin

class BottomMenuViewModel(
    dispatcherProvider: CoroutinesDispatcherProvider,
    val tokenRepository: TokenRepository,
    val tagManager: SDKTagManager,
    private val context: Context,
    private val getBottomMenuItems: GetBottomBarUseCase
) : ViewModel() {
    /**
     * Set by the token stream started in init. It stays false until the first emission, so an
     * early click on an authenticated item shows the login dialog.
     */
    var isUserConnected: Boolean = false

    /**
     * Computed on first access and then reused, so both methods below index the same list.
     */
    val bottomMenuItems: List<BottomMenuItem> by lazy(getBottomMenuItems::invoke)

    private val _showLoginDialog = MutableLiveData<Event<Unit>>()
    val showLoginDialog: LiveData<Event<Unit>>
        get() = _showLoginDialog

    /**
     * Streams the user token while skipping the memory cache. The user counts as connected only
     * when the response has data and that option holds a value. The stream runs on the io
     * dispatcher and stops with viewModelScope.
     */
    init {
        tokenRepository
            .userToken
            .stream(StoreRequest.skipMemory(local(), false))
            .onEach { response ->
                isUserConnected = response.dataOrNull()?.orNull() != null
            }
            .flowOn(dispatcherProvider.io)
            .launchIn(viewModelScope)
    }


    @Suppress("UNCHECKED_CAST")
    fun getBottomBarFragments(
        koin: Koin,
        menu: Menu
    ): List<Pair<MenuItem, Fragment>> {
        // Clearing the menu first makes repeated calls rebuild it instead of appending duplicates.
        menu.clear()
        return buildList {
            bottomMenuItems.withIndex().forEach { (index, bottomItem) ->
                try {
                    val item = when (bottomItem) {
                        is BottomMenuItem.Default -> {
                            // Image uses base and Selectable uses default. Any other kind throws,
                            // which drops the item.
                            val icon = when (val menuIcon = bottomItem.target.imageResId) {
                                is ImageResource.Image -> menuIcon.base
                                is ImageResource.Selectable -> menuIcon.default
                                else -> throw IllegalStateException("Menu Icon is mandatory")
                            }
                            // A Koin instance is preferred. Otherwise the fragment is created
                            // through its no-arg constructor.
                            val fragment = checkNotNull(bottomItem.target.fragmentNavigation?.fragment) { "Fragment is Mandatory" }
                            menu.add(
                                Menu.NONE,
                                bottomItem.target.navigationId ?: index,
                                index,
                                bottomItem.target.title.getString(context)
                            ).apply {
                                setIcon(icon)
                            } to
                                ((koin.getOrNull(fragment) ?: fragment.java.newInstance()) as Fragment)
                        }

                        is BottomMenuItem.RocketSpacing -> {
                            // Spacing entries become disabled, untitled menu items paired with a
                            // GenericErrorFragment.
                            menu.add(
                                Menu.NONE,
                                index,
                                index,
                                null
                            ).apply {
                                isEnabled = false
                            } to GenericErrorFragment()
                        }
                    }

                    add(item)
                } catch (exception: Exception) {
                    // A failing item is logged and left out, so the result can be shorter than
                    // bottomMenuItems. If fragment creation fails after menu.add, the menu entry
                    // remains without a pair.
                    Timber.i(exception)
                }
            }
        }
    }

    fun onItemClicked(itemIndex: Int, navController: NavController, menu: Menu): Boolean {
        // itemIndex is a position in bottomMenuItems, which is also the menu entry's order. An
        // out-of-range value throws.
        val bottomItem = bottomMenuItems[itemIndex]

        if (bottomItem !is BottomMenuItem.Default) {
            return false
        }

        // A null feature list counts as empty, so no login is required.
        val linkedFeatures = bottomItem.menuIdentifier.linkedFeatures().orEmpty()
        val needAuthentication =
            linkedFeatures.contains(Feature.Authentication)
        // For example, an item linked to Authentication clicked while isUserConnected is false
        // posts the dialog and changes nothing else.
        if (needAuthentication && !isUserConnected) {
            _showLoginDialog.postValue(Event(Unit))
            return false

        }

        val uiMenuItem = bottomItem.target

        (0 until menu.size()).forEach {
            // A menu item's order is its bottomMenuItems index, which its position may not be
            // when an item was skipped; every item is reset to its base icon first.
            val menuItem = bottomMenuItems[menu.getItem(it).order]
            if (menuItem !is BottomMenuItem.Default) {
                return@forEach
            }

            // Items without an image keep their current icon.
            val icon = menuItem.target.imageResId?.base ?: return@forEach
            menu
                .getItem(it)
                .setIcon(icon)
        }

        // The clicked entry is found by its order and gets its selected drawable. first throws if
        // no entry has that order.
        bottomItem.target.imageResId?.let {
            menu.children
                .first { item -> item.order == itemIndex }
                .setIcon(
                    when (it) {
                        is ImageResource.Image -> it.resId
                        is ImageResource.Selectable -> it.selected
                    }
                )
        }

        // Without a fragment no navigation happens, but the method still returns true.
        uiMenuItem.fragmentNavigation?.let {
            navController.navigate(it.fragment, it.bundle)
        }

        // Tracking is skipped when there is no tag or the action is CONTACT. Otherwise the tag
        // goes to mixpanel with extras, to xiti via guessXitiTags, and to batch.
        uiMenuItem.tag?.takeIf { uiMenuItem.action != MenuTarget.Action.CONTACT }?.let { tag ->
            tagManager.track {
                mixpanel(tag) {
                    setExtras(uiMenuItem.tagProperties)
                }
                xiti {
                    uiMenuItem.guessXitiTags(this)
                }
                batch(tag)
            }
        }

        return true

    }
}
