/*
 * Keeps one StbPLayerExtendedStateController for this place in the composition, reused across
 * recompositions.
 */
package com.tordanor.media_ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberStbPLayerExtendedStateController(): StbPLayerExtendedStateController = remember { StbPLayerExtendedStateController() }
