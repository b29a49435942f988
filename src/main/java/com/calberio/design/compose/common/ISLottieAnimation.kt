/*
 * Wraps a Lottie view in Compose; the view is built and started inside the factory.
 */
package com.calberio.design.compose.common

import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

/**
 * Plays the Lottie animation [resId] [iterations] times (Int.MAX_VALUE: until it leaves the
 * composition).
 */
@Composable
fun ISLottieAnimation(@RawRes resId: Int, modifier: Modifier = Modifier, iterations: Int = 1) {
    // The factory runs only when the view is first created, so later changes of resId or
    // iterations are not applied.
    AndroidView(
        factory = { context ->
            LottieAnimationView(context).apply {
                setAnimation(resId)
                // repeatCount counts replays after the first play, so iterations 3 gives 2.
                repeatCount = if (iterations == Int.MAX_VALUE) LottieDrawable.INFINITE else iterations - 1
                playAnimation()
            }
        },
        modifier = modifier
    )
}
