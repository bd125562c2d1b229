/*
 * Shares a MobileEpgController through composition; the default is built only when no provider
 * supplies one, from zero sizes and offsets, empty lists and a new DefaultDomainScope.
 */
package com.tordanor.android.epg_ui.presentation.mobile.environments

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.geometry.Offset

import com.tordanor.android.base_core.domain.DefaultDomainScope
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideState

import kotlinx.collections.immutable.persistentListOf

internal val LocalMobileEpgController = compositionLocalOf {
    MobileEpgController(
        initialFocusedChannelIndex = 0,
        programGuideState = ProgramGuideState(0) { Offset.Zero },
        scope = DefaultDomainScope(),
        channelWidth = 0,
        intervals = persistentListOf(),
        initialOffset = Offset.Zero,
        epgUiItemsValue = persistentListOf(),
    )
}
