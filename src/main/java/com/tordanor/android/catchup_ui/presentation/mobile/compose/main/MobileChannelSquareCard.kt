/*
 * Draws one catch-up channel as a fixed-size square in the phone layout: the logo fitted inside,
 * the channel number at the bottom-right, and a lock icon at the top-right while a remembered lock
 * flag is set. The flag starts from isLocked. For locked channels only, it is handed to
 * LockedStateObserver, which runs as an effect keyed on the channel id. The icon follows that
 * flag, not the parameter.
 */
package com.tordanor.android.catchup_ui.presentation.mobile.compose.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1S14
import com.tordanor.android.base_ui.compose.stb.coil.ImageCoilComponent
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto

/**
 * A catch-up channel's square card: its logo and number; a locked channel shows the lock until its PIN is entered,
 * a blocked or not bought one is dimmed.
 */
@Composable
fun MobileChannelSquareCard(channelLogo: String, isBlocked: Boolean, isLocked: Boolean, isFree: Boolean, purchaseInfo: PurchaseInfo?, channelNumber: Int, id: Int) {
    val isLockedValue = remember(id) { mutableStateOf(isLocked) }
    if (isLocked) LaunchedEffect(id, block = LockedStateObserver(id, isLockedValue))
    // Both conditions must hold, so a blocked channel is dimmed whatever isContentAvailable
    // returns for its free flag and purchase info.
    val isAvailable = !isBlocked && isContentAvailable(isFree, purchaseInfo)
    // The alpha sits on the whole box, so an unavailable card draws its logo, number and lock all
    // at half opacity.
    Box(Modifier.size(getAppDimens().value64dp).alpha(if (isAvailable) 1f else 0.5f)) {
        ImageCoilComponent(Modifier.fillMaxSize(), LogoUrlDto(channelLogo), ContentScale.Fit)
        TextLabel1S14(modifier = Modifier.align(Alignment.BottomEnd), text = channelNumber.toString())
        // Reads the remembered flag, so the icon goes away as soon as the observer sets the flag
        // to false.
        if (isLockedValue.value) Image(painterResource(R.drawable.ic_redesign_lock_filled), null, Modifier.align(Alignment.TopEnd).size(getAppDimens().value16dp))
    }
}
