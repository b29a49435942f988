/*
 * Holds the home screen's UI state: a three-step mode machine (START, AROUND_ME, AROUND_ME_DETAIL)
 * plus LiveData signals for the detail sheet, its primary button, list clicks, the category and
 * list scrolling. Map and list callbacks all funnel into updateCurrentMode. That method throttles
 * changes, blocks the around-me mode when a boolean resource is off, tracks analytics and toggles
 * the bottom bar. It then publishes the new mode both as a StateFlow value and as a one-shot
 * old/new pair event. Banners stream in only when the network layout enables them, and favorites
 * go through an optional use case whose outcome comes back as a success flag with a string
 * resource.
 */
package com.calberio.homearoundme.ui.home

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.result.Result
import com.calberio.feature.interop.favorites.AddFavoritePlaceUseCase
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.PrimaryActionInfo
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.footer.FooterItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.ZoneItem
import com.calberio.homearoundme.data.model.aroundme.local.DetailViewInfoLocal
import com.calberio.homearoundme.data.model.aroundme.local.LocalItem
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.domain.DismissBannerUseCase
import com.calberio.homearoundme.domain.GetBannersUseCase
import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.layouts.ProximityFilters.Category
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.transport.Banner
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.`is`.android.sharedextensions.onEachData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

/**
 * FAB members are forwarded to homeFabDelegate through Kotlin class delegation.
 */
