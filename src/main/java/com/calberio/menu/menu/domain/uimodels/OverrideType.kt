package com.calberio.menu.menu.domain.uimodels

/** A web page or a store app that opens in place of a menu entry's screen. */
data class OverrideType(val webUrl: String?, val appUrl: String?)
