/*
 * Gives composables access to the player visibility controller through a composition local.
 */
@file:JvmName("MobilePlayerVisibilityControllerKt")

package com.tordanor.media_ui.compose.mobile.controllers

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.structuralEqualityPolicy

/**
 * Reading this without a provider throws IllegalStateException.
 */
val LocalMobileVisibleController: ProvidableCompositionLocal<MobilePlayerVisibilityController> = compositionLocalOf(
    structuralEqualityPolicy()
) { error("MobilePlayerVisibilityController is not provided") }
