package com.calberio.core.feature.recognizer

import com.calberio.core.util.Feature

/** Reporting an incident with a photo. */
object Recognizer : Feature.FeatureInfo("recognizer")
