/*
 * Describes each app feature by a key and reads its state from build resources or from the default
 * shared preferences. The Context comes from Koin's GlobalContext on every read, so Koin must be
 * started before any remote flag or design is read.
 */
package com.calberio.core.util

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.calberio.model.core.data.layouts.ProximityFilters
import org.koin.core.context.GlobalContext
import kotlin.reflect.KClass

/**
 * The app's features. Whether this build has one is its bool resource "feature_<key>" (hasFeature);
 * whether the server switched it on for the user is the preference "remote_feature_<key>".
 */
object Feature {

    open class FeatureInfo(val key: String) {
        /**
         * Read afresh on each access, so a new value saved under remote_feature_<key> shows at
         * once; an absent value means false.
         */
        val isRemotelyActivated: Boolean
            get() = PreferenceManager.getDefaultSharedPreferences(GlobalContext.get().get<Context>())
                .getBoolean("remote_feature_$key", false)
    }

    /** A feature that comes in designs; the build's is its string resource "design_<key>". */
    open class DesignedFeature(key: String) : FeatureInfo(key) {
        protected fun designName(): String? {
            val context = GlobalContext.get().get<Context>()
            // getIdentifier gives 0 when the build has no such string, which is mapped to null.
            val id = context.resources.getIdentifier("design_$key", "string", context.packageName)
            return if (id == 0) null else context.getString(id)
        }
    }

    object Main : DesignedFeature("main") {
        enum class DesignName { DEFAULT, MOBICITESS }

        /**
         * The string must match a constant name exactly, since valueOf throws
         * IllegalArgumentException otherwise. No resource at all gives DEFAULT.
         */
        fun getDesign(): DesignName = designName()?.let(DesignName::valueOf) ?: DesignName.DEFAULT
    }

    object TrafficInfo : DesignedFeature("traffic_info") {
        enum class DesignName { DEFAULT, MOBICITESS }

        fun getDesign(): DesignName = designName()?.let(DesignName::valueOf) ?: DesignName.DEFAULT
    }
    object Authentication : FeatureInfo("authentication") {
        /** The screen the user logs in with. */
        fun getMainClass(context: Context): KClass<out Fragment> =
            getRawFragmentWithName("com.calberio.authentication.ui.login.LoginFragment").kotlin
    }
    object Maas : FeatureInfo("maas")
    object HomeAroundMe : FeatureInfo("home_around_me") {
        /** The home on screen, told of the category of places the user picks elsewhere. */
        var homeListener: HomeListener? = null

        interface HomeListener {
            fun onCategorySelected(category: ProximityFilters.Category)
        }
    }
    object Eticketing : FeatureInfo("eticketing")
    object SmsEticketing : FeatureInfo("sms_eticketing")
    object OnBoarding : FeatureInfo("on_boarding")
    object Emargement : FeatureInfo("emargement")
    object TimeSheet : FeatureInfo("time_sheet")
    object Trips : FeatureInfo("trips") {
        /**
         * Nested only for naming: its key is separate and is read without regard to Trips.
         */
        object Management : FeatureInfo("trips_management")
    }
}
