/*
 * The key and value contract every tracking tag follows.
 */
package com.calberio.sdktagmanager.tags

/** One property of a tracked event. */
interface ISTag<T> {
    val key: String
    val value: T
}
