package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1B16Bold

/** The full-screen loading wheel of the phone screens, shown while [progressVisible]. */
@Composable
fun MobileCircularProgress(progressVisible: Boolean = true) {
    if (progressVisible) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = getMobileAppColors().accentColors.primaryColors.default_)
        }
    }
}

/** A text-only action (log out, delete profile) in the accent colour; a tap calls [onClick]. */
@Composable
fun ActionTextButton(modifier: Modifier = Modifier, textActionButton: String, onClick: () -> Unit) {
    TextButton(onClick = onClick, modifier = modifier) {
        TextLabel1B16Bold(text = textActionButton, color = getMobileAppColors().accentColors.primaryColors.default_)
    }
}
