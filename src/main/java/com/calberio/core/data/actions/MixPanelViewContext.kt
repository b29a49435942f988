/*
 * Enumerates the screens an action can be run from, for tracking.
 */
package com.calberio.core.data.actions

/** Where an action was run from, for its tracking. */
enum class MixPanelViewContext {
    AROUND,
    ROCKET,
}
