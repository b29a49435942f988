/*
 * Stand-in for the in-house navigation library com.ncapdevi.fragnav (see NavController): the base
 * of the screens it shows. The toolbar is the top screen's of the container, so this stand-in keeps
 * the isChild flag that its callers give and has no use for it.
 */
package com.ncapdevi.fragnav

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

open class NavigationFragment(val isChild: Boolean = false) : Fragment() {

    val lifecycleActivity: FragmentActivity? get() = activity

    open fun hasToolbar(): ToolbarOptions = ToolbarOptions()
}

/** The toolbar a screen asks for; a null title keeps the app's. */
class ToolbarOptions(val title: String? = null)
