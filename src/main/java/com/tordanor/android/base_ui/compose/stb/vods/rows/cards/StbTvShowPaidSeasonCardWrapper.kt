/*
 * Holds the arguments of a paid-season card and renders StbTvShowPaidSeasonCard with them when
 * invoked as a @Composable () -> Unit, forwarding all six fields by name.
 */
package com.tordanor.android.base_ui.compose.stb.vods.rows.cards

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

internal class StbTvShowPaidSeasonCardWrapper(
    private val requester: FocusRequester,
    private val width: Float,
    private val isHeightByWidth: Boolean,
    private val headerClick: () -> Unit,
    private val logoUrl: String?,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // width is a Float here, and headerClick takes no arguments, so it is passed on as is
        // without a season.
        StbTvShowPaidSeasonCard(
            requester = requester,
            width = width,
            isHeightByWidth = isHeightByWidth,
            headerClick = headerClick,
            logoUrl = logoUrl,
            modifier = modifier,
        )
    }
}
