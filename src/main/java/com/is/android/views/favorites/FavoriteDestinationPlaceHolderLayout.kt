/*
 * LinearLayout with a two-argument constructor, so it can be inflated from XML. Its init always
 * adds one centred TextView with the empty-favourites text.
 */
package com.`is`.android.views.favorites

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.`is`.android.R

/** What a favourites list shows while it has none: a line saying so. */
class FavoriteDestinationPlaceHolderLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        gravity = Gravity.CENTER
        addView(TextView(context).apply { setText(R.string.favorites_journeys_empty) })
    }
}
