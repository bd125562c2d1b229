/*
 * Shows a full-screen tablet error view that offers going to a portal, retrying or logging out,
 * and hands each action back to the caller through its callbacks. A remembered countdown timer is
 * set up in the column body. When the timer finishes it bumps a key, which relaunches an effect
 * that cancels the timer, clears the value passed to the portal callback and resets the key.
 * Leaving the composition also cancels the timer.
 */
package com.tordanor.android.error_feature.presentation.mobile.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.tordanor.android.base_ui.compose.mobile.components.AppCountDownTimer
import com.thundernettvgo.android.R

@Composable
fun TabletRedirectToPortalScreen(
    onTryAgainClick: () -> Unit,
    onGoToPortalClick: (Any?) -> Unit,
    logOutClick: () -> Unit,
) {
    // Both gradient stops are the same color, so the brush paints a solid fill in the retry
    // button's brush-typed background slot.
    val tryButtonBrush = Brush.horizontalGradient(
        listOf(
            MobileAppColor.staticColors.staticButtonColors.default,
            MobileAppColor.staticColors.staticButtonColors.default
        )
    )
    // remember keeps one timer instance across recompositions, so cancelTimer and setupTimer
    // always act on the same object while the screen stays composed.
    val countDownTimerState: MutableState<AppCountDownTimer> = remember { mutableStateOf(AppCountDownTimer()) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = AppColor.getMaterial().background)
    ) {
        Column(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.Center)
                .padding(PaddingValues(start = AppDimens.value16dp, end = AppDimens.value16dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Starts as null and is passed unchanged to onGoToPortalClick when the portal button
            // is clicked.
            var flowCollector: Any? by remember { mutableStateOf(null) }
            // Counts finished countdowns; 0 means no finish is pending.
            var key by remember { mutableIntStateOf(0) }

            // Runs again each time the countdown finishes and bumps the key
            LaunchedEffect(key1 = key) {
                // The effect also runs on first composition and again after it sets key back to 0,
                // and this check makes those runs do nothing. For example, a finish sets key to 1,
                // this branch cancels and resets it to 0, and the relaunch with 0 returns at once.
                if (key > 0) {
                    countDownTimerState.value.cancelTimer()
                    flowCollector = null
                    key = 0
                }
            }

            // Keyed on Unit, so it registers once; onDispose stops the timer when the screen
            // leaves composition.
            DisposableEffect(Unit) {
                onDispose {
                    key = 0
                    countDownTimerState.value.cancelTimer()
                }
            }

            // Called in the column body, so it runs again on every recomposition of this column.
            // onFinish increments key, which restarts the LaunchedEffect above.
            countDownTimerState.value.setupTimer(
                progressInterval = 1000,
                millisInFuture = 59000,
                onFinish = { key += 1 })

            TextTitle1B32Bold(text = stringResource(id = R.string.error_WG0009), modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
            Spacer(modifier = Modifier.size(AppDimens.value16dp))
            TextBodyB1Size16(text = stringResource(id = R.string.v3_go_to_portal_hint), color = MobileAppColor.staticColors.onStaticColors.color2, fontWeight = FontWeight.Normal)
            Spacer(modifier = Modifier.size(AppDimens.value48dp))
            Row() {
                // The lambda reads flowCollector when the button is clicked, so it passes the
                // value current at click time.
                BaseMobileButton(
                    modifier = Modifier.width(AppDimens.value280dp),
                    text = stringResource(id = R.string.v3_go_to_portal_button),
                    onClick = { onGoToPortalClick(flowCollector) })
                Spacer(modifier = Modifier.size(AppDimens.value8dp))
                BaseMobileButton(
                    modifier = Modifier.width(AppDimens.value280dp),
                    text = stringResource(id = R.string.mobile_error_try_again_btn),
                    onClick = { onTryAgainClick() },
                    buttonBackground = tryButtonBrush,
                    startIconId = R.drawable.stb_v3_icon_settings_retry
                )
            }
        }

        // As a sibling of the column inside the outer Box, this label stays pinned to the bottom
        // center whatever the centered content's size. Clicking anywhere in it calls logOutClick
        // without a ripple.
        Box(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.BottomCenter)
                .padding(bottom = AppDimens.value30dp)
                .noRippleClickable {
                    logOutClick()
                },
        ) {
            TextLabel1B18Bold(text = stringResource(id = R.string.v3_log_out))
        }
    }
}
