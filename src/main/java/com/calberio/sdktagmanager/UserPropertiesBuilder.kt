/*
 * Passes a fixed map of user properties to a tag delegate, if one is given.
 */
package com.calberio.sdktagmanager

/** The user's properties to hand to an analytics backend. */
class UserPropertiesBuilder(private val value: Map<String, Any>) {
    fun updateUserProperties(delegate: SDKTagDelegate?) {
        delegate?.updateUserProperties(value)
    }
}
