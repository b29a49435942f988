/*
 * Shows a screen titled with the line's short name, or its long name when the short one is null,
 * whose body is a single text view with the stop area's name. showFragment is the way in: it packs
 * both strings into the arguments and navigates through the activity's controller.
 */
package com.`is`.android.views.schedules.stops

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.network.location.stop.StopArea
import com.`is`.android.views.MainCalbeRio
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions

/** A line searched between two stations, from the stop area it was opened at. */
class LineDetailTabFragment : NavigationFragment() {

    /**
     * The title is null when there are no arguments.
     */
    override fun hasToolbar() = ToolbarOptions(arguments?.getString(LINE_NAME))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { text = arguments?.getString(STOP_AREA_NAME) }

    companion object {
        private const val LINE_NAME = "lineName"
        private const val STOP_AREA_NAME = "stopAreaName"

        /**
         * A null stop area puts a null name in the arguments, so the text view shows nothing.
         */
        fun showFragment(activity: MainCalbeRio, line: Line, stopArea: StopArea?) {
            activity.navController.navigate(LineDetailTabFragment().apply {
                arguments = bundleOf(LINE_NAME to (line.sname ?: line.lname), STOP_AREA_NAME to stopArea?.name)
            })
        }
    }
}
