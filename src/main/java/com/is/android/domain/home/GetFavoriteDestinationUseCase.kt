/*
 * Builds the home screen's favourite-places section as a flow of sections. The flow emits again
 * whenever the favourites store or the search history emits. Each emission fills a list in a fixed
 * order: a home slot and a work slot (a real favourite or a placeholder), up to three other
 * favourites, then recent searches in whatever slots are left. Every item carries click closures
 * built here, which capture their place or Poi. Those closures later call tracking, navigation,
 * the favourites repository or history deletion when the user taps them.
 */
package com.`is`.android.domain.home

import androidx.annotation.ColorRes
import androidx.lifecycle.lifecycleScope
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenu
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenuItem
import com.calberio.feature.interop.search.DeleteSearchHistoryUseCase
import com.calberio.feature.interop.search.GetSearchHistoryAsFlowUseCase
import com.calberio.homearoundme.widgets.favorites.ui.Favorite
import com.calberio.homearoundme.widgets.favorites.ui.Recent
import com.calberio.homearoundme.widgets.favorites.ui.UnsetFavorite
import com.calberio.model.core.data.layouts.HomePanelsV2
import com.calberio.model.core.data.place.Poi
import com.calberio.model.feature.homearoundme.DataSection
import com.calberio.model.feature.homearoundme.Section
import com.calberio.model.feature.homearoundme.WidgetDataProvider
import com.calberio.model.feature.homearoundme.WidgetItem
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.`is`.android.R
import com.`is`.android.domain.goTo
import com.`is`.android.domain.favorites.FavoritesFactory
import com.`is`.android.favorites.domain.ISAddress
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import com.`is`.android.views.favorites.favoritedestinations.FavoriteDestinationCreateActivity
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class GetFavoriteDestinationUseCase(
    private val favoriteRepository: FavoriteRepository,
    private val searchHistory: GetSearchHistoryAsFlowUseCase,
    private val deleteSearchHistory: DeleteSearchHistoryUseCase,
    private val sdkTagManager: SDKTagManager,
) : WidgetDataProvider {
    override val provides: HomePanelsV2
        get() = HomePanelsV2.FAVOURITE_PLACES

    /**
     * The filter keeps only Data responses, so loading and error states never reach the list.
     * distinctUntilChanged drops a response equal to the one before it. combine emits nothing
     * until both flows have emitted once, then rebuilds the whole list when either one emits.
     */
    override fun invoke(): Flow<Section> {
        return favoriteRepository.favoritePlaces
            .stream(StoreRequest.cached(Unit, refresh = true))
            .filter { it is StoreResponse.Data }
            .distinctUntilChanged()
            .combine(searchHistory()) { favoritesResponse, recents ->
                val favorites = favoritesResponse.dataOrNull()

                // Items are appended in display order: home, work, other favourites, then recents.
                val widgetItems = mutableListOf<WidgetItem>()

                // Add Home Favorite
                val home = favorites?.firstOrNull { it.picto == FavoritePlace.Icon.HOME }
                // firstOrNull takes only the first HOME favourite, and any later HOME entries end
                // up among the other favourites. With no HOME favourite a placeholder is shown,
                // and tapping it opens the create screen preset to HOME.
                val homeFav = home?.toFavorite(
                    R.drawable.ic_fav_home,
                    descriptionWithAddress = true
                ) ?: UnsetFavorite(
                    labelName = R.string.favorite_default_name_home,
                    icon = R.drawable.ic_fav_home
                ) {
                    FavoriteDestinationCreateActivity.launchActivityAtPositionForResult(
                        it.lifecycleActivity,
                        FavoritePlace.Icon.HOME
                    )
                }
                widgetItems.add(homeFav)

                // Add Work Favorite
                val work = favorites?.firstOrNull { it.picto == FavoritePlace.Icon.WORK }
                val workFav = work?.toFavorite(
                    R.drawable.ic_fav_work,
                    descriptionWithAddress = true
                ) ?: UnsetFavorite(
                    labelName = R.string.work,
                    icon = R.drawable.ic_fav_work
                ) {
                    FavoriteDestinationCreateActivity.launchActivityAtPositionForResult(
                        it.lifecycleActivity,
                        FavoritePlace.Icon.WORK
                    )
                }
                widgetItems.add(workFav)

                // Add other favorites
                favorites?.minus(listOf(home, work))?.take(3)?.let { others ->
                    others.filterNotNull().forEach {
                        // minus removes the chosen home and work entries, take(3) keeps the first
                        // three of the rest, and filterNotNull runs after take. Example: six
                        // favourites including one home and one work leave four others, and only
                        // the first three are shown. These use the star icon and colour, and their
                        // description is the city only.
                        widgetItems.add(
                            it.toFavorite(
                                R.drawable.ic_fav_star,
                                R.color.favorite,
                                descriptionWithAddress = false
                            )
                        )
                    }
                }

                // Compute remaining slots for recents
                val remainingFavoritesSlots =
                    MAX_NUMBER_OF_FAVORITES - widgetItems.filter { it is UnsetFavorite || it is com.calberio.homearoundme.widgets.favorites.ui.Favorite }.size

                // Add recents that are not already favorites
                val recentItems = recents.take(5)
                    .filter { recent -> widgetItems.filterIsInstance<com.calberio.homearoundme.widgets.favorites.ui.Favorite>().none { it.id == recent.id } }
                    .take(remainingFavoritesSlots)
                    .map { it.toRecentItem() }

                // The slot count covers every item so far, since each is an UnsetFavorite or a
                // Favorite. At most 2 + 3 = 5 such items exist, so the count is never negative for
                // take. Only the first five history entries are looked at, before removing those
                // whose id matches a real favourite. Example: one home favourite, an unset work
                // slot and no others gives 5 - 2 = 3 slots. If two of the first five recents are
                // favourites, three remain and all three are shown.
                widgetItems.addAll(recentItems)

                DataSection(widgetItems, false)
            }
    }

    companion object {
        /**
         * Cap on favourite-type slots (home, work, up to three others); recents only fill what is
         * below it.
         */
        const val MAX_NUMBER_OF_FAVORITES = 5
    }

    /**
     * Builds the Poi once and shares it between the description and the tap action. The !! throws
     * a NullPointerException if the factory cannot convert the place. New click closures are made
     * on every emission of the section.
     */
    private fun IFavoritePlace<Any>.toFavorite(
        icon: Int,
        @ColorRes
        iconColor: Int? = null,
        descriptionWithAddress: Boolean = false,
    ): com.calberio.homearoundme.widgets.favorites.ui.Favorite {
        val poi = FavoritesFactory.favoritePlaceToPoi(this)?.toNewPoi()!!
        return com.calberio.homearoundme.widgets.favorites.ui.Favorite(
            id = this.getFavoriteId(),
            title = this.getLabel(),
            description = if (descriptionWithAddress) poi.getAddressWithCity() else poi.getCity(),
            iconColor = iconColor,
            icon = icon,
            onclick = this.action(poi),
            onclickMore = this.moreAction(),
        )
    }

    /**
     * The place is captured so the menu still acts on this favourite when tapped later. Edit opens
     * the create screen with the favourite's id. Delete runs in the fragment's lifecycleScope, so
     * it is cancelled if that lifecycle ends first. The section itself only changes once the
     * favourites stream emits again.
     */
    private fun IFavoritePlace<Any>.moreAction(): (NavigationFragment) -> Unit {
        val place = this
        return { fragment ->
            sdkTagManager.track { mixpanel(Events.HOME_SHUTTER_MENU.value) {} }
            val items = mutableListOf<BottomSheetMenuItem>()
            items.add(
                BottomSheetMenuItem(
                    iconRes = R.drawable.ic_edit_24dp,
                    nameRes = R.string.edit,
                    onClick = {
                        fragment.lifecycleActivity?.startActivity(
                            FavoriteDestinationCreateActivity.getIntent(fragment.context, place.getFavoriteId())
                        )
                    }
                )
            )
            items.add(
                BottomSheetMenuItem(
                    iconRes = R.drawable.ic_delete_black_24dp,
                    nameRes = R.string.delete,
                    onClick = {
                        fragment.lifecycleScope.launch {
                            favoriteRepository.removeFavoritePlace(place.getFavoriteId())
                        }
                    }
                )
            )

            // requireActivity throws IllegalStateException if the fragment is no longer attached
            // when the menu is opened.
            fragment.requireActivity().let { activity ->
                BottomSheetMenu.show(activity, items)
            }
        }
    }

    /**
     * Only HOME and WORK favourites get a display name and a tracking event. Any other picto
     * yields null and navigates with the Poi unchanged.
     */
    private fun IFavoritePlace<Any>.action(poi: Poi): (NavigationFragment) -> Unit {
        return { fragment ->
            val favoriteName = when (this.picto) {
                FavoritePlace.Icon.HOME -> {
                    fragment.getString(R.string.home).also {
                        sdkTagManager.track { mixpanel(Events.HOME_SHUTTER_FAV_HOME.value) }
                    }
                }
                FavoritePlace.Icon.WORK -> {
                    fragment.getString(R.string.work).also {
                        sdkTagManager.track { mixpanel(Events.HOME_SHUTTER_FAV_WORK.value) }
                    }
                }
                else -> {
                    null
                }
            }

            // Example: a WORK favourite navigates with the name "<work string> - <address>". The
            // Poi's own address is kept, and only the name is replaced, in a copy.
            val newPoiWithOptionalName = favoriteName?.let {
                poi.copy(name = "$it - ${poi.address}")
            } ?: poi

            goTo(fragment, null, newPoiWithOptionalName)
        }
    }

    /**
     * Example: city "Lyon" with postal code "69001" gives "Lyon (69001)". Without a postal code
     * the result is "Lyon " with a trailing space. A null city gives an empty string even when a
     * postal code exists.
     */
    private fun Poi.getCity(): String {
        return buildString {
            this@getCity.city?.let {
                append(it)
                append(" ")
                append(this@getCity.postalCode?.let { "($it)" } ?: "")
            }
        }
    }

    /**
     * joinToString uses its default ", " separator. Example: "<address>, Lyon (69001)". With only
     * one part present there is no separator, and with both null the result is empty.
     */
    private fun Poi.getAddressWithCity(): String {
        val city = this.city?.let {
            buildString {
                append(it)
                append(" ")
                append(postalCode?.let { code -> "($code)" } ?: "")
            }
        }
        return listOfNotNull(address, city).joinToString()
    }

    /**
     * A recent shows the Poi name with the city-only description. Its menu can turn the entry into
     * a favourite or remove it from search history by the Poi id, each launched in the fragment's
     * lifecycleScope.
     */
    private fun Poi.toRecentItem(): Recent {
        return Recent(
            id = id,
            title = name,
            description = getCity(),
            onClick = { fragment ->
                sdkTagManager.track { mixpanel(Events.HOME_SHUTTER_HISTORY.value) }
                goTo(fragment, null, this@toRecentItem)
            },
            onclickMore = { fragment ->
                sdkTagManager.track { mixpanel(Events.HOME_SHUTTER_MENU.value) }
                val items = mutableListOf<BottomSheetMenuItem>()
                items.add(
                    BottomSheetMenuItem(
                        iconRes = R.drawable.ic_fav_star,
                        nameRes = R.string.add_to_favorite,
                        onClick = {
                            fragment.lifecycleScope.launch {
                                addToFavoriteDestination(this@toRecentItem)
                            }
                        }
                    )
                )
                items.add(
                    BottomSheetMenuItem(
                        iconRes = R.drawable.ic_delete_black_24dp,
                        nameRes = R.string.delete,
                        onClick = {
                            fragment.lifecycleScope.launch {
                                deleteSearchHistory(id)
                            }
                        }
                    )
                )
                fragment.requireActivity().let { activity ->
                    BottomSheetMenu.show(activity, items)
                }
            }
        )
    }

    /**
     * The STAR picto means the new favourite never takes the home or work slot and appears among
     * the other favourites. The search-history entry is kept, but the recents filter hides it once
     * a favourite with the same id appears.
     */
    private suspend fun addToFavoriteDestination(poi: Poi) {
        val favoritePlaceRequest = FavoritePlaceRequest().also {
            it.picto = FavoritePlace.Icon.STAR
            it.label = poi.name
            it.id = poi.id
            // poi.type is the name of the place's kind, e.g. STOPAREA for a stop area.
            it.type = ISPlace.Type.fromKind(poi.type)
            // The address is built from the Poi's city, postal code, coordinates and name, and the
            // Poi's street address is not copied into it.
            it.address = ISAddress().also { address ->
                address.city = poi.city
                address.postCode = poi.postalCode
                address.lat = poi.latLng.latitude
                address.lon = poi.latLng.longitude
                address.name = poi.name
            }
        }

        favoriteRepository.addFavoritePlaceAsync(favoritePlaceRequest)
    }
}
