/*
 * Checks shared UI pieces on a started app. ButtonScreen is a ComposeFragment that shows one
 * LoadableButton; its loading flag is Compose state and its clicks are counted. The tests navigate
 * to it to check the disabled state and the title, and to save a theme and read it back through a
 * new ComposeViewModel. A separate test exercises HintTextView's hint.
 */
package com.calberio.design

import android.os.Looper
import android.view.View
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.preference.PreferenceManager
import clickCompose
import com.calberio.design.compose.common.LoadableButton
import com.calberio.design.compose.model.LightDarkColors
import com.calberio.design.compose.ui.ComposeFragment
import com.calberio.design.compose.ui.ComposeViewModel
import com.calberio.design.ui.HintTextView
import com.`is`.android.StandInServerRule
import com.`is`.android.startApp
import composeNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

class ButtonScreen : ComposeFragment(titleRes = R.string.criterion_fastest) {
    /**
     * Compose state, so setting it from the test triggers recomposition once the main looper runs.
     */
    var loading by mutableStateOf(true)
    var clicks = 0

    @Composable
    override fun SetContent() {
        LoadableButton(loading = loading, onClick = { clicks++ }) { Text("Go") }
    }
}

@RunWith(RobolectricTestRunner::class)
class DesignTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun loadableButtonClicksOnlyWhenLoaded() {
        val activity = startApp()
        val screen = ButtonScreen()
        activity.navController.navigate(screen)
        shadowOf(Looper.getMainLooper()).idle()
        // The activity title comes from the fragment's titleRes.
        assertEquals("Fastest", activity.title)
        val root = screen.requireView()
        // While loading, the button's merged node carries Disabled.
        assertTrue(SemanticsProperties.Disabled in composeNode(root, "Go").config)

        screen.loading = false
        // Idling lets recomposition enable the button before the click.
        shadowOf(Looper.getMainLooper()).idle()
        clickCompose(root, "Go")
        assertEquals(1, screen.clicks)
    }

    @Test
    fun themeIsSavedAndReadBack() {
        val activity = startApp()
        val screen = ButtonScreen()
        activity.navController.navigate(screen)
        val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
        // A fresh view model over the same preferences, with nothing saved yet, yields the default
        // theme.
        val default = ComposeViewModel(preferences).getTheme(activity)
        assertEquals(Color(activity.getColor(R.color.networkPrimaryColor)), default.primaryColor.light)
        assertEquals(8, default.mediumShapeCornerSize)

        val red = default.copy(primaryColor = LightDarkColors(Color.Red, Color.Red))
        screen.onThemeChange(red)
        // A second new view model reads the saved theme back, so onThemeChange must write it to
        // the preferences.
        assertEquals(red, ComposeViewModel(preferences).getTheme(activity))
    }

    @Test
    fun hintFieldShowsTheHintUntilTextIsSet() {
        val activity = startApp()
        val field = HintTextView(activity)
        val hint = field.findViewById<View>(R.id.hint)
        val changes = mutableListOf<String?>()
        field.doAfterTextChanged { changes += it }
        assertEquals(View.VISIBLE, hint.visibility)

        field.setText("Main street")
        assertEquals("Main street", field.getText().toString())
        assertEquals(View.GONE, hint.visibility)
        // Setting null clears the text and brings the hint back; the listener receives the null
        // too.
        field.setText(null)
        assertEquals(View.VISIBLE, hint.visibility)
        assertEquals(listOf("Main street", null), changes)

        // Text given by the layout hides the hint from the start.
        val preset = HintTextView(activity, Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "Main street").build())
        assertEquals(View.GONE, preset.findViewById<View>(R.id.hint).visibility)
    }
}
