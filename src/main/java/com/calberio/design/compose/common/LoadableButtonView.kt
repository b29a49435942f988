/*
 * Hosts a Compose button inside a classic view. text and loading are Compose state, so setting
 * them from view code recomposes Content.
 */
package com.calberio.design.compose.common

import android.content.Context
import android.util.AttributeSet
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import com.calberio.design.compose.ui.InstantTheme

/**
 * A [LoadableButton] for layouts of views: its text, whether it is loading, and its click.
 */
class LoadableButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AbstractComposeView(context, attrs) {

    var text by mutableStateOf("")
    var loading by mutableStateOf(false)
    /**
     * A plain property, read at click time through the lambda below, so reassigning it takes
     * effect without recomposition.
     */
    var onClick: () -> Unit = {}

    @Composable
    override fun Content() {
        InstantTheme {
            LoadableButton(loading = loading, onClick = { onClick() }) { Text(text) }
        }
    }
}
