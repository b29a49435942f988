/*
 * Turns a shortcut's JSON extra into an action with Gson and hands it to ServerActionRepository,
 * together with the activity's navigation and lifecycle scope.
 */
package com.`is`.android.domain.shortcuts

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.calberio.webservice.core.data.ActionResponse
import com.calberio.webservice.core.data.toAction
import com.google.gson.Gson
import com.`is`.android.domain.actions.NavigationBundle
import com.`is`.android.domain.actions.ServerActionRepository
import com.`is`.android.views.MainCalbeRio

/** Runs the server action that an app shortcut carries (as JSON) in the intent that started the app. */
class AppShortcutIntentHandler(private val gson: Gson, private val serverActionRepository: ServerActionRepository) {

    fun handle(intent: Intent?, activity: MainCalbeRio) {
        // Returns without running anything when the intent or its extra is missing; malformed JSON
        // makes Gson throw.
        val action = intent?.getStringExtra(EXTRA_ACTION)?.let { gson.fromJson(it, ActionResponse::class.java).toAction() } ?: return
        serverActionRepository.run(action, NavigationBundle(activity, activity.navController), activity.lifecycleScope, null, SHORTCUT)
    }

    companion object {
        /**
         * Key under which a shortcut intent carries the action's JSON text.
         */
        const val EXTRA_ACTION = "shortcut_action"
        private const val SHORTCUT = "SHORTCUT"
    }
}
