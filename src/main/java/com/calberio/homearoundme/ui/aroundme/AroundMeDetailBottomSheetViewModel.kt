/*
 * Loads and refreshes the details shown in a bottom sheet for a selected around-me item, and
 * publishes them through LiveData wrapped in one-shot Event objects. getMoreDetail is the entry
 * point: it picks a loader by the item's concrete type, fetches the brand's service zones when the
 * item is branded, and starts a periodic refresh for clustered line stop points. Every detail
 * request goes through getMoreDetailTask, which keeps only one detail job alive at a time and
 * drives the isLoading flag. The refresh job and the detail job are tracked separately, so a new
 * selection can cancel both.
 */
package com.calberio.homearoundme.ui.aroundme

import android.location.Geocoder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dropbox.android.external.store4.StoreResponse
import com.calberio.core.utilities.result.Result
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.CarSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ChargingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ClusteredLineStopPoint
import com.calberio.homearoundme.data.model.aroundme.list.proximity.FreeFloatingVehicle
import com.calberio.homearoundme.data.model.aroundme.list.proximity.KickScooterStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.Park
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.local.LocalItem
import com.calberio.homearoundme.data.model.aroundme.local.toProximityItem
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.data.model.zones.BrandServicePolygons
import com.calberio.homearoundme.domain.GetBrandServiceZonesUseCase
import com.calberio.homearoundme.domain.GetCarSharingStationInfoUseCase
import com.calberio.homearoundme.domain.GetChargingStationInfoUseCase
import com.calberio.homearoundme.domain.GetClusteredLineStopPointInfoUseCase
import com.calberio.homearoundme.domain.GetKickScooterStationInfoUseCase
import com.calberio.homearoundme.domain.GetParkingInfoUseCase
import com.calberio.homearoundme.domain.GetProximityDetailedItemUseCase
import com.calberio.homearoundme.domain.detail.GetFreeFloatingFloatingDetailUseCase
import com.calberio.homearoundme.domain.detail.GetProximityDetailUseCase
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Use cases marked deprecated are still called, but only from getMoreDetailFromProximity.
 */
