package com.tordanor.android.catchup_ui.presentation.stb.compose.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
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
import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Bold
import com.tordanor.android.base_ui.compose.stb.StbTextTitle2Bold
import com.tordanor.android.base_ui.compose.stb.coil.ImageCoilComponent
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto

/**
 * A channel of the catch-up channels grid: its logo (its number where it has none), dimmed and marked when blocked in
 * this region, the lock while it is locked and not the channel last opened with the PIN, the lock also when not bought.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun StbChannelSquareCard(
    channelLogo: String?,
    isBlocked: Boolean,
    isLocked: Boolean,
    purchaseInfo: PurchaseInfo?,
    isFree: Boolean,
    channelNumber: Int,
    sourceItem: MutableInteractionSource,
    id: Int,
) {
    val isLockedValue = remember(id, isLocked) { mutableStateOf(isLocked) }
    if (isLocked) LaunchedEffect(id) { observeLockState(id, isLockedValue) }
    Box(Modifier.fillMaxSize().padding(getAppDimens().value8dp)) {
        if (channelLogo.isNullOrEmpty()) StbTextTitle2Bold(channelNumber.toString(), Modifier.align(Alignment.Center))
        else ImageCoilComponent(Modifier.fillMaxSize().alpha(if (isBlocked) 0.4f else 1f), LogoUrlDto(channelLogo), ContentScale.Fit)
        val mark = when {
            isBlocked -> R.drawable.ic_stb_redesign_geoblock
            isLockedValue.value || !isContentAvailable(isFree, purchaseInfo) -> R.drawable.ic_redesign_lock_filled
            else -> null
        }
        if (mark != null) Image(painterResource(mark), null, Modifier.align(Alignment.TopEnd).size(getAppDimens().value16dp))
    }
}

/** A past programme of the catch-up programmes grid: its start and end time (in milliseconds) and its name. */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun StbCatchupProgrammeCard(programmeName: String?, startTime: Long, endTime: Long, interactionSource: MutableInteractionSource) {
    Column(Modifier.fillMaxSize().padding(getAppDimens().value16dp)) {
        StbTextBody1Bold(DateFormatUtils.formSimpleTime(startTime) + " - " + DateFormatUtils.formSimpleTime(endTime), maxLines = 1)
        StbTextTitle2Bold(programmeName ?: "", Modifier.padding(top = getAppDimens().value8dp), maxLines = 2)
    }
}
