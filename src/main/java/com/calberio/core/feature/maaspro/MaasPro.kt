package com.calberio.core.feature.maaspro

import com.calberio.core.util.Feature

/**
 * The MaaS Pro (company mobility) feature.
 */
object MaasPro : Feature.FeatureInfo("maas_pro")
