/*
 * Stores and serves the Compose Theme. saveTheme writes the theme as JSON into SharedPreferences
 * and pushes it to an in-memory cache and a StateFlow. getTheme reads the cache first, then the
 * preferences, then a default built from resources. getThemeFlow calls getTheme first, so the flow
 * already holds a theme when collected. getDefaultTheme reads three corner sizes from shape styles
 * and passes resource colour lookups to generateTheme.
 */
package com.calberio.design.compose.ui

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.widget.TintTypedArray
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.calberio.design.compose.R
import com.calberio.design.compose.model.LightDarkColors
import com.calberio.design.compose.model.Theme
import com.calberio.design.compose.model.ThemeFontFamily
import com.calberio.design.compose.model.ThemeShapeCornerFamily
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

class ComposeViewModel(
    private val prefs: SharedPreferences,
    private val gson: Gson = Gson(),
) : ViewModel() {

    /**
     * Cache that lets getTheme skip preference parsing after the first lookup; it is kept in step
     * with _themeFlow.
     */
    private var _theme: Theme? = null
    /**
     * Starts as null; filterNotNull in getThemeFlow hides that initial value from collectors.
     */
    private val _themeFlow = MutableStateFlow<Theme?>(null)
    fun saveTheme(theme: Theme) {
        // apply() commits to disk in the background, so setting the cache and the flow below is
        // what makes the new theme visible at once.
        prefs.edit().putString("InstantAndroidComposeThemePref2", gson.toJson(theme)).apply()
        _theme = theme
        _themeFlow.value = theme
    }

    fun getThemeFlow(context: Context): Flow<Theme> {
        // Called only for its side effect of filling _themeFlow, so the returned flow emits at
        // least once.
        getTheme(context)
        return _themeFlow.filterNotNull()
    }

    fun getTheme(context: Context): Theme {
        // The lookup order is cached theme, then stored JSON, then default; a parse exception or a
        // null from fromJson both end at the default.
        return (_theme ?: prefs.getString("InstantAndroidComposeThemePref2", null)
            ?.let {
                try {
                    gson.fromJson(it, Theme::class.java)
                } catch (_: Exception) {
                    // When there is an error retrieving theme, return default
                    getDefaultTheme(context)
                }
            } // When no theme or error retrieving theme, return default
            ?: getDefaultTheme(context)).also {
            // A fallback default is cached too, so it is not rebuilt on later calls, but it is
            // never written to preferences.
            _theme = it
            _themeFlow.value = it
        }
    }

    /**
     * takeInAttrs switches between attr ids and color ids only for the primary, on-primary,
     * secondary and toolbar colours. Those four give the same value to both light and dark slots,
     * and background always uses color ids.
     */
    fun generateTheme(
        takeInAttrs: Boolean = false, // If using R.attr.xxx or R.color.xxx
        smallCornerSize: Int,
        mediumCornerSize: Int,
        largeCornerSize: Int,
        getColor: (resId: Int) -> Int,
    ): Theme {
        return Theme(
            primaryColor = LightDarkColors(
                Color(getColor(if (takeInAttrs) R.attr.networkPrimaryColor else R.color.networkPrimaryColor)),
                Color(getColor(if (takeInAttrs) R.attr.networkPrimaryColor else R.color.networkPrimaryColor))
            ),
            onPrimaryColor = LightDarkColors(
                Color(getColor(if (takeInAttrs) R.attr.colorOnPrimary else R.color.networkOnPrimaryColor)),
                Color(getColor(if (takeInAttrs) R.attr.colorOnPrimary else R.color.networkOnPrimaryColor)),
            ),
            secondaryColor = LightDarkColors(
                Color(getColor(if (takeInAttrs) R.attr.networkSecondaryColor else R.color.networkSecondaryColor)),
                Color(getColor(if (takeInAttrs) R.attr.networkSecondaryColor else R.color.networkSecondaryColor)),
            ),
            toolbarColor = LightDarkColors(
                Color(getColor(if (takeInAttrs) R.attr.toolbarBackgroundColor else R.color.toolbarBackgroundColor)),
                Color(getColor(if (takeInAttrs) R.attr.toolbarBackgroundColor else R.color.toolbarBackgroundColor)),
            ),
            surfaceColor = LightDarkColors(
                Color.White,
                Color(0xFF121212),
            ),
            backgroundColor = LightDarkColors(
                Color(getColor(R.color.light_background)),
                Color(getColor(R.color.black_light)),
            ),
            greySurfaceColor = LightDarkColors(
                Color(0xFFFBFCFD),
                Color(0xFF040302),
            ),
            lightGreySurfaceColor = LightDarkColors(
                Color(0xFFF5F5F5),
                Color(0xFF1F1F1F),
            ),
            fontFamily = ThemeFontFamily.Default,
            shapeCornerFamily = ThemeShapeCornerFamily.Rounded,
            smallShapeCornerSize = smallCornerSize,
            mediumShapeCornerSize = mediumCornerSize,
            largeShapeCornerSize = largeCornerSize,
        )
    }

    /**
     * Reads cornerSize from the small, medium and large shape styles, falling back to 4, 4 and 0
     * when absent. The float dimensions are truncated by toInt, so 4.8 becomes 4.
     */
    fun getDefaultTheme(context: Context): Theme {
        return TintTypedArray.obtainStyledAttributes(
            context,
            R.style.ShapeAppearance_App_SmallComponent,
            intArrayOf(R.attr.cornerSize)
        ).let { small ->
            TintTypedArray.obtainStyledAttributes(
                context,
                R.style.ShapeAppearance_App_MediumComponent,
                intArrayOf(R.attr.cornerSize)
            ).let { medium ->
                TintTypedArray.obtainStyledAttributes(
                    context,
                    R.style.ShapeAppearance_App_LargeComponent,
                    intArrayOf(R.attr.cornerSize)
                ).let { large ->
                    generateTheme(
                        takeInAttrs = false,
                        smallCornerSize = small.getDimension(0, 4f).toInt(),
                        mediumCornerSize = medium.getDimension(0, 4f).toInt(),
                        largeCornerSize = large.getDimension(0, 0f).toInt(),
                        getColor = { ContextCompat.getColor(context, it) },
                    ).also {
                        // Recycling happens only after all three dimensions have been read,
                        // because a recycled array must not be queried.
                        small.recycle()
                        medium.recycle()
                        large.recycle()
                    }
                }
            }
        }
    }

}
