/*
 * Shows a detail card in a bottom sheet for a nearby item picked on the home map, and drives the
 * map's layers button while it is open. The fragment sits inside a parent fragment and shares its
 * HomeViewModel and HomeMapViewModel. A proximity item posted on the shared model clears the map
 * and is passed to the detail model. The detail model sends back a richer item, which is built
 * into a modular card with lines, buttons and info blocks. After a delay, the card's height and
 * primary action are reported back to the shared model, and fetched brand zones are drawn as
 * polygons.
 */
package com.calberio.homearoundme.ui.aroundme

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.calberio.core.data.actions.MixPanelViewContext
import com.calberio.core.databinding.BottomSheetDetailModularBinding
import com.calberio.core.databinding.DetailSecondaryButtonLayoutBinding
import com.calberio.core.ui.inflate
import com.calberio.core.util.CoreFragment
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.design.onColor
import com.calberio.feature.interop.attendance.AttendanceInterop
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.PrimaryActionInfo
import com.calberio.homearoundme.data.model.aroundme.list.proximity.CarSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ClusteredLineStopPoint
import com.calberio.homearoundme.data.model.aroundme.list.proximity.LineDepartureGroup
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingAd
import com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.StopArea
import com.calberio.homearoundme.data.model.aroundme.list.proximity.StopPoint
import com.calberio.homearoundme.data.model.aroundme.list.proximity.Transport
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.ZoneItem
import com.calberio.homearoundme.data.model.aroundme.local.DetailViewInfoLocal
import com.calberio.homearoundme.databinding.AroundMeDetailBottomSheetFragmentBinding
import com.calberio.homearoundme.databinding.AroundMeDetailBottomSheetItemLineStopPointLinesBinding
import com.calberio.homearoundme.databinding.AroundMeDetailBottomSheetItemRidesharingStationLinesBinding
import com.calberio.homearoundme.ui.canShowAlert
import com.calberio.homearoundme.ui.aroundme.adapter.lineDetailAdapter
import com.calberio.homearoundme.ui.home.HomeFragment
import com.calberio.homearoundme.ui.home.HomeMapViewModel
import com.calberio.homearoundme.ui.home.HomeViewModel
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.place.Place
import com.calberio.sdk.result.observeEvent
import com.calberio.sdktagmanager.events.Events
import com.`is`.android.domain.actions.onClickEventFromType
import com.`is`.android.domain.network.location.line.Line as NetworkLine
import com.`is`.android.domain.network.location.stop.StopArea as NetworkStopArea
import com.`is`.android.domain.network.location.stop.StopPoint as NetworkStopPoint
import com.`is`.android.sharedextensions.dp2px
import com.`is`.android.sharedextensions.gone
import com.`is`.android.sharedextensions.getCompatColor
import com.`is`.android.sharedextensions.getThemeColor
import com.`is`.android.sharedextensions.getThemeColorStateList
import com.`is`.android.sharedextensions.parseColor
import com.`is`.android.sharedextensions.visible
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.schedules.journeytimetable.JourneyTimeTableNavigationHelper
import com.`is`.android.views.schedules.nextdepartures.NextDeparturesNavigationHelper
import com.`is`.android.views.schedules.stops.LineDetailTabFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent
import java.util.Locale

class AroundMeDetailBottomSheetFragment : CoreFragment<AroundMeDetailBottomSheetFragmentBinding, HomeViewModel>(true) {

    /**
     * Taken from the parent fragment, not this one, so the detail shares one instance with the
     * home screen; requireParentFragment throws if this fragment is not nested.
     */
    override val viewModel: HomeViewModel by lazy {
        requireParentFragment().getViewModel<HomeViewModel>()
    }
    private val mapViewModel: HomeMapViewModel by lazy {
        requireParentFragment().getViewModel<HomeMapViewModel>()
    }
    /**
     * Null when the parent is not a HomeFragment, in which case every layers-button call through
     * it does nothing.
     */
    private val homeFragment by lazy {
        requireParentFragment() as? HomeFragment
    }
    private val detailViewModel: AroundMeDetailBottomSheetViewModel by viewModel()
    private val fusedLocationClient by inject<FusedLocationClient>()

    /**
     * Null when Koin has no definition for AttendanceInterop; it is handed to the line adapter as
     * is.
     */
    private val attendanceInterop: AttendanceInterop? by KoinJavaComponent.getKoin().injectOrNull()

