/*
 * Resolves realm- and profile-specific strings from app resources. Each function builds a resource
 * name, looks up its identifier and reads the string. A null identifier gives a null result.
 */
package com.calberio.maaspro.domain

import android.content.Context
import com.calberio.core.domain.BuildParameterResolver
import com.`is`.android.sharedextensions.getIdentifier

/**
 * runCatching turns any exception from the lookup or read into null. For example, realm "abc" and
 * profile "pro" look up "abc_maas_pro_logo_url_pro".
 */
fun BuildParameterResolver.companyLogo(context: Context, realm: kotlin.String, profile: kotlin.String): kotlin.String? =
    runCatching {
        context.getIdentifier("${realm}_maas_pro_logo_url_$profile")
        ?.let(context::getString)
    }.getOrNull()

fun BuildParameterResolver.companyWatermark(context: Context, realm: kotlin.String, profile: kotlin.String): kotlin.String? =
    runCatching {
        context.getIdentifier("${realm}_maas_pro_watermark_logo_url_$profile")
        ?.let(context::getString)
    }.getOrNull()

/**
 * The key is lowercased here, and exceptions are not caught, unlike the two functions above.
 */
fun BuildParameterResolver.profileName(context: Context, profile: kotlin.String): kotlin.String? =
    context.getIdentifier("menu_item_profile_${profile.toLowerCase()}")
    ?.let(context::getString)

fun BuildParameterResolver.sourceOfPaymentName(context: Context, sop: kotlin.String): kotlin.String? =
    context.getIdentifier("maaspro_sop_name_${sop.toLowerCase()}")
    ?.let(context::getString)
