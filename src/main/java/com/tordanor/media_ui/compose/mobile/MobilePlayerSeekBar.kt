package com.tordanor.media_ui.compose.mobile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.StreamType
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextReserveR1B12Regular
import com.tordanor.media_ui.compose.MediaAction
import com.tordanor.media_ui.compose.PlayerVideo
import com.tordanor.media_ui.compose.StbPLayerExtendedStateController
import com.tordanor.media_ui.compose.entity.MobileBarState
import com.tordanor.media_ui.compose.entity.VideoState
import com.tordanor.media_ui.compose.mobile.controllers.LocalMobileVisibleController
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler
import com.tordanor.media_ui.compose.mobile.controllers.VisibilityState
import com.tordanor.media_ui.compose.mobile.custom_slider_v2.CustomSliderV2
import com.tordanor.media_ui.compose.mobile.custom_slider_v2.CustomSliderV2Colors
import com.tordanor.media_ui.compose.mobile.custom_slider_v2.CustomSliderV2State
import com.tordanor.media_ui.compose.mobile.player_buttons.FavoriteValueSetter
import com.tordanor.media_ui.compose.mobile.player_buttons.PlayerButtonsFeatureParams

/** The position and the duration that the seek bar's hints show; none while the duration is unknown (negative). */
internal val VideoState.leftTime: String? get() = if (duration < 0) null else DateFormatUtils.formVideoTimeString(currentPosition)
internal val VideoState.rightTime: String? get() = if (duration < 0) null else DateFormatUtils.formVideoTimeString(duration)

/**
 * The row over the seek bar: the live mark of a channel, the full-screen toggle where the screen enables it and the
 * channel's favourite toggle, else the position and the duration; it fades while the bar is dragged.
 */
@Composable
fun MobilePlayerBottomComponentTopContent(
    playerStateHandler: MobilePlayerStateHandler,
    visibilityState: VisibilityState,
    extendedStateController: StbPLayerExtendedStateController,
    playerFeatureButtonsParams: PlayerButtonsFeatureParams,
    getIsSelectedFavorite: () -> () -> Boolean,
    isMaximize: Boolean,
) {
    Row(Modifier.fillMaxWidth().padding(horizontal = getAppDimens().value16dp).graphicsLayer(SeekBarVisibilityAlphaLayer(visibilityState)), verticalAlignment = Alignment.CenterVertically) {
        if (playerStateHandler.currentPlayerItem.value?.streamType == StreamType.Live) {
            MobilePlayerLiveComponent(Modifier, playerStateHandler)
            Spacer(Modifier.weight(1f))
            // The full-screen toggle of a screen that lays out its player anew when maximized (the tablet's TV player)
            if (playerFeatureButtonsParams.isMinimizeEnabled) {
                Icon(
                    if (isMaximize) Icons.Filled.FullscreenExit else Icons.Filled.Fullscreen, stringResource(if (isMaximize) R.string.player_exit_full_screen else R.string.player_full_screen),
                    Modifier.padding(end = getAppDimens().value16dp).clickable { playerStateHandler.doMediaAction(if (isMaximize) MediaAction.Minimize else MediaAction.Maximize) },
                    getMobileAppColors().staticColors.onStaticColors.color,
                )
            }
            // The heart flips at once; the item's own flag sets it again whenever that changes. Only a channel has one (a
            // live event has no favourite); it stands clear of the player settings' gear at the box's end corner
            if (playerStateHandler.currentPlayerItem.value?.mediaStatisticsType == MediaStatisticsType.TV) {
                val isFavorite = getIsSelectedFavorite()()
                val isFavoriteValue = remember { mutableStateOf(isFavorite) }
                LaunchedEffect(isFavorite, block = FavoriteValueSetter(isFavorite, isFavoriteValue))
                val favorite = remember(playerStateHandler) { MobilePlayerLiveComponentAction(playerStateHandler, 1) }
                Icon(
                    if (isFavoriteValue.value) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder, stringResource(R.string.favorite_tv_channels),
                    Modifier.clickable { favorite(); isFavoriteValue.value = !isFavoriteValue.value }, getMobileAppColors().staticColors.onStaticColors.color,
                )
                Spacer(Modifier.width(getAppDimens().value48dp))
            }
        } else {
            MobilePlayerSeekBarLeftHint(Modifier, playerStateHandler)
            TextReserveR1B12Regular(text = " / ", color = getMobileAppColors().staticColors.onStaticColors.color2)
            MobilePlayerSeekBarRightHint(Modifier, playerStateHandler)
        }
    }
}

