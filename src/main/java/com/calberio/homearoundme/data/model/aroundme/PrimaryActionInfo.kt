package com.calberio.homearoundme.data.model.aroundme

import com.calberio.model.core.data.action.Action

/** The primary action of the item shown in detail, with the colour of its button. */
data class PrimaryActionInfo(val id: String, val action: Action, val color: Int?)
