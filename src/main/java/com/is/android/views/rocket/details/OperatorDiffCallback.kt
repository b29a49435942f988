/*
 * Diffs a list of plain strings by equality, so two equal strings count both as the same item and
 * as the same content.
 */
package com.`is`.android.views.rocket.details

import androidx.recyclerview.widget.DiffUtil

/** Partners are told apart by their logo's address. */
class OperatorDiffCallback : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem

    override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
}
