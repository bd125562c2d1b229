package com.tordanor.media_ui.compose.mobile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitleS20
import com.tordanor.media_ui.compose.MobilePlayerBox
import kotlin.reflect.KFunction0
import kotlin.reflect.KFunction1

/**
 * The phone's trailer player for a movie or a show: the trailer plays above its title; every progress report saves
 * the trailer position, and its end or back leaves the player.
 */
@Composable
fun MobileTrailerScreen(
    viewModelFactory: () -> ViewModelProvider.Factory,
    onAction: KFunction1<Action, Unit>,
    playerItemStateFlow: KFunction0<*>,
    backAction: () -> Unit,
    trailerHeader: String,
    @Suppress("UNUSED_PARAMETER") mediaListPresenter: KFunction0<*>,
) {
    Column(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        MobilePlayerBox(viewModelFactory, remember { MobileTrailerScreenUpdateProgressLambda(onAction, backAction) }, null, playerItemStateFlow, backAction)
        TextTitleS20(modifier = Modifier.padding(16.dp), color = Color.White, text = trailerHeader)
    }
}
