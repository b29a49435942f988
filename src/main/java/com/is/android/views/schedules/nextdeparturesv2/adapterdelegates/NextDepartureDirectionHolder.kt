/*
 * Binds one direction-section row. A click hands the item's departure, direction and line to the
 * interaction. The line icon is shown only when a line exists and hideLineIcon is false. The label
 * prefers the direction's display text and falls back to its raw direction.
 */
package com.`is`.android.views.schedules.nextdeparturesv2.adapterdelegates

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.`is`.android.databinding.NextDeparturesDirectionSectionItemBinding

class NextDepartureDirectionHolder(
    val binding: NextDeparturesDirectionSectionItemBinding,
    private val hideLineIcon: Boolean,
    private val interaction: NextDepartureDirectionSectionInteraction
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: NextDepartureDirectionSectionAdapterItem) {
        binding.nextDepartureDirectionSection.setOnClickListener {
            interaction.onItemClicked(item.nextDeparture, item.scheduleDirection, item.line)
        }

        // Setting GONE explicitly matters because a recycled holder may still show a previous
        // row's icon.
        if (item.line == null || hideLineIcon) {
            binding.nextDepartureDirectionSectionLineIcon.visibility = View.GONE
        } else {
            binding.apply {
                nextDepartureDirectionSectionLineIcon.build(item.line)
                nextDepartureDirectionSectionLineIcon.visibility = View.VISIBLE
            }
        }

        // An empty or null display falls back to direction, so "" shows the direction, while "--"
        // is shown as is.
        binding.nextDepartureDirectionSectionText.text = item.scheduleDirection.display.takeUnless { it.isNullOrEmpty() }
            ?: item.scheduleDirection.direction
    }
}
