/*
 * Composition locals whose defaults create a fresh focus helper and a controls helper built on a
 * default domain scope.
 */
package com.tordanor.media_ui.compose.stb

import androidx.compose.runtime.compositionLocalOf
import com.tordanor.android.base_core.domain.DefaultDomainScope

val LocalFocusHelper = compositionLocalOf { StbFocusHelper() }
val LocalVisibleControlHelper =
  compositionLocalOf {
    ControlsHelper(DefaultDomainScope(), null, null)
  }
