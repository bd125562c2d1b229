/*
 * Holds three untracked Compose lambda instances with fixed keys. The first passes its first
 * Boolean to updateButtonsCount and ignores the other arguments. The other two take a player state
 * handler, one also a focus requester, and emit nothing.
 */
package com.tordanor.android.vod_ui.presentation.stb.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler
import kotlin.reflect.KFunction

/**
 * Only subscribesCount reaches the callback: invoked with true, it calls updateButtonsCount(true),
 * whatever isFavourite or isPlayerReady hold.
 */
internal val lambda1 = composableLambdaInstance(
    key = 925402641,
    tracked = false,
    block = @Composable { subscribesCount: Boolean, _: KFunction<*>, _: Modifier, updateButtonsCount: (Boolean) -> Unit, isFavourite: Boolean, isPlayerReady: Boolean ->
        updateButtonsCount(
            subscribesCount,
        )
    },
)

internal val lambda2 = composableLambdaInstance(
    key = 1880297150,
    tracked = false,
    block = @Composable { _: StbPlayerStateHandler, _: FocusRequester ->
    },
)

internal val lambda3 = composableLambdaInstance(
    key = -66121714,
    tracked = false,
    block = @Composable { _: StbPlayerStateHandler ->
    },
)