class HomeViewModel(
    getBanners: GetBannersUseCase,
    val tagManager: SDKTagManager,
    internal val appNetworkManager: AppNetworkManager,
    private val dismissBanner: DismissBannerUseCase,
    private val resources: Resources,
    private val homeFabDelegate: HomeFabDelegate,
    private val addFavoritePlace: AddFavoritePlaceUseCase?
) : ViewModel(), HomeFabDelegate by homeFabDelegate {

    /**
     * Mirrors the last value passed to recyclerScrolledTop and is false until the first call.
     */
    private var _toolbarHidden: Boolean = false

    enum class HomeMode {
        START,
        AROUND_ME,
        AROUND_ME_DETAIL
    }

    /**
     * currentMode reads this synchronously, while currentModeFlow lets collectors observe each
     * change.
     */
    private var _currentMode: MutableStateFlow<HomeMode> = MutableStateFlow(HomeMode.START)

    val currentModeFlow: Flow<HomeMode>
        get() = _currentMode

    /**
     * Time in milliseconds of the last accepted mode update; -1 lets the first call pass, because
     * -1 + 500 is below any real clock value.
     */
    private var _lastUpdateCurrentMode: Long = -1
    /**
     * Wrapped in Event so each transition is handled once, even after observers resubscribe.
     */
    private val _modeEvent =
        MutableLiveData<Event<Pair<HomeMode, HomeMode>>>() // old mode <-> new mode
    private val _shouldEnableBottomBar = MutableLiveData<Boolean>(true)
    private var _detailViewHeightLaidOut = MutableLiveData<Event<Int>>()
    private var _showProximityInDetail = MutableLiveData<AroundMeItem?>()
    private var _listItemClicked = MutableLiveData<Event<ListItem?>>()
    private var _categoryChanged = MutableLiveData<Category?>()
    private var _showDetailPrimaryButton = MutableLiveData<Event<PrimaryActionInfo>>()
    private var _hideDetailPrimaryButton = MutableLiveData<Event<Unit>>()
    private var _hideDetailBottomSheet = MutableLiveData<Event<Unit>>()
    private var _recyclerScrolledTopEvent = MutableLiveData<Event<Boolean>>()

    private val _banners: MutableLiveData<List<Banner>> = MutableLiveData()
    val banners: LiveData<List<Banner>> = _banners

    /**
     * Read from the delegate once, when the view model is created.
     */
    val fabOptions: HomeFabOptions = homeFabDelegate.getFab()

    val currentMode: HomeMode get() = _currentMode.value
    val modeEvent: LiveData<Event<Pair<HomeMode, HomeMode>>> = _modeEvent
    val shouldEnableBottomBar: LiveData<Boolean> = _shouldEnableBottomBar
    val detailViewHeightLaidOut: LiveData<Event<Int>> = _detailViewHeightLaidOut
    val showProximityInDetail: LiveData<AroundMeItem?> = _showProximityInDetail
    val listItemClicked: LiveData<Event<ListItem?>> = _listItemClicked
    val categoryChanged: LiveData<Category?> = _categoryChanged
    val showDetailPrimaryButton: LiveData<Event<PrimaryActionInfo>> = _showDetailPrimaryButton
    val hideDetailPrimaryButton: LiveData<Event<Unit>> = _hideDetailPrimaryButton
    val hideDetailBottomSheet: LiveData<Event<Unit>> = _hideDetailBottomSheet
    val toolbarHidden: Boolean get() = _toolbarHidden
    val recyclerScrolledTopEvent: LiveData<Event<Boolean>>  = _recyclerScrolledTopEvent

    init {
        // The stream is collected only when the layout flag is set; otherwise banners never gets a
        // value. Collection stops when viewModelScope is cancelled.
        if (appNetworkManager.network.layouts.displayBannerNotification) {
            getBanners.asStream().onEachData {
                _banners.postValue(it)
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Read on each call; when false, updateCurrentMode refuses to enter AROUND_ME.
     */
    fun hasAroundMeParameter(): Boolean {
        return resources.getBoolean(R.bool.has_home_around_me)
    }

    fun onBannerDismissed(banner: Banner) {
        viewModelScope.launch {
            // The dismissal result is not observed here, and banners is not changed directly.
            dismissBanner.dismiss(banner.id)
        }
    }

    fun mapMoved() {
        // Only leaves START; map moves in the other modes change nothing.
        if (currentMode == HomeMode.START) {
            updateCurrentMode(HomeMode.AROUND_ME)
        }
    }

    fun mapClicked() {
        if (currentMode == HomeMode.START) {
            updateCurrentMode(HomeMode.AROUND_ME)
        }
    }

    /**
     * @param position is the location of the poi to show in detail
     */
    fun switchToDetailModeFromPosition(position: LatLng) {
        // The item is published even if the throttle drops this mode change.
        updateCurrentMode(HomeMode.AROUND_ME_DETAIL)
        _showProximityInDetail.value = LocalItem(location = position)
    }

    fun listItemClicked(item: ListItem) {
        // Emitted before the type check, so footer clicks also reach observers.
        _listItemClicked.value = Event(item)
        when (item) {
            is ProximityItem, is ZoneItem -> {
                viewModelScope.launch(Dispatchers.Main) {
                    updateCurrentMode(HomeMode.AROUND_ME_DETAIL)
                    // The item arrives 200 ms after the mode switch, on the main dispatcher.
                    delay(200)
                    _showProximityInDetail.postValue(item)
                }
            }
            is FooterItem -> {
            }
        }
    }

    fun mapItemClicked(item: MapItem) {
        when (currentMode) {
            // In START a map item click only opens around-me and does not show the item.
            HomeMode.START -> mapClicked()
            HomeMode.AROUND_ME -> {
                updateCurrentMode(HomeMode.AROUND_ME_DETAIL)
                _showProximityInDetail.value = item
            }
            HomeMode.AROUND_ME_DETAIL -> {
                // Re-entering detail mode first hides the current button and sheet, then the new
                // item is shown.
                updateCurrentMode(HomeMode.AROUND_ME_DETAIL)
                _showProximityInDetail.value = item
            }
        }
    }

    fun updateCurrentMode(newMode: HomeMode) {
        val currentTime = System.currentTimeMillis()
        // Throttle example: if the last update was accepted at 1000, a call at 1400 is dropped
        // because 1500 > 1400, and a call at 1500 is accepted.
        if (_lastUpdateCurrentMode + MODE_UPDATE_DELAY > currentTime) {
            return
        }
        // Stamped before the around-me check, so a rejected AROUND_ME request still starts a new
        // 500 ms window.
        _lastUpdateCurrentMode = System.currentTimeMillis()

        if (!hasAroundMeParameter() && newMode == HomeMode.AROUND_ME) return
        // Check if map was triggered for the first time
        if (currentMode == HomeMode.START && newMode == HomeMode.AROUND_ME) {
            // Tracked only on the first step from START into AROUND_ME.
            tagManager.track(Events.AROUND_ME.value) { }
        }

        // shouldEnableBottomBar logic
        if (currentMode == HomeMode.START && newMode == HomeMode.AROUND_ME) {
            // Other transitions, such as AROUND_ME to detail, leave the bottom bar as it is.
            _shouldEnableBottomBar.value = false
        } else if (currentMode == HomeMode.AROUND_ME && newMode == HomeMode.START) {
            _shouldEnableBottomBar.value = true
        } else if (currentMode == HomeMode.AROUND_ME_DETAIL && newMode == HomeMode.START) {
            _shouldEnableBottomBar.value = true
        }
        // Any move to a mode other than detail sends a hide event.
        if (newMode != HomeMode.AROUND_ME_DETAIL) {
            // Hides even if it is not showing
            hidePrimaryActionButton()
        } else {
            // Only a detail-to-detail request reaches here, which clears the previous detail
            // before a new item is shown.
            if (currentMode == HomeMode.AROUND_ME_DETAIL && newMode == HomeMode.AROUND_ME_DETAIL) {
                hidePrimaryActionButton()
                _hideDetailBottomSheet.value = Event(Unit)
            }
        }

        // currentMode still holds the old value here, so the pair is (old, new).
        if (currentMode != newMode) {
            // Post new mode to LiveData
            _modeEvent.value = Event(Pair(currentMode, newMode))
            _currentMode.value = newMode
        } else {
            // The check is true when either mode is detail, so only a repeated START or AROUND_ME
            // request is logged.
            if (!(currentMode != HomeMode.AROUND_ME_DETAIL && newMode != HomeMode.AROUND_ME_DETAIL)) {
                // already in detail mode, nothing to log
            } else {
                Timber.d("Why did you wanted to change the current mode to $newMode again ?")
            }
        }

        // Tracked on every accepted move into AROUND_ME, including a return from detail.
        if (newMode == HomeMode.AROUND_ME) tagManager.track { }
    }

    fun recyclerScrolledTop(scrolledTop: Boolean) {
        // Kept so toolbarHidden can be read synchronously, alongside the one-shot event.
        _toolbarHidden = scrolledTop
        _recyclerScrolledTopEvent.value = Event(scrolledTop)
    }

    fun setDetailViewHeight(height: Int) {
        _detailViewHeightLaidOut.value = Event(height)
    }

    fun showPrimaryActionButton(primaryAction: PrimaryActionInfo) {
        _showDetailPrimaryButton.value = Event(primaryAction)
    }

    fun hidePrimaryActionButton() {
        _hideDetailPrimaryButton.value = Event(Unit)
    }

    fun categoryChanged(category: Category?) {
        _categoryChanged.value = category
    }

    /**
     * Returns the launched Job. The callback gets true with a success string, or false with an
     * error string.
     */
    fun addToFavorites(
        detailViewInfo: DetailViewInfoLocal,
        resultStringRes: ((Pair<Boolean, Int>) -> Unit)
    ) = viewModelScope.launch {
        // When no use case is provided, result is null and the callback is never invoked.
        val result = addFavoritePlace?.invoke(detailViewInfo.poiAddress)
        if (result is Result.Success) {
            resultStringRes(true to R.string.favorite_added)
        } else if (result is Result.Error) {
            // Code 409 means the favorite already exists, so no warning is logged.
            if (result.code == 409) { // 409: favorite already exists
                resultStringRes(false to R.string.favorite_already_exist)
            } else {
                Timber.w(result.exception)
                resultStringRes(false to R.string.error_generic)
            }
        }
    }

    /**
     * Starts false and is public and mutable; nothing in this class writes to it.
     */
    val primaryActionLoading = MutableLiveData(false)

    companion object {
        const val BOTTOM_SHEET_ANCHOR_OFFSET = 0.5f
        // Minimum gap in milliseconds between accepted mode updates.
        const val MODE_UPDATE_DELAY: Long = 500
    }
}
