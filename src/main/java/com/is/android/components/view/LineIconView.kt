/*
 * A text view made into a line's badge by build; until then it shows what its layout gives it.
 */
package com.`is`.android.components.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.sharedextensions.parseColor

/** A line's icon: its short name on its colour. */
class LineIconView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    fun build(line: Line) {
        text = line.sname
        // Tinting keeps the background drawable from the layout and only recolours it, so the
        // badge shape comes from the layout, not from here.
        backgroundTintList = ColorStateList.valueOf(line.coloururl.parseColor(Color.DKGRAY))
        setTextColor(line.textcoloururl.parseColor(Color.WHITE))
    }
}
