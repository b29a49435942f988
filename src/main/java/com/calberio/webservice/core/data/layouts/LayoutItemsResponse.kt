/*
 * Holds the layouts payload from the server as plain data classes: the time of the last update and
 * a rocket made of sections, each holding cards with their actions. Every field at every level is
 * nullable, so each level must be checked before use.
 */
package com.calberio.webservice.core.data.layouts

import com.calberio.webservice.core.data.ActionResponse

/** The network's layouts as the server gives them, with the time they last changed. */
data class LayoutItemsResponse(val lastUpdate: String?, val rocket: RocketResponse?) {

    data class RocketResponse(val sections: List<SectionResponse>?)

    /** A section: a header (title, description), one card, or several cards. */
    data class SectionResponse(
        val type: String?,
        val title: String?,
        val description: String?,
        val cards: List<CardResponse>?,
    )

    /** A card: a service (type CARD) or a link (type LINK, with its url). */
    data class CardResponse(
        val type: String?,
        val name: String?,
        val title: String?,
        val description: String?,
        val iconUrl: String?,
        val color: String?,
        val style: String?,
        val url: String?,
        val brandId: String?,
        val partners: List<String>?,
        val actions: List<ActionResponse>?,
    )
}
