/*
 * Declares the MaaS Pro feature key and its set-up screen, a fragment whose whole view is a single
 * button. Tapping the button posts a result under DONE to the parent fragment manager. The hosting
 * screen must have registered a result listener for that key there to move on.
 */
package com.calberio.core.feature.maaspro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import com.calberio.core.util.Feature
import com.calberio.core.util.R
import com.ncapdevi.fragnav.NavigationFragment

/**
 * The MaaS Pro (company mobility) feature.
 */
object MaasPro : Feature.FeatureInfo("maas_pro") {

    /**
     * The company mobility's set-up, a step of the start flow: the user confirms it, and the host
     * is told through the fragment result [DONE].
     */
    class ConfigurationFragment : NavigationFragment() {

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            Button(inflater.context).apply {
                setText(R.string.maaspro_configuration_done)
                // The bundle is empty, so only the arrival of the DONE key carries meaning.
                setOnClickListener { parentFragmentManager.setFragmentResult(DONE, bundleOf()) }
            }

        companion object {
            const val DONE = "maaspro.configuration.done"

            fun newInstance(didShowLogin: Boolean, isStartFlow: Boolean) = ConfigurationFragment().apply {
                // Both flags are stored under these literal keys, and any code reading them back
                // must use the same strings.
                arguments = bundleOf("didShowLogin" to didShowLogin, "isStartFlow" to isStartFlow)
            }
        }
    }
}
