/*
 * Icons for menu entries. base gives the image to draw when no selection state applies: the only
 * image, or else the unselected one.
 */
package com.calberio.menu.menu.domain

import androidx.annotation.DrawableRes

/** A menu entry's icon: one image, or one for each state of a selectable entry. */
sealed class ImageResource {
    abstract val base: Int

    data class Image(@DrawableRes val resId: Int) : ImageResource() {
        override val base: Int get() = resId
    }

    data class Selectable(@DrawableRes val default: Int, @DrawableRes val selected: Int) : ImageResource() {
        override val base: Int get() = default
    }
}
