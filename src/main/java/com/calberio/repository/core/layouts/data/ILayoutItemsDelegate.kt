/*
 * Maps the server's layout response into LayoutItems. Each rocket section is chosen by its type
 * string, and its cards are built with fallbacks taken from the providers map. A section that
 * throws while it is being built is logged and dropped, so one bad section never fails the whole
 * layout.
 */
package com.calberio.repository.core.layouts.data

import com.calberio.log.Timber
import com.calberio.model.core.data.layouts.LayoutItems
import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.webservice.core.data.layouts.LayoutItemsResponse
import com.calberio.webservice.core.data.toAction

/** Turns the server's layouts into the app's. */
interface ILayoutItemsDelegate {
    fun convertLayoutItems(response: LayoutItemsResponse, brands: Map<String, AppNetwork.Operator>): LayoutItems
}

/**
 * Sections of type HEADER, CARD and CARDS; a card of a provider (brandId) takes the provider's
 * colour and logo where it has none. A section or card that can't be read is left out.
 */
internal class DefaultLayoutItemsDelegate : ILayoutItemsDelegate {

    /**
     * A missing rocket or section list gives an empty RocketItem, and lastUpdate is passed through
     * as it is.
     */
    override fun convertLayoutItems(response: LayoutItemsResponse, brands: Map<String, AppNetwork.Operator>) =
        LayoutItems(RocketItem(response.rocket?.sections.orEmpty().mapNotNull { section ->
            try {
                // An unknown type gives null and is dropped without logging; a CARD section keeps
                // only its first card.
                when (section.type) {
                    "HEADER" -> RocketItem.Section.Header(section.title!!, section.description)
                    "CARD" -> RocketItem.Section.Card(section.cards!!.first().toCard(brands))
                    "CARDS" -> RocketItem.Section.Cards(section.cards!!.map { it.toCard(brands) })
                    else -> null
                }
            } catch (e: Exception) {
                // Reached when a required field is null, when a CARD section has no cards, or when
                // a style name is unknown. One bad card drops its whole CARDS section.
                Timber.parser(LayoutItemsResponse.SectionResponse::class.java.simpleName, section, e)
                null
            }
        }), response.lastUpdate)

    private fun LayoutItemsResponse.CardResponse.toCard(brands: Map<String, AppNetwork.Operator>): RocketItem.BaseCard {
        // The brand stays null when there is no brandId or when the map lacks it, and then no
        // colour or logo fallback applies.
        val brand = brandId?.let { brands[it] }
        // valueOf throws on an unknown name, and the caller catches that; only a null style gives
        // DEFAULT.
        val style = style?.let { RocketItem.Style.valueOf(it) } ?: RocketItem.Style.DEFAULT
        return when (type) {
            "LINK" -> RocketItem.Link(name!!, title!!, iconUrl ?: brand?.logoUrl, color ?: brand?.primaryColor, style, url!!)
            else -> {
                // Actions that don't convert are skipped before the first two are taken: [a, bad,
                // b, c] gives a and b, and c is dropped.
                val cardActions = actions.orEmpty().mapNotNull { it.toAction() }
                RocketItem.Card(
                    name!!, title!!, iconUrl ?: brand?.logoUrl, color ?: brand?.primaryColor, style,
                    description, partners.orEmpty(), cardActions.getOrNull(0), cardActions.getOrNull(1),
                )
            }
        }
    }
}
