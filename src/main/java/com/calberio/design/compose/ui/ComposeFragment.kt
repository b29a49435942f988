package com.calberio.design.compose.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.calberio.design.compose.model.Theme
import com.calberio.sdk.tools.fragment.AutoClearedValue
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions

/**
 * Base fragment that hosts Compose content wrapped in InstantTheme and BackgroundSurface, with the
 * theme shared through an activity-scoped view model. The isChild flag is passed to
 * NavigationFragment negated.
 */
abstract class ComposeFragment(
    isChild: Boolean = false,
    @StringRes private val titleRes: Int? = null,
    private val title: String? = null,
) : NavigationFragment(isChild = isChild.not()) {

    /**
     * ComposeView the current fragment is using
     */
    var composeView by AutoClearedValue<ComposeView>()

    /**
     * Callback when theme is changing
     */
    lateinit var onThemeChange: (Theme) -> Unit
    /**
     * Scoped to the activity, so every ComposeFragment in it shares one theme state. The factory
     * calls requireContext(), so the first access must happen while the fragment is attached.
     */
    private val viewModel by activityViewModels<ComposeViewModel> {
        // Builds the shared ComposeViewModel from the default preferences
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                ComposeViewModel(PreferenceManager.getDefaultSharedPreferences(requireContext())) as T
        }
    }

    /**
     * A literal title takes priority over titleRes. When both are null, the parent's toolbar
     * options are used.
     */
    override fun hasToolbar(): ToolbarOptions {
        return when {
            title != null -> ToolbarOptions(title = title)
            titleRes != null -> ToolbarOptions(title = getString(titleRes))
            else -> super.hasToolbar()
        }
    }

    /**
     * Composable content
     */
    @Composable
    abstract fun SetContent()

    /**
     * Create the new instance of ComposeView
     * Everything is set: Theme, ViewCompositionStrategy for disposing
     * And call abstract composable SetContent()
     */
    @Suppress("OPT_IN_USAGE")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(inflater.context).apply {
            composeView = this
            // Dispose the Composition when the lifecycle of the fragment's View is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Assigned only here. Because it is lateinit, calling onThemeChange before
            // onCreateView throws UninitializedPropertyAccessException.
            onThemeChange = {
                // Set theme when changing
                viewModel.saveTheme(it)
            }
            setContent {
                // The initial value is read synchronously, so the first frame already uses the
                // stored or default theme instead of waiting for the flow.
                val theme =
                    viewModel.getThemeFlow(requireContext()).collectAsState(initial = viewModel.getTheme(requireContext()))
                InstantTheme(
                    theme = theme.value,
                ) {
                    // Set background for this surface
                    BackgroundSurface {
                        // Finally, set your own composable content
                        SetContent()
                    }
                }
            }
        }
    }
}
