/*
 * Getter returns a new composable lambda that calls SplashScreen on each access.
 */
package com.tordanor.android

import androidx.compose.runtime.Composable
import okio.Okio

val splashScreenContent: @Composable () -> Unit
    get() {
        return {
            Okio.SplashScreen()
        }
    }
