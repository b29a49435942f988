/*
 * Holds what an item's detail card displays and turns its info blocks into rows. The card reads
 * the alias properties. The inflate extension adds one detail_info_block row per Default block
 * under a given parent, with label and value resolved against the parent's context.
 */
package com.calberio.core.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calberio.core.util.R
import com.calberio.model.core.data.type.ColorResource
import com.calberio.model.core.data.type.StringResource

/**
 * What the detail card of an item shows: its kind's icon, colour and name, its operator's logo and
 * name, its address, distance and fare, and its info blocks.
 */
open class DetailViewInfo(
    val modeIconRes: Int,
    val modeColor: Int,
    val modeName: StringResource,
    val operatorLogo: String?,
    val operatorName: String?,
    val address: String?,
    val distance: Int?,
    val fare: String?,
    infoShow: List<InfoBlock>,
) {
    /**
     * Recomputed from operatorLogo on each read; iconRes and colorRes likewise mirror the mode
     * fields.
     */
    val imageUrl: String? get() = operatorLogo
    val iconRes: Int get() = modeIconRes
    val colorRes: Int get() = modeColor
    val infoBlocks: List<InfoBlock> = infoShow

    sealed class InfoBlock {
        data class Default(val label: StringResource, val value: StringResource, val valueColor: ColorResource? = null) : InfoBlock()
    }
}

/** Adds one row per block to [parent]: its label, and its value in its colour. */
fun List<DetailViewInfo.InfoBlock>.inflate(parent: ViewGroup, inflater: LayoutInflater) {
    // Only Default blocks are drawn. Rows are appended after the parent's existing children, so
    // calling this twice on the same parent shows every block twice.
    filterIsInstance<DetailViewInfo.InfoBlock.Default>().forEach { block ->
        val row = inflater.inflate(R.layout.detail_info_block, parent, false)
        row.findViewById<TextView>(R.id.label).text = block.label.getString(parent.context)
        row.findViewById<TextView>(R.id.value).apply {
            text = block.value.getString(parent.context)
            // Without valueColor the value keeps the text colour set by the row layout.
            block.valueColor?.let { setTextColor(ContextCompat.getColor(context, it.colorRes)) }
        }
        parent.addView(row)
    }
}
