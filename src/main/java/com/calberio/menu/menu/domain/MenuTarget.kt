/*
 * Describes one menu entry: its title, icon, action, tracking tag and the optional fragment,
 * activity or intent it opens. The secondary constructor maps its own parameter names onto the
 * primary constructor. The extension at the end copies the entry's chapter tags into a Xiti track
 * builder.
 */
package com.calberio.menu.menu.domain

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calberio.core.util.Feature
import com.calberio.core.util.FeatureRedirector
import com.calberio.model.core.data.type.StringResource
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.tags.ISTag
import com.calberio.sdktagmanager.trackbuilder.XitiTrackBuilder
import kotlin.reflect.KClass

/**
 * As a data class, equality and hashCode include the mutable notificationCount, so changing that
 * count changes how the entry compares.
 */
data class MenuTarget(
    val navigationId: Int? = null,
    val imageResId: ImageResource?,
    val imageUrl: String? = null,
    val title: StringResource,
    val action: Action,
    val tag: String?,
    val tagProperties: List<ISTag<*>> = emptyList(),
    val fragmentNavigation: FragmentNavigation? = null,
    val fragmentRedirector: FeatureRedirector? = null,
    val activityNavigation: ActivityNavigation? = null,
    val intentNavigation: IntentNavigation? = null,
    val requestCode: Int? = null,
    var notificationCount: Int = 0,
) {
    /** The form the entries of MenuTargets are written in. */
    constructor(
        menuTargetIdentifier: Int? = null,
        labelRes: StringResource,
        action: Action,
        trackingEvent: String?,
        icon: ImageResource?,
        navigation: FragmentNavigation? = null,
        tags: List<ISTag<*>> = emptyList(),
        intent: Intent? = null,
        invalidate: Boolean = false,
        featureLabel: Feature.FeatureInfo? = null,
        isChecked: Boolean = false,
    ) : this(
        navigationId = menuTargetIdentifier,
        imageResId = icon,
        title = labelRes,
        action = action,
        tag = trackingEvent,
        tagProperties = tags,
        fragmentNavigation = navigation,
        intentNavigation = intent?.let { IntentNavigation(it) },
    )

    /**
     * Names the fragment by its class plus optional arguments; nothing here creates an instance.
     */
    data class FragmentNavigation(
        val fragment: KClass<out Fragment>,
        val bundle: Bundle? = null,
    )

    /**
     * Carries its own requestCode, separate from the top-level requestCode on MenuTarget.
     */
    data class ActivityNavigation(
        val activity: KClass<out Activity>,
        val bundle: Bundle? = null,
        val requestCode: Int? = null,
    )

    data class IntentNavigation(
        val intent: Intent,
        val bundle: Bundle? = null,
    )

    enum class Action {
        NONE,
        NAVIGATE,
        CONTACT,
        CALL,
        LOGOUT,
        RATING,
        TERMS_OF_USE,
        PRIVACY_POLICY,
        ROUTE,
        LANGUAGES,
        NO_NAVIGATE,
        INTENT,
        MAAS,
        SWITCH_PROFILE,
        ASSISTANCE,
    }
}

/**
 * Changes the builder it is given and returns nothing. The gate matches any key containing
 * "chapter", but each assignment below needs an exact key. Once the gate passes, all three
 * chapters are overwritten, so with only a CHAPTER_2 tag, chapter1 and chapter3 become null.
 */
fun MenuTarget.guessXitiTags(xiti: XitiTrackBuilder) {
    // Chapters are only overwritten when at least one chapter tag is present
    if (tagProperties.any { it.key.contains("chapter") }) {
        // With duplicate keys the first tag wins, and its value is stored through toString.
        xiti.chapter1 = tagProperties.firstOrNull { it.key == XitiChapters.CHAPTER_1.value }?.value?.toString()
        xiti.chapter2 = tagProperties.firstOrNull { it.key == XitiChapters.CHAPTER_2.value }?.value?.toString()
        xiti.chapter3 = tagProperties.firstOrNull { it.key == XitiChapters.CHAPTER_3.value }?.value?.toString()
    }
}