/** "Live now": bright while the channel plays live, a tap goes back to live. */
@Composable
fun MobilePlayerLiveComponent(modifier: Modifier, playerStateHandler: MobilePlayerStateHandler) {
    val goLive = remember(playerStateHandler) { MobilePlayerLiveComponentAction(playerStateHandler, 0) }
    val colors = getMobileAppColors().staticColors.onStaticColors
    TextReserveR1B12Regular(modifier.clickable { goLive() }, stringResource(R.string.live_now), if (playerStateHandler.isLive()) colors.color else colors.color2)
}

@Composable
fun MobilePlayerSeekBarLeftHint(modifier: Modifier, playerStateHandler: MobilePlayerStateHandler) {
    val hint = remember { mutableStateOf<String?>(null) }
    // The handler swaps its seek controller for each new item, so the hint collects again
    LaunchedEffect(playerStateHandler.currentPlayerItem.value) { collectSeekBarLeftHint(playerStateHandler, hint) }
    TextReserveR1B12Regular(modifier, hint.value ?: "", getMobileAppColors().staticColors.onStaticColors.color)
}

@Composable
fun MobilePlayerSeekBarRightHint(modifier: Modifier, playerStateHandler: MobilePlayerStateHandler) {
    val hint = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(playerStateHandler.currentPlayerItem.value) { collectSeekBarRightHint(playerStateHandler, hint) }
    TextReserveR1B12Regular(modifier, hint.value ?: "", getMobileAppColors().staticColors.onStaticColors.color2)
}

/**
 * The seek bar: shows the seek controller's bar state; a drag or a tap hands the chosen value to the controller,
 * which seeks the player, and keeps the controls shown (BarRewind) while the bar is held.
 */
@Composable
fun MobilePlayerSeekBarComponent(playerStateHandler: MobilePlayerStateHandler, modifier: Modifier, visibilityState: VisibilityState) {
    val visibilityController = LocalMobileVisibleController.current
    val coordinatesHelper = MobilePlayerOnScreenCoordinatesHelperKt.LocalOnScreenCoordinatesHelper.current
    val interactionSource = remember { MutableInteractionSource() }
    val isDragged = interactionSource.collectIsDraggedAsState()
    val isHovered = interactionSource.collectIsHoveredAsState()
    val barState = remember { mutableStateOf<MobileBarState>(MobileBarState.Empty) }
    val sliderState = remember(playerStateHandler) { CustomSliderV2State() }
    sliderState.onValueChange = {
        sliderState.valueState = it
        playerStateHandler.seekStateController.onSeekProcess(it.toLong(), false, true)
    }
    sliderState.onValueChangeFinished = { playerStateHandler.seekStateController.onSeekProcess(sliderState.valueState.toLong(), true, true) }
    LaunchedEffect(playerStateHandler.currentPlayerItem.value) { collectSeekBarBarState(playerStateHandler, sliderState, isDragged, barState) }
    LaunchedEffect(isDragged.value, isHovered.value) { syncSeekBarVisibility(visibilityController, coordinatesHelper, isDragged, isHovered, barState) }
    val accent = getMobileAppColors().accentColors.primaryColors
    val onStatic = getMobileAppColors().staticColors.onStaticColors
    val colors = CustomSliderV2Colors(
        onStatic.color.value.toLong(), accent.default_.value.toLong(), onStatic.color3.value.toLong(), onStatic.color2.value.toLong(),
        onStatic.color2.value.toLong(), accent.default_.value.toLong(), accent.pressed.value.toLong(),
    )
    if (barState.value is MobileBarState.Active) CustomSliderV2(sliderState, modifier, colors, interactionSource)
}

/** The handler's player video (as long as the player lives). */
@Composable
fun MobilePlayerVideoComponent(modifier: Modifier, playerStateHandler: MobilePlayerStateHandler) {
    playerStateHandler.exo2Player.get()?.let { PlayerVideo(playerStateHandler.viewModel, it, playerStateHandler, modifier) }
}
