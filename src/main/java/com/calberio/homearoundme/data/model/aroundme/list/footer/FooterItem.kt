/*
 * There is only one footer, so its id is constant and any other footer counts as both the same
 * item and unchanged.
 */
package com.calberio.homearoundme.data.model.aroundme.list.footer

import com.calberio.homearoundme.data.model.aroundme.list.ListItem

/** The row closing the around-me list. */
class FooterItem : ListItem() {
    override val id: String get() = "footer"
    override fun isTheSameAs(newItem: ListItem) = newItem is FooterItem
    override fun hasTheSameContentAs(newItem: ListItem) = newItem is FooterItem
}
