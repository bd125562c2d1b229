/*
 * Builds DisposableEffect bodies that adjust the hosting activity for the player screen, casting
 * the FullScreenController to MobileSingleActivity, which throws ClassCastException for any other
 * controller. Each body reads the maximize state once, when it runs. The full-screen body marks
 * the activity as the player screen until disposal, requests full-user orientation and resets the
 * forced-size flags. The other two only forward the orientation setup or the system UI toggle.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.player

import android.content.pm.ActivityInfo

import androidx.compose.runtime.State
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

import com.tordanor.android.base_ui.FullScreenController
import com.tordanor.android.ui_mobile.MobileSingleActivity

internal fun mobileTvPlayerFullScreenEffect(
  controller: FullScreenController,
  isMaximize: State<Boolean>,
): DisposableEffectScope.() -> DisposableEffectResult = {
  val activity = controller as MobileSingleActivity
  activity.isPlayerScreen = true
  val isMax = isMaximize.value
  if (activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_FULL_USER) {
    // The check skips reassigning an orientation that is already full-user.
    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
  }
  if (isMax) {
    // When maximized, both forced flags are cleared and full screen is marked active before the
    // system UI is hidden.
    activity.isSmallScreenForced = false
    activity.isFullScreenForced = false
    activity.isFullScreenActive = true
    activity.hideSystemUI()
  } else {
    activity.isFullScreenActive = false
    activity.isFullScreenForced = false
    activity.isSmallScreenForced = false
    activity.showSystemUI()
  }
  onDispose {
    // Clearing the flag here ties isPlayerScreen to the lifetime of the effect.
    activity.isPlayerScreen = false
  }
}

/**
 * Passes full-user orientation and the current maximize value to the activity; its dispose step
 * does nothing.
 */
private fun mobileTvPlayerOrientationEffect(
  controller: FullScreenController,
  isMaximize: State<Boolean>,
): DisposableEffectScope.() -> DisposableEffectResult = {
  val isMax = isMaximize.value
  (controller as MobileSingleActivity).setupDisplayStateParamAndAwaitTarget(ActivityInfo.SCREEN_ORIENTATION_FULL_USER, isMax)
  onDispose { }
}

private fun mobileTvPlayerSystemUiEffect(
  controller: FullScreenController,
  isMaximize: State<Boolean>,
): DisposableEffectScope.() -> DisposableEffectResult = {
  val isMax = isMaximize.value
  if (isMax) (controller as MobileSingleActivity).hideSystemUI() else (controller as MobileSingleActivity).showSystemUI()
  onDispose { }
}
