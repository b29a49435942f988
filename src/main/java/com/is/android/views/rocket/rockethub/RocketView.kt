/*
 * Builds the hub's list adapter from sections: a header delegate, one card delegate per card
 * style, and a delegate for a section holding a horizontally scrolling row of cards. Every card,
 * whatever its style, binds through CardViews, which wraps the three style bindings as one
 * ViewBinding, so any delegate can inflate a style and bind it the same way. Lists are diffed by
 * whole-item equality through AsyncListDiffer, which runs the diff off the main thread.
 */
package com.`is`.android.views.rocket.rockethub

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import coil.load
import com.calberio.model.core.data.layouts.RocketItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.`is`.android.R
import com.`is`.android.databinding.RocketCardAverageItemBinding
import com.`is`.android.databinding.RocketCardBigItemBinding
import com.`is`.android.databinding.RocketDefaultItemBinding
import com.`is`.android.databinding.RocketHeaderItemBinding
import com.`is`.android.databinding.RocketHorizontalRecyclerItemBinding
import com.`is`.android.sharedextensions.parseColor

/**
 * Draws the services hub: its headers, its cards by their style, and the rows of cards scrolled
 * across.
 */
class RocketView {

    /**
     * Each card delegate claims only Card sections of its own style, so exactly one of the three
     * handles a given single card.
     */
    fun adapter(onCardClicked: (RocketItem.BaseCard) -> Unit) = AsyncListDifferDelegationAdapter(
        SameItem<RocketItem.Section>(),
        headerDelegate(),
        cardDelegate(RocketItem.Style.BIG, onCardClicked),
        cardDelegate(RocketItem.Style.AVERAGE, onCardClicked),
        cardDelegate(RocketItem.Style.DEFAULT, onCardClicked),
        cardsDelegate(onCardClicked),
    )

    private fun headerDelegate() = adapterDelegateViewBinding<RocketItem.Section.Header, RocketItem.Section, RocketHeaderItemBinding>(
        { inflater, parent -> RocketHeaderItemBinding.inflate(inflater, parent, false) }
    ) {
        bind {
            binding.title.text = item.title
            binding.description.text = item.description
        }
    }

    /**
     * The on predicate is needed because the three card delegates share the item type
     * Section.Card; the default check only tests the type, so the first card delegate registered
     * would take every card whatever its style.
     */
    private fun cardDelegate(style: RocketItem.Style, onCardClicked: (RocketItem.BaseCard) -> Unit): AdapterDelegate<List<RocketItem.Section>> =
        adapterDelegateViewBinding<RocketItem.Section.Card, RocketItem.Section, CardViews>(
            { inflater, parent -> CardViews.inflate(style, inflater, parent) },
            on = { item, _, _ -> item is RocketItem.Section.Card && item.card.style == style }
        ) {
            bind { binding.bind(item.card, onCardClicked) }
        }

    private fun cardsDelegate(onCardClicked: (RocketItem.BaseCard) -> Unit) =
        adapterDelegateViewBinding<RocketItem.Section.Cards, RocketItem.Section, RocketHorizontalRecyclerItemBinding>(
            { inflater, parent -> RocketHorizontalRecyclerItemBinding.inflate(inflater, parent, false) }
        ) {
            // Each row's inner adapter is created once, when the holder is created; bind only
            // swaps its items, so a recycled row reuses the adapter and diffs against the cards it
            // showed before.
            val cards = AsyncListDifferDelegationAdapter(
                SameItem<RocketItem.BaseCard>(),
                adapterDelegateViewBinding<RocketItem.BaseCard, RocketItem.BaseCard, CardViews>(
                    { inflater, parent -> CardViews.inflate(RocketItem.Style.AVERAGE, inflater, parent) }
                ) { bind { binding.bind(item, onCardClicked) } }
            )
            binding.root.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.root.adapter = cards
            bind { cards.items = item.cards }
        }

    /**
     * Uses equality for both checks, so a card whose fields changed counts as a different item and
     * is removed and inserted rather than updated in place.
     */
    private class SameItem<T : Any> : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem
        override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    }
}

/** The views of a card of any style: its icon on the card's colour, and its title. */
internal class CardViews(
    private val root: android.view.View,
    private val icon: ImageView,
    private val iconBackground: ImageView?,
    private val title: android.widget.TextView,
) : androidx.viewbinding.ViewBinding {
    override fun getRoot() = root

    /**
     * The colour tints the icon background when the layout has one, and otherwise the icon itself,
     * as in the DEFAULT style. A failed icon load shows the default services icon.
     */
    fun bind(card: RocketItem.BaseCard, onCardClicked: (RocketItem.BaseCard) -> Unit) {
        title.text = card.title
        icon.load(card.iconUrl) { error(R.drawable.ic_menu_services) }
        val color = card.color.parseColor(root.context.getColor(R.color.networkPrimaryColor))
        (iconBackground ?: icon).backgroundTintList = ColorStateList.valueOf(color)
        // Replaces the listener from an earlier bind, so a recycled view always opens the card it
        // now shows.
        root.setOnClickListener { onCardClicked(card) }
    }

    companion object {
        /**
         * The DEFAULT layout has no background view, hence the null, which makes bind tint the
         * icon directly.
         */
        fun inflate(style: RocketItem.Style, inflater: android.view.LayoutInflater, parent: android.view.ViewGroup) = when (style) {
            RocketItem.Style.BIG -> RocketCardBigItemBinding.inflate(inflater, parent, false).run { CardViews(root, icon, iconBackground, title) }
            RocketItem.Style.AVERAGE -> RocketCardAverageItemBinding.inflate(inflater, parent, false).run { CardViews(root, icon, iconBackground, title) }
            RocketItem.Style.DEFAULT -> RocketDefaultItemBinding.inflate(inflater, parent, false).run { CardViews(root, icon, null, title) }
        }
    }
}
