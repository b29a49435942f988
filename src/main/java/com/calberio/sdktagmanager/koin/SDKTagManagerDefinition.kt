/*
 * Supplies a Koin definition function that builds an SDKTagManager from five SDKTagDelegate slots,
 * each looked up in the given scope by its own string qualifier; the definition parameters are not
 * read.
 */
package com.calberio.sdktagmanager.koin

import com.calberio.sdktagmanager.SDKTagDelegate
import com.calberio.sdktagmanager.SDKTagManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object SDKTagManagerDefinition : (Scope, DefinitionParameters) -> SDKTagManager {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) : SDKTagManager {
        // getOrNull gives null for any qualifier with no registered delegate, so the manager is
        // still built when some or all delegates are absent.
        return SDKTagManager(
            xitiDelegate = scope.getOrNull<SDKTagDelegate>(qualifier = StringQualifier("XitiDelegate")),
            xitiTicketingDelegate = scope.getOrNull<SDKTagDelegate>(qualifier = StringQualifier("XitiTicketingDelegate")),
            mixpanelDelegate = scope.getOrNull<SDKTagDelegate>(qualifier = StringQualifier("MixpanelDelegate")),
            biDelegate = scope.getOrNull<SDKTagDelegate>(qualifier = StringQualifier("BIDelegate")),
            batchDelegate = scope.getOrNull<SDKTagDelegate>(qualifier = StringQualifier("BatchDelegate"))
        )
    }
}
