package com.tordanor.android.base_ui

/** The phone host's full-screen switch that the player screens ask for; MobileSingleActivity implements it. */
interface FullScreenController {
    fun setupDisplayStateParamAndAwaitTarget(targetOrientation: Int, isAutoRotationTarget: Boolean)
}
