package com.calberio.model.core.data.serveractionsviews.chargingstationdetail

/** A row of a charging station's docks. */
sealed class DockItem {
    /** A socket: its icon, its name, its power in kW and the name of its power type (resources). */
    data class Socket(val icon: Int, val title: Int, val power: Int, val powerType: Int) : DockItem()
}
