package com.`is`.android.views.schedules.nextdepartures

import android.os.Bundle
import androidx.core.os.bundleOf
import com.calberio.maps.model.LatLng
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions

/** The next departures at a stop area, of the line and stop point that the schedules share. */
class NextDeparturesFragment : NavigationFragment() {

    override fun hasToolbar() = ToolbarOptions(arguments?.getString(STOP_AREA_NAME))

    companion object {
        const val STOP_AREA_ID = "stopAreaId"
        const val STOP_AREA_NAME = "stopAreaName"
        const val STOP_AREA_LAT = "stopAreaLat"
        const val STOP_AREA_LON = "stopAreaLon"
        const val TO_STOP_AREA_ID = "toStopAreaId"
        const val TO_STOP_AREA_NAME = "toStopAreaName"
        const val WALK_FROM = "walkFrom"
        const val WALK_TO = "walkTo"
        const val DIRECTION = "direction"
        const val FROM_QR_CODE = "fromQrCode"

        fun newInstance(
            stopAreaId: String? = null,
            stopAreaName: String? = null,
            stopAreaLat: Double? = null,
            stopAreaLon: Double? = null,
            toStopAreaId: String? = null,
            toStopAreaName: String? = null,
            walkFrom: LatLng? = null,
            walkTo: LatLng? = null,
            direction: String? = null,
            fromQrCode: Boolean = false,
        ) = NextDeparturesFragment().apply {
            arguments = bundleOf(
                STOP_AREA_ID to stopAreaId, STOP_AREA_NAME to stopAreaName, STOP_AREA_LAT to stopAreaLat, STOP_AREA_LON to stopAreaLon,
                TO_STOP_AREA_ID to toStopAreaId, TO_STOP_AREA_NAME to toStopAreaName, WALK_FROM to walkFrom, WALK_TO to walkTo,
                DIRECTION to direction, FROM_QR_CODE to fromQrCode,
            )
        }
    }
}
