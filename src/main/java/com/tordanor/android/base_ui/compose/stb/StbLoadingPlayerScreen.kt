/*
 * Shows a placeholder for the player while it loads: a Black800 backdrop with a centred, padded
 * box that stacks the logo and a spinning loader.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.tordanor.android.login_ui.presentation.mobile.compose.LogoImage

@Composable
fun StbLoadingPlayerScreen(modifier: Modifier = Modifier) {
    Box(modifier = modifier.background(StbColors.Black800)) {
        Box(modifier = Modifier
            .align(Alignment.Center)
            .background(Color.Transparent)
            .padding(all = 20.dp)
            .wrapContentSize()) {
            LogoImage(Modifier.fillMaxSize())
            // Drawn after the logo, so the 56dp loader sits on top of it, pinned to the bottom
            // centre and lifted 8dp.
            StbInfiniteLoader(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 8.dp)
                        .size(56.dp)
            )
        }
    }
}
