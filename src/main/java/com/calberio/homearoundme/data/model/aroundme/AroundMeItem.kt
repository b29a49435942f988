/*
 * Declares the abstract around-me item, which needs only an id, plus optional capability
 * interfaces that items mix in.
 */
package com.calberio.homearoundme.data.model.aroundme

import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.PointOfInterestSubCategory
import com.calberio.model.core.data.transport.Modes

abstract class AroundMeItem {
    abstract val id: String

    interface Modded {
        val mode: Modes
    }

    interface Branded {
        val brand: AppNetwork.Operator?
    }

    interface HasPoi {
        val poi: PointOfInterestSubCategory
    }

    interface Categorized {
        val categories: List<ProximityFilters.Category>
        /**
         * Defaults to null, so an implementer that has no type need not override it; the value is
         * a class object for a Type subtype, not an instance.
         */
        val type : Class<out ProximityFilters.Type>? get() = null
    }

    companion object {
        /**
         * A compile-time constant, -1, read as AroundMeItem.NO_CAPACITY with no instance needed.
         */
        const val NO_CAPACITY = -1
    }
}
