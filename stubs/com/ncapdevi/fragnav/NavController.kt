/*
 * Stand-in for the in-house navigation library com.ncapdevi.fragnav, which no registry serves: a
 * fragment back stack in one container of the activity, with a root and the toolbar title of the
 * fragment on top, and tabs that each replace the whole stack. Only the members the app calls.
 */
package com.ncapdevi.fragnav

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.util.WeakHashMap
import kotlin.reflect.KClass

class NavController(private val activity: FragmentActivity, @IdRes private val containerId: Int) {

    private val fragmentManager: FragmentManager get() = activity.supportFragmentManager
    private val defaultTitle: CharSequence? = activity.title

    init {
        controllers[activity] = this
        fragmentManager.addOnBackStackChangedListener { updateToolbar() }
    }

    val currentFragment: Fragment? get() = fragmentManager.findFragmentById(containerId)

    /** Shows [fragment] on top of the stack; the first fragment shown is the root. */
    @JvmOverloads
    fun navigate(fragment: Fragment, bundle: Bundle? = null) {
        if (bundle != null) fragment.arguments = bundle
        val transaction = fragmentManager.beginTransaction().replace(containerId, fragment)
        if (currentFragment != null) transaction.addToBackStack(null)
        transaction.commit()
        fragmentManager.executePendingTransactions()
        updateToolbar()
    }

    /** Switches tab: a new [fragment] becomes the root, in place of the whole stack. */
    fun navigate(fragment: KClass<out Fragment>, bundle: Bundle?) {
        popBackToRootFragment()
        currentFragment?.let { fragmentManager.beginTransaction().remove(it).commitNow() }
        navigate(fragment.java.newInstance(), bundle)
    }

    fun popBackToRootFragment() {
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStackImmediate(fragmentManager.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        updateToolbar()
    }

    private fun updateToolbar() {
        val top = currentFragment as? NavigationFragment ?: return
        activity.title = top.hasToolbar().title ?: defaultTitle
    }

    internal companion object {
        val controllers = WeakHashMap<FragmentActivity, NavController>()
    }
}

/** The controller of the activity's navigation. */
fun FragmentActivity.findNavController(): NavController =
    NavController.controllers[this] ?: error("No NavController in $this")
