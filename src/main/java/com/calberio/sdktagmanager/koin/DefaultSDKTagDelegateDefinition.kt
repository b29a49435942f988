/*
 * Supplies a Koin definition function that builds a new DefaultSDKTagDelegate and never reads the
 * scope or definition parameters it receives.
 */
package com.calberio.sdktagmanager.koin

import com.calberio.sdktagmanager.DefaultSDKTagDelegate
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DefaultSDKTagDelegateDefinition : (Scope, DefinitionParameters) -> DefaultSDKTagDelegate {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DefaultSDKTagDelegate {
        return DefaultSDKTagDelegate()
    }
}
