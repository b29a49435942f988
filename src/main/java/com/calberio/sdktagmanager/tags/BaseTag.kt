/*
 * A plain key and value pair, the simplest tag.
 */
package com.calberio.sdktagmanager.tags

data class BaseTag(override val key: String, override val value: Any?) : ISTag<Any?>
