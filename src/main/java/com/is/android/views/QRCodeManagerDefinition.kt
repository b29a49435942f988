package com.`is`.android.views

import androidx.fragment.app.FragmentActivity
import com.calberio.feature.interop.instantbase.QRCodeManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QRCodeManagerDefinition : (Scope, DefinitionParameters) -> QRCodeManager {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): QRCodeManager {

        // Needs a FragmentActivity as the first definition parameter; nothing is taken from the
        // scope.
        return com.`is`.android.domain.qrcode.QRCodeManager(
            params.get<FragmentActivity>(0)
        )
    }
}
