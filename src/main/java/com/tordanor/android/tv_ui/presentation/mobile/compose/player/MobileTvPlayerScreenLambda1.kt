/*
 * Defines a composable slot taking the player's extended state and state handler that ignores both
 * and only fills the available space with an empty Box.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.player

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.tordanor.media_ui.compose.PlayerExtendedState
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler

private val mobileTvPlayerScreenLambda1: @Composable (PlayerExtendedState, MobilePlayerStateHandler) -> Unit = { _, _ ->
  Box(
    modifier = Modifier
      .fillMaxSize()
  ) {
  }
}
