/*
 * Turns a `StringResource` descriptor into text during composition, and looks up resource ids by
 * name through the current context.
 */
package com.calberio.design.compose.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import com.calberio.model.core.data.type.StringResource
import com.`is`.android.sharedextensions.getIdentifier

@Composable
fun stringResource(res: StringResource): String {
    // The first field that is set wins. A literal string comes first, then format args, then
    // resource args resolved recursively, then a plural quantity, then a bare id; if all are null
    // the result is "". The `args`, `argsRes` and `value` branches need `stringRes` or
    // `pluralsRes` to be set alongside them.
    val value = when {
        res.stringStr != null -> res.stringStr
        res.args != null -> stringResource(res.stringRes!!, *res.args)
        res.argsRes != null -> stringResource(res.stringRes!!, *res.argsRes.map { stringResource(it) }.toTypedArray())
        res.value != null -> pluralStringResource(res.pluralsRes!!, res.value)
        res.stringRes != null -> stringResource(res.stringRes)
        else -> ""
    }
    return value.toString()
}

@Composable
fun resolveResource(name: String, type: String = "string") = LocalContext.current.getIdentifier(name, type)?.takeIf { it != 0 }
