/*
 * isTheSameAs pairs an old row with its new version, and hasTheSameContentAs then tells whether
 * that row changed.
 */
package com.calberio.homearoundme.data.model.aroundme.list

import com.calberio.homearoundme.data.model.aroundme.AroundMeItem

/** An item of the around-me list, compared with its new version when the list is refreshed. */
abstract class ListItem : AroundMeItem() {
    abstract fun isTheSameAs(newItem: ListItem): Boolean
    abstract fun hasTheSameContentAs(newItem: ListItem): Boolean
}
