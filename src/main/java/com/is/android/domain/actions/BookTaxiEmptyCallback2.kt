/*
 * Second no-argument callback object that likewise does nothing when invoked.
 */
package com.`is`.android.domain.actions

object BookTaxiEmptyCallback2 {
    operator fun invoke() { }
}