    /**
     * The last card added to detailRootView, kept so the loading observer can reach its progress
     * view; null until the first detail is shown.
     */
    private var currentBinding: ViewDataBinding? = null
    /**
     * True means the user has turned brand layers off; the button's look is always set with
     * layersShown = !isLayersFabChecked.
     */
    private var isLayersFabChecked = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): NestedScrollView {
        // Fills the inherited binding, which every later view call reads, so this must run before
        // onViewCreated.
        binding = AroundMeDetailBottomSheetFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resets the toggle and installs the click handler before any observer can show or hide
        // the button.
        onLayerFabCreated()

        detailViewModel.registerUI()
    }

    /**
     * Each new item clears earlier drawings and hides the layers button, then asks for more
     * detail; a null value is skipped by the early return.
     */
    override fun HomeViewModel.registerUI() {
        showProximityInDetail.observe(viewLifecycleOwner) {
            mapViewModel.removeDrawables()
            homeFragment?.searchDelegate?.layersFab?.hide()
            detailViewModel.getMoreDetail(it ?: return@observe)
        }
    }

    private fun AroundMeDetailBottomSheetViewModel.registerUI() {
        // Per detailed item, the card is rebuilt first, then the click is tracked, then a zone
        // outline is drawn on top of the cleared map.
        itemMoreDetail.observeEvent(viewLifecycleOwner) { proximityItem ->
            showDetailedView(proximityItem)
            tagDetailClick(proximityItem)

            // Draw the zone if it is a [ZoneItem]
            if (proximityItem is ZoneItem) {
                // Zone shapes pass true as the second argument, while brand polygons below pass
                // false.
                mapViewModel.drawZone(proximityItem.shapes, true)
            }
        }

        // Brand zones arrive after getBrandZone; the layers button is shown again even when the
        // map model refuses new brand polygons.
        brandZonesFetched.observeEvent(viewLifecycleOwner) { brandZones ->
            homeFragment?.searchDelegate?.layersFab?.show()
            if (mapViewModel.allowsDrawingNewBrandPolygons()) {
                brandZones.zones.forEach { zone ->
                    mapViewModel.drawZone(
                        zone.polygons.map {
                            // Only zones whose type passes canShowAlert get a click listener; the
                            // map call returns the same polygon objects, only changed in place.
                            if (zone.type.canShowAlert()) {
                                it.clickListener = polygonClickListener(zone)
                            }
                            it
                        },
                        false
                    )
                }
            }
        }

        // The safe cast means loading changes are ignored until a modular card exists.
        isLoading.observe(viewLifecycleOwner) { isLoading ->
            (currentBinding as? BottomSheetDetailModularBinding)?.progress?.isVisible = isLoading
        }
    }

    /**
     * Starts with layers shown. A first tap sets checked to true and removes every drawable. A
     * second tap sets it back to false and fetches brand zones again, which later redraws them
     * through brandZonesFetched.
     */
    private fun onLayerFabCreated() {
        isLayersFabChecked = false
        setLayerFabAppearance(layersShown = !isLayersFabChecked)
        homeFragment?.searchDelegate?.layersFab?.setOnClickListener {
            isLayersFabChecked = !isLayersFabChecked
            if (isLayersFabChecked) {
                mapViewModel.removeDrawables()
            } else {
                detailViewModel.getBrandZone()
            }
            setLayerFabAppearance(layersShown = !isLayersFabChecked)
        }
    }

    /**
     * The two states swap colours. With layers shown, the background is the network primary colour
     * and the icon its on-colour. With layers hidden, the background is the surface colour and the
     * icon the primary colour.
     */
    private fun setLayerFabAppearance(layersShown: Boolean) {
        val backgroundTintStateList = if (layersShown) {
            requireContext().getThemeColorStateList(R.attr.networkPrimaryColor)
        } else {
            requireContext().getThemeColorStateList(R.attr.colorSurface)
        }
        val iconTintStateList = if (layersShown) {
            backgroundTintStateList.onColor()
        } else {
            requireContext().getThemeColorStateList(R.attr.networkPrimaryColor)
        }
        homeFragment?.searchDelegate?.layersFab?.backgroundTintList = backgroundTintStateList
        homeFragment?.searchDelegate?.layersFab?.imageTintList = iconTintStateList
    }

    /**
     * Replaces any earlier card, so only one detail is ever in detailRootView. The first matching
     * type adds its lines section; other types keep just the common card.
     */
    private fun showDetailedView(item: ProximityItem) {
        LayoutInflater.from(context).let { inflater ->
            binding.detailRootView.removeAllViews()
            val modularBinding = initDetailModularView(inflater, item)

            if (item is ClusteredLineStopPoint) {
                addLines(modularBinding, item)
            } else if (item is StopArea) {
                addLines(modularBinding, item, item.primaryAction)
            } else if (item is StopPoint) {
                addLines(modularBinding, item, item.primaryAction)
            } else if (item is RideSharingStation) {
                addLines(modularBinding, item)
            } else if (item is RideSharingAd) {
                addRideSharingDetails(modularBinding, item)
            }

            // Stored before the card is attached so the loading observer targets this card from
            // now on.
            currentBinding = modularBinding
            binding.detailRootView.addView(modularBinding.root)

            // The height is read only after the card has had time to lay out, since it would be
            // zero right after addView.
            viewLifecyclePostDelayed(300L) { // Delay bound to fragment View lifecycle
                // Reported to the shared model, presumably so the home screen can size the sheet.
                viewModel.setDetailViewHeight(modularBinding.root.height)
                (item as? ProximityItem.Actions)?.primaryAction?.let { primaryAction ->
                    val primaryColor = item.let { item ->
                        if (item is AroundMeItem.Branded) {
                            // Brand colour string parsed, with networkPrimaryColor as fallback.
                            item.brand?.primaryColor?.parseColor(R.color.networkPrimaryColor)
                        } else if (item is ZoneItem) {
                            // Zones use their resource colour; any other item passes a null colour
                            // along with its primary action.
                            getCompatColor(item.colorRes)
                        } else {
                            null
                        }
                    }

                    // Sent only when the item implements ProximityItem.Actions and has a non-null
                    // primary action.
                    viewModel.showPrimaryActionButton(
                        PrimaryActionInfo(
                            item.id,
                            primaryAction,
                            primaryColor
                        )
                    )
                }
            }
        }
    }

    /**
     * Builds the common part of every detail card: data binding, icon, the favourite button for
     * local places, the info and secondary buttons, and the info blocks.
     */
    private fun initDetailModularView(
        inflater: LayoutInflater,
        item: ProximityItem
    ): BottomSheetDetailModularBinding {
        return BottomSheetDetailModularBinding.inflate(inflater).also { modularBinding ->

            //Load Data
            val detailViewInfo = item.detailInfo
            // Null for items without actions, which then get no info or secondary buttons.
            val actionItem = item as? ProximityItem.Actions
            // Local places get a tinted icon with padding and an add-to-favourites button.
            val isLocal = detailViewInfo is DetailViewInfoLocal

            // Binds the detail info into the card's layout.
            modularBinding.setData(detailViewInfo)
            val imageUrl = detailViewInfo.imageUrl
            // Icon priority: the image URL first, then the item's POI, then its mode, and last the
            // resource icon with its colour.
            if (imageUrl != null) {
                modularBinding.icon.setDrawableFor(
                    (item as? AroundMeItem.Modded)?.mode,
                    imageUrl,
                    detailViewInfo.iconRes,
                    getCompatColor(detailViewInfo.colorRes)
                )
            } else if (item is AroundMeItem.HasPoi) {
                modularBinding.icon.setDrawableFor(item.poi)
            } else if (item is AroundMeItem.Modded) {
                modularBinding.icon.setDrawableFor(item.mode)
            } else {
                // For local items the icon uses the theme's primary colour and 8 dp padding;
                // otherwise it uses the item's colour with no padding.
                modularBinding.icon.setDrawableFor(
                    detailViewInfo.iconRes,
                    if (isLocal) modularBinding.root.context.getThemeColor(R.attr.colorPrimary)
                    else getCompatColor(detailViewInfo.colorRes),
                    isLocal,
                    if (isLocal) modularBinding.root.context.dp2px(8) else 0
                )
            }

            //Set Design
            modularBinding.cardView.isClickable = false
            // The inner layout takes clicks by default; addLines for a StopArea without a primary
            // action moves clickability to the card.
            modularBinding.constraintLayout.isClickable = true

            //Bind Data
            if (isLocal) {
                // Holds the last toast so each new result cancels the one before and repeated taps
                // do not stack toasts.
                var addToFavoritesToast: Toast? = null
                modularBinding.addAsFavoriteButton.visibility = View.VISIBLE
                modularBinding.addAsFavoriteButton.setOnClickListener {
                    // The callback gives a success flag and a message resource. Only success
                    // switches the icon to its on state; the message is shown either way.
                    viewModel.addToFavorites(detailViewInfo as DetailViewInfoLocal) { (successful, resultStringRes) ->
                        if (successful) {
                            modularBinding.addAsFavoriteButton.setImageResource(R.drawable.ic_add_fav_on)
                        }

                        addToFavoritesToast?.cancel()
                        // Built only while the fragment still has a context, so a late result
                        // after detaching shows nothing.
                        addToFavoritesToast =
                            context?.let { Toast.makeText(it, resultStringRes, Toast.LENGTH_SHORT) }
                                ?.apply { show() }
                    }
                }
            }

            //Define Buttons
            actionItem?.let {
                val infoAction = actionItem.infoAction
                // Filled only when the item defines an info action; otherwise the button and its
                // click zone keep their layout visibility.
                setInfoActionButton(infoAction, modularBinding.moreInfoButton, modularBinding.moreInfoClickZone)

                val secondaryActions: List<Action> =
                    actionItem.secondaryActions
                // Each secondary action becomes one button in the layout below.
                setSecondaryActionButtons(
                    secondaryActions,
                    inflater,
                    modularBinding.secondaryButtonsLayout
                )
            }

            // Info blocks are added to flowLayoutBlocks after the buttons.
            val infoBlocks = detailViewInfo.infoBlocks
            infoBlocks.inflate(
                modularBinding.flowLayoutBlocks,
                layoutInflater
            )
        }
    }

    /**
     * The icon gets the action's label as its content description, while enabled state and clicks
     * go on the separate, larger click zone.
     */
    private fun setInfoActionButton(infoAction: Action?, image: ImageView, clickView: View) {
        infoAction?.let { action ->
            image.visibility = View.VISIBLE
            image.contentDescription = getString(action.labelRes)
            clickView.isEnabled = action.enabled
            clickView.visibility = View.VISIBLE
            clickView.setOnClickListener {
                // Tapping runs the action with the AROUND view context.
                action.onClickEventFromType(this, MixPanelViewContext.AROUND)
            }
        }
    }

    /**
     * Buttons have zero width and weight 1 against a weight sum of 2, so each takes half the row;
     * a single action fills only half.
     */
    private fun setSecondaryActionButtons(secondaryActions: List<Action>, inflater: LayoutInflater, parentLayout: LinearLayout) {
        // 12 dp spacing is used above, below and before each button but the first. For example,
        // index 0 gets margins (0, 12dp, 0, 12dp) and index 1 gets (12dp, 12dp, 0, 12dp).
        val buttonsSpacing = dp2px(12)
        parentLayout.weightSum = 2f
        secondaryActions.forEachIndexed { index, action ->

            DetailSecondaryButtonLayoutBinding.inflate(inflater, parentLayout, false).root.apply {
                setText(action.labelRes)
                isAllCaps = false
                isEnabled = action.enabled
                setOnClickListener {
                    action.onClickEventFromType(this@AroundMeDetailBottomSheetFragment, MixPanelViewContext.AROUND)
                }
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f
                ).apply {
                    setMargins(
                        if (index == 0) 0 else buttonsSpacing,
                        buttonsSpacing,
                        0,
                        buttonsSpacing
                    )
                }

                // Actions that leave the app show an exit icon after the text, tinted with the
                // network primary colour.
                if (action.willLeaveApp) {
                    setIconResource(R.drawable.ic_exit_to_app_black_24dp)
                    iconPadding = 0
                    iconSize = this@AroundMeDetailBottomSheetFragment.dp2px(20)
                    iconGravity = com.google.android.material.button.MaterialButton.ICON_GRAVITY_TEXT_END
                    iconTint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.networkPrimaryColor))
                }

            }.let { materialButton ->
                parentLayout.addView(materialButton)
            }
        }
    }

    /**
     * Maps a tapped line to network models and opens one of three schedule screens, chosen by the
     * line's search mode and whether a departure group was given.
     */
    private fun onLineClicked(
        itemLineStopPoint: ClusteredLineStopPoint,
        placeStopPoint: Place.StopPoint?,
        lineToDisplay: Transport.Line,
        direction: String?,
        defaultScheduleSearchMode: String,
        lineDepartureGroup: LineDepartureGroup?
    ) {
        // The stop comes from the tapped row if given. Otherwise it is the first clustered entry
        // whose line id matches, and with neither the tap is ignored.
        val sp = placeStopPoint ?: itemLineStopPoint.data.firstOrNull { it.line.line.id == lineToDisplay.line.id }?.stopPoint ?: return
        val lastPosition = fusedLocationClient.lastPosition
        // The item position is passed only when the device has a last known position, so both are
        // null or both are set.
        val itemLatLng = if (lastPosition == null) null else itemLineStopPoint.latLng
        val line = NetworkLine().apply {
            id = lineToDisplay.line.id
            operatorid = lineToDisplay.line.operatorId
            sname = lineToDisplay.line.sName
            lname = lineToDisplay.line.lName
            coloururl = lineToDisplay.line.color
            imageTimestamp = lineToDisplay.line.imageTimestamp
            imageName = lineToDisplay.line.imageName
            mode = lineToDisplay.line.mode.mode
            favoriteModes = lineToDisplay.line.favoriteModes
            // Uses the line's first search mode, falling back to the caller's default, which
            // addLines passes as an empty string.
            schedulesearchmode = lineToDisplay.line.scheduleSearchModes.firstOrNull() ?: defaultScheduleSearchMode
            hasTwitter = lineToDisplay.line.hasTwitter
        }
        val stopPoint = NetworkStopPoint().apply {
            id = sp.id
            lat = sp.latLng.latitude
            lon = sp.latLng.longitude
            name = sp.name
            city = sp.city
            // The stop area is copied only when present; otherwise the network stop point keeps
            // stopArea null, and later reads of its id or name are null.
            stopArea = sp.stopArea?.let {
                NetworkStopArea().apply {
                    id = it.id
                    name = it.name
                    city = it.city
                    lat = it.latLng.latitude
                    lon = it.latLng.longitude
                }
            }
        }
        // Tracked before navigating, whichever screen opens.
        viewModel.tagManager.track(line.trackLine())
        // The match ignores case because the mode is uppercased first; for example "two_stations"
        // opens the line detail tabs for the stop area.
        if (line.schedulesearchmode.uppercase(Locale.getDefault()) == "TWO_STATIONS") {
            // Throws ClassCastException if the host activity is not MainCalbeRio.
            val activity = (requireActivity() as MainCalbeRio)
            LineDetailTabFragment.showFragment(activity, line, stopPoint.stopArea)
        } else {
            // Without a departure group the timetable opens for the stop area. With one, next
            // departures open, and a blank direction is passed as null.
            if (lineDepartureGroup == null) {
                val activity = (requireActivity() as MainCalbeRio)
                JourneyTimeTableNavigationHelper.launchFragment(
                    activity,
                    line,
                    stopArea = stopPoint.stopArea?.id,
                    stopPointGTFSId = null,
                    stopName = stopPoint.stopArea?.name,
                    latDeparture = stopPoint.stopArea?.lat,
                    lonDeparture = stopPoint.stopArea?.lon,
                    stopPointId = stopPoint.id,
                    stopPointNetWorkName = stopPoint.name
                )
            } else {
                (requireActivity() as MainCalbeRio).let { mainCalbeRio ->
                    NextDeparturesNavigationHelper.launchFragment(
                        mainCalbeRio,
                        line,
                        stopPoint,
                        direction?.takeIf { it.isNotBlank() },
                        lastPosition,
                        itemLatLng
                    )
                }
            }
        }
    }

    /**
     * Rows for clustered stops come from grouped line departures, and each row tap is sent to
     * onLineClicked.
     */
    private fun addLines(binding: BottomSheetDetailModularBinding, itemLineStopPoint: ClusteredLineStopPoint) {
        val adapter = lineDetailAdapter(
            itemLineStopPoint.groupedLineDepartures,
            attendanceInterop,
            this
        ) { lineToDisplay, direction, placeStopPoint, lineDepartureGroup ->
            onLineClicked(
                itemLineStopPoint = itemLineStopPoint,
                placeStopPoint = placeStopPoint,
                lineToDisplay = lineToDisplay,
                direction = direction,
                defaultScheduleSearchMode = "",
                lineDepartureGroup = lineDepartureGroup
            )
        }
        binding.lineDetailRecycler.adapter = adapter
        binding.lineDetailRecycler.layoutManager = LinearLayoutManager(binding.lineDetailRecycler.context)
        // Each call adds a new divider decoration to this recycler; the card is new on each
        // showDetailedView, so one is added per card.
        binding.lineDetailRecycler.addItemDecoration(
            DividerItemDecoration(
                binding.lineDetailRecycler.context,
                DividerItemDecoration.VERTICAL
            )
        )
        // The header divider appears only in this clustered layout.
        binding.headerDivider.visible(true)
        binding.secondaryButtonsDivider.gone(false)
        // The adapter is filled inside a coroutine, so rows may appear after the card is attached.
        lifecycleScope.launch {
            addLinesSuspending(itemLineStopPoint, adapter)
        }
    }

    /**
     * Shows one chip per distinct line number, and distinctBy keeps the first line of each number.
     * When there is no primary action, a tap on the card opens the stop area's next departures.
     */
    private fun addLines(binding: BottomSheetDetailModularBinding, stopArea: StopArea, primaryAction: Action?) {
        LayoutInflater.from(context).let { inflater ->
            binding.flowLayoutLines.removeAllViews()
            stopArea.lines.distinctBy { it.number }.forEach { line ->
                AroundMeDetailBottomSheetItemLineStopPointLinesBinding
                    .inflate(inflater).let { lineBinding ->
                        lineBinding.line = line
                        binding.flowLayoutLines.addView(lineBinding.root)
                    }
            }

            // Moves clickability from the inner layout, where initDetailModularView put it, to the
            // whole card.
            if (primaryAction == null) {
                binding.cardView.isClickable = true
                binding.cardView.isFocusable = true
                binding.constraintLayout.isClickable = false
                binding.cardView.setOnClickListener {
                    val lastLocation = fusedLocationClient.lastPosition
                    // The stop area position is given only if a last location exists, as in
                    // onLineClicked.
                    val position = lastLocation?.let { stopArea.latLng }
                    viewModel.tagManager.track {
                        mixpanel(Events.SCHEDULES_ACTION.value, stopArea.trackStopArea())
                    }
                    (requireActivity() as MainCalbeRio).let { activity ->
                        NextDeparturesNavigationHelper.launchFragment(
                            activity,
                            null,
                            stopArea.id,
                            stopArea.name,
                            stopArea.latLng.latitude,
                            stopArea.latLng.longitude,
                            null,
                            null,
                            lastLocation,
                            position
                        )
                    }
                }
            }
        }
    }

    /**
     * Same chip list as the StopArea case, built from the stop point's lines.
     */
    private fun addLines(binding: BottomSheetDetailModularBinding, stopPoint: StopPoint, primaryAction: Action?) {
        LayoutInflater.from(context).let { inflater ->
            binding.flowLayoutLines.removeAllViews()
            stopPoint.lines.distinctBy { it.number }.forEach { line ->
                AroundMeDetailBottomSheetItemLineStopPointLinesBinding
                    .inflate(inflater).let { lineBinding ->
                        lineBinding.line = line
                        binding.flowLayoutLines.addView(lineBinding.root)
                    }
            }
        }
    }

    /**
     * Chips for ride-sharing lines use their own item layout, again one per distinct number.
     */
    private fun addLines(binding: BottomSheetDetailModularBinding, rideSharingStation: RideSharingStation) {
        LayoutInflater.from(context).let { inflater ->
            binding.flowLayoutLines.removeAllViews()
            rideSharingStation.lines.distinctBy { it.number }.forEach { line ->
                AroundMeDetailBottomSheetItemRidesharingStationLinesBinding
                    .inflate(inflater).let { lineBinding ->
                        lineBinding.line = line
                        binding.flowLayoutLines.addView(lineBinding.root)
                    }
            }
        }
    }

    /**
     * initDetailModularView has already inflated this item's info blocks, so they are removed
     * first to avoid showing them twice.
     */
    private fun addRideSharingDetails(binding: BottomSheetDetailModularBinding, rideSharingAd: RideSharingAd) {
        binding.flowLayoutBlocks.removeAllViews()
        val infoBlocks = rideSharingAd.detailInfo.infoBlocks
        infoBlocks.inflate(
            binding.flowLayoutBlocks,
            layoutInflater
        )
    }

    /**
     * Only car sharing stations send a detail-click tracking event; other types are not tracked
     * here.
     */
    private fun tagDetailClick(item: ProximityItem) {
        if (item is CarSharingStation) {
            viewModel.tagManager.track(tagDetailClickTrack)
        }
    }
}
