/*
 * Describes the services hub as an ordered list of sections. A section is a header, one card or a
 * scrolling row of cards. Each card is either a service with actions or a link to a web page.
 */
package com.calberio.model.core.data.layouts

import com.calberio.model.core.data.action.Action

/** The layouts the network gives the app: its services hub (rocket), and when they were made. */
data class LayoutItems(val rocket: RocketItem, val lastUpdate: String? = null)

/** The services hub: sections of headers and service cards. */
data class RocketItem(val sections: List<Section>) {

    /**
     * Sealed, so a when over sections covers Header, Card and Cards without an else branch.
     */
    sealed class Section {
        data class Header(val title: String, val description: String?) : Section()
        /**
         * Section.Card wraps any BaseCard, which may be a Link. It is not the RocketItem.Card
         * service class declared below.
         */
        data class Card(val card: BaseCard) : Section()
        /** Cards side by side, scrolled across. */
        data class Cards(val cards: List<BaseCard>) : Section()
    }

    /** How large a card is drawn. */
    enum class Style { BIG, AVERAGE, DEFAULT }

    /**
     * Holds what every card shares, so a card's title, icon, colour and size can be drawn without
     * knowing its kind.
     */
    sealed class BaseCard {
        abstract val name: String
        abstract val title: String
        /**
         * The icon and colour may be absent, while name, title and style are always set.
         */
        abstract val iconUrl: String?
        abstract val color: String?
        abstract val style: Style
    }

    /** A service: its detail shows its description, its partners and up to two actions. */
    data class Card(
        override val name: String,
        override val title: String,
        override val iconUrl: String?,
        override val color: String?,
        override val style: Style,
        val description: String?,
        val partners: List<String>,
        val primaryAction: Action?,
        val secondaryAction: Action?,
    ) : BaseCard()

    /** A link to a web page. */
    data class Link(
        override val name: String,
        override val title: String,
        override val iconUrl: String?,
        override val color: String?,
        override val style: Style,
        val url: String,
    ) : BaseCard()
}
