package com.`is`.android.domain.actions

import android.content.Context
import com.ncapdevi.fragnav.NavController

/** Where an action shows its dialogs and screens: the screen's context and the app's navigation. */
data class NavigationBundle(val context: Context, val navController: NavController)
