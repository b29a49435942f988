/*
 * When this fragment resumes, it stores the start-flow flag through StartFlowHelper, then asks the
 * main activity, if that is its host, to show its home on a later main-thread turn.
 */
package com.`is`.android.views.start

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.`is`.android.views.MainCalbeRio

/**
 * The start flow's last step: records that it was done, then has the host show the home.
 */
class MarkStartFlowDoneFragment : Fragment() {
    override fun onResume() {
        super.onResume()
        StartFlowHelper.markStartFlowDone()
        // Once this step's own transaction is over.
        Handler(Looper.getMainLooper()).post { (activity as? MainCalbeRio)?.showHome() }
    }
}
