/*
 * Supplies a GridClickHelper to composition, defaulting to a fresh instance.
 */
package com.tordanor.android.epg_ui.presentation.mobile.environments

import androidx.compose.runtime.compositionLocalOf

val LocalProgramClickHelper = compositionLocalOf { GridClickHelper() }
