package com.calberio.model.feature.homearoundme

/**
 * A section of the home sheet.
 */
sealed class Section

/** A section still loading. */
object LoadingSection : Section()

/** A section with its items. */
data class DataSection(val items: List<WidgetItem>, val isLoading: Boolean) : Section()

/** An item of a home section. */
interface WidgetItem
