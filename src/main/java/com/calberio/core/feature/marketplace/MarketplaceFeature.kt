package com.calberio.core.feature.marketplace

import com.calberio.core.util.Feature

/** The shop of mobility offers. */
object MarketplaceFeature : Feature.FeatureInfo("marketplace")
