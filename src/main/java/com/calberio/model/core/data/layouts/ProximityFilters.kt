/*
 * Pairs a category with the place kind names it matches. AppNetwork.Layouts.proximities carries
 * the list.
 */
package com.calberio.model.core.data.layouts

/**
 * One filter of the around-me screen: a category the user can pick and the kinds of place it
 * holds, named as the [com.calberio.model.core.data.place.Place] classes are.
 */
class ProximityFilters(val category: Category, val types: List<String>) {

    data class Category(val id: String, val name: String)

    /** A kind of place that items tied to one filter type name. */
    abstract class Type
}
