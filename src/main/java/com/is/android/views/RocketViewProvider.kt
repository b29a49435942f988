package com.`is`.android.views

import android.content.ComponentCallbacks
import com.`is`.android.views.rocket.rockethub.RocketView
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * Resolves a RocketView from the root scope of the callbacks' Koin on each call, using the given qualifier
 * and parameters.
 */
internal class RocketViewProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> DefinitionParameters)?) : () -> RocketView {
    override fun invoke(): RocketView {
        return callbacks.getKoin().get(RocketView::class, qualifier, parameters)
    }
}