class AroundMeDetailBottomSheetViewModel(
    val tagManager: SDKTagManager,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val appNetworkManager: AppNetworkManager,
    private val geocoder: Geocoder,
    @Deprecated("Relates to proximity v1")
    private val updateCarStation: GetCarSharingStationInfoUseCase,
    @Deprecated("Relates to proximity v1")
    private val updateKickScooterStation: GetKickScooterStationInfoUseCase,
    @Deprecated("Relates to proximity v1")
    private val updateChargingStation: GetChargingStationInfoUseCase,
    private val updateClusteredLineStopPoint: GetClusteredLineStopPointInfoUseCase,
    @Deprecated("Relates to proximity v1")
    private val updateFreeFloatingVehicle: GetFreeFloatingFloatingDetailUseCase,
    @Deprecated("Relates to proximity v1")
    private val parkingInfo: GetParkingInfoUseCase,
    private val brandServiceZones: GetBrandServiceZonesUseCase,
    private val getProximityItem: GetProximityDetailedItemUseCase,
    private val getProximityDetail: GetProximityDetailUseCase
) : ViewModel() {

    /**
     * Last item passed to getMoreDetail, and the default target of getBrandZone when the caller
     * gives no item.
     */
    private var proximityItem: AroundMeItem? = null
    private val _itemMoreDetail = MutableLiveData<Event<ProximityItem>>()
    val itemMoreDetail get() = _itemMoreDetail as LiveData<Event<ProximityItem>>
    private val _brandZonesFetched = MutableLiveData<Event<BrandServicePolygons>>()
    val brandZonesFetched get() = _brandZonesFetched as LiveData<Event<BrandServicePolygons>>
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading get() = _isLoading as LiveData<Boolean>

    /**
     * At most one detail request and one refresh loop run at a time; starting a new one cancels
     * the stored job first.
     */
    private var ongoingMoreDetailJob: Job? = null
    private var ongoingRefetchJob: Job? = null

    companion object {
        /**
         * Delay in milliseconds between two refreshes of a clustered line stop point, so 30 s.
         */
        private const val REFRESH_INTERVAL = 30000L
    }


    /**
     * Both jobs are cancelled before dispatching, so a late result for the previously selected
     * item cannot overwrite the new one.
     */
    fun getMoreDetail(item: AroundMeItem) {
        Timber.d("Fetching more details on item ${item.id}")
        proximityItem = item
        ongoingMoreDetailJob?.cancel()
        ongoingRefetchJob?.cancel()
        when (item) {
            is MapItem -> getMoreDetailFromMap(item)
            is ProximityItem -> getMoreDetailFromProximity(item)
            is LocalItem -> getMoreDetailTask {
                // Reverse geocoding of the local item position
                withContext(dispatcherProvider.io) {
                    // Both a geocoder failure and an empty address list, where first() throws
                    // NoSuchElementException, end up as Result.Error and only clear the loading
                    // flag.
                    try {
                        val address = geocoder.getFromLocation(
                            item.latLng.latitude,
                            item.latLng.longitude,
                            1
                        )
                        Result.Success(item.toProximityItem(address.first()))
                    } catch (e: java.lang.Exception) {
                        Result.Error(e)
                    }
                }
            }
        }
        getBrandZone(item)
        beginRefetchJobIfNeeded(item)
    }

    @Deprecated("Relates to proximity v1")
    @Suppress("DEPRECATION")
    private fun getMoreDetailFromProximity(item: ProximityItem) {
        // Types not listed are shown as they are, right away, with no request and no change to
        // isLoading.
        when (item) {
            is CarSharingStation -> getMoreDetailTask {
                updateCarStation(item.id)
            }
            is KickScooterStation -> getMoreDetailTask {
                updateKickScooterStation(item)
            }
            is Park -> getMoreDetailTask {
                parkingInfo(item)
            }
            is ChargingStation -> getMoreDetailTask {
                updateChargingStation(item.id)
            }
            is ClusteredLineStopPoint -> getMoreDetailTask {
                updateClusteredLineStopPoint(item)
            }
            is FreeFloatingVehicle -> getMoreDetailTask {
                updateFreeFloatingVehicle(item)
            }
            else -> _itemMoreDetail.value = Event(item)
        }
    }

    /**
     * Returns early when the item is not Branded, or when the brand is unknown to the network or
     * its hasServiceZones is null or false.
     */
    fun getBrandZone(item: AroundMeItem? = proximityItem) {
        val id = (item as? AroundMeItem.Branded)?.brand?.id ?: run {
            Timber.d("Item is not branded. No need to fetch service zones.")
            return
        }
        appNetworkManager.network.brands[id]?.hasServiceZones?.takeIf { it } ?: run {
            Timber.d("Brand does not have service zones. No need to fetch service zones.")
            return
        }
        // Runs on the io dispatcher, so the result must be posted rather than assigned; it waits
        // for the first Data response and skips loading and error responses.
        viewModelScope.launch(dispatcherProvider.io) {
            val result = brandServiceZones(id)
                .filterIsInstance<StoreResponse.Data<BrandServicePolygons>>()
                .first()
                .requireData()
            _brandZonesFetched.postValue(Event(result))
        }
    }

    /**
     * Only clustered line stop points get a refresh loop; for any other type the previous loop is
     * still cancelled and nothing new starts.
     */
    private fun beginRefetchJobIfNeeded(item: AroundMeItem) {
        Timber.d("Beginning to refetch data for item ${item.id}")
        ongoingRefetchJob?.cancel()
        when (item) {
            is ClusteredLineStopPoint -> {
                Timber.d("Refetch: Item is a ClusteredLineStopPoint, getting regular updates on upcoming arrivals")
                ongoingRefetchJob = viewModelScope.launch {
                    // The first wait comes before the loop because getMoreDetail has just fetched
                    // the same item.
                    delay(REFRESH_INTERVAL)
                    // Never ends on its own; it stops only when ongoingRefetchJob is cancelled by
                    // a new selection or when viewModelScope is cleared.
                    while (true) {
                        // The refetch job itself must stay alive between two updates
                        getMoreDetailTask(cancelRefetch = false) {
                            updateClusteredLineStopPoint(item)
                        }
                        delay(REFRESH_INTERVAL)
                    }
                }
            }
        }
    }

    /**
     * The block is crossinline because it runs inside the launched coroutine and not in the
     * calling frame.
     */
    private inline fun getMoreDetailTask(
        cancelRefetch: Boolean = true,
        crossinline requestBlock: suspend () -> Result<ProximityItem>
    ) {
        _isLoading.postValue(true)
        // Cancelling the previous detail job keeps an older, slower response from replacing the
        // newer one.
        ongoingMoreDetailJob?.cancel()
        if (cancelRefetch) ongoingRefetchJob?.cancel()
        // The handler only resets isLoading; an uncaught exception does not publish anything to
        // itemMoreDetail.
        ongoingMoreDetailJob = viewModelScope.launch(MoreDetailExceptionHandler()) {
            when (val result = requestBlock()) {
                is Result.Success -> {
                    // Assigned directly because viewModelScope launches on the main dispatcher.
                    _itemMoreDetail.value = Event(result.data)
                    // For a clustered line stop point, loading stays true until the schedules have
                    // been fetched. For example, one selection sends two updates to
                    // itemMoreDetail.
                    when (val data = result.data) {
                        is ClusteredLineStopPoint -> {
                            fetchClusteredLineSchedules(data)
                        }
                        else -> {
                            _isLoading.postValue(false)
                        }
                    }
                }
                is Result.Error -> {
                    _isLoading.postValue(false)
                }
            }
        }
    }

    /**
     * An error keeps the last published item in place, but the loading flag is cleared in both
     * cases.
     */
    private suspend fun fetchClusteredLineSchedules(item: ClusteredLineStopPoint) {
        _isLoading.postValue(true)
        when (val value = updateClusteredLineStopPoint(item)) {
            is Result.Success -> _itemMoreDetail.postValue(Event(value.data))
            is Result.Error -> Unit
        }
        _isLoading.postValue(false)
    }

    /**
     * getProximityDetail is tried first; only when it returns Result.Error is the exception logged
     * and getProximityItem used with the item's id and position.
     */
    @Suppress("SameParameterValue")
    private fun getMoreDetailFromMap(item: MapItem) {
        getMoreDetailTask {
            getProximityDetail(item).let { result ->
                if (result is Result.Error) {
                    Timber.d(result.exception)
                    getProximityItem(item.id, item.latLng)
                } else result
            }
        }
    }

    /**
     * Keyed as CoroutineExceptionHandler, so the coroutine machinery uses it for exceptions that
     * escape a detail job. Cancellation is not passed to it.
     */
    private inner class MoreDetailExceptionHandler() : CoroutineExceptionHandler {
        override val key: CoroutineContext.Key<*>
            get() = CoroutineExceptionHandler
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e("Exception in MoreDetailExceptionHandler", exception)
            _isLoading.postValue(false)
        }
    }
}
