/*
 * Holds one cached composable lambda, keyed 1460269789 and untracked, that forwards its Int
 * argument, composer and flags to StbLiveEventCardsLambda1.
 */
package com.tordanor.android.base_ui.compose.stb.live_events

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl

object ComposableSingletonsStbLiveEventCardsKt {
    val lambda_1: ComposableLambdaImpl = ComposableLambdaImpl(1460269789, false) { it: Int,
        composer: Composer,
        changed: Int ->
        StbLiveEventCardsLambda1(it, composer, changed)

        Unit
    }
}
