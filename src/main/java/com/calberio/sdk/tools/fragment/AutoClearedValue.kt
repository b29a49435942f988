/*
 * A property delegate for fragments that forgets its value when the fragment's view is destroyed.
 */
package com.calberio.sdk.tools.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A fragment's value that lives as long as the fragment's view: it is cleared when the view that
 * was current when it was set is destroyed.
 */
class AutoClearedValue<T : Any> : ReadWriteProperty<Fragment, T> {
    private var value: T? = null

    /**
     * Reading before the first set, or after the view's destruction, throws.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        value ?: throw IllegalStateException("${property.name} is read outside of the fragment's view")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
        // Each set adds one more observer on the view lifecycle current at that moment, so a set
        // must happen while the fragment has a view.
        thisRef.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                this@AutoClearedValue.value = null
            }
        })
    }
}
