package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.thundernettvgo.android.R
import com.tordanor.android.base_ui.compose.LocalStbLogoController
import com.tordanor.android.base_ui.compose.common.getAppDimens

/** True while an operation that blocks the whole frame runs; LongOperationScreenNew covers the frame meanwhile. */
val longOperationState = mutableStateOf(false)

@Composable
fun LongOperationScreenNew() {
    if (!longOperationState.value) return
    // While the cover shows, the frame (StbMainFrameView) holds back every key, so none reaches the
    // screen below; that screen keeps its focus for when the operation ends.
    Box(
        Modifier.fillMaxSize().background(getStbAppColors().material.background.copy(alpha = 0.7f)).focusable(),
        contentAlignment = Alignment.Center,
    ) { CircularProgressIndicator(color = getStbAppColors().material.primary) }
}

/** The app's logo over the frame's top corner, while the logo controller shows it. */
@Composable
fun BigLogoComponent() {
    if (!LocalStbLogoController.current.isVisible.value) return
    Box(Modifier.fillMaxSize().padding(getAppDimens().value24dp), contentAlignment = Alignment.TopEnd) {
        Image(painterResource(R.drawable.ic_app_logo_for_dark_theme), contentDescription = null)
    }
}
