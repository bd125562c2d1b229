/*
 * Draws the top-left corner of the guide: the date cell shows the day under the scrolled timeline
 * from getDate, falling back to the day of the current time, and a separate corner image fills its
 * box with a cropped placeholder drawable.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import androidx.compose.foundation.background
import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_ui.compose.stb.StbTextBody2Regular
import com.tordanor.android.base_ui.compose.stb.coil.ImageCoilComponentScrollDepends
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto
import com.tordanor.android.base_ui.compose.stb.getStbAppColors
import com.thundernettvgo.android.R

import androidx.compose.ui.layout.ContentScale

/**
 * Holds getDate and, when invoked as a composable lambda, renders TopCornerCell with it.
 */
class ProgramGuideTopCornerContent(
    private val getDate: () -> Long?,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The current time is read on each recomposition and is used only when getDate returns
        // null.
        TopCornerCell(
            timeInMills = System.currentTimeMillis(),
            getDate = getDate,
        )
    }
}

/** The guide's top corner: the day under the scrolled timeline ([getDate]), else the day of [timeInMills]. */
@Composable
fun TopCornerCell(timeInMills: Long, getDate: () -> Long?) {
    Box(Modifier.fillMaxSize().background(getStbAppColors().material.background)) {
        StbTextBody2Regular(DateFormatUtils.formatMillisToDayMonth(getDate() ?: timeInMills))
    }
}

@Composable
fun ProgramGuideCornerImage(getDate: () -> Long?) {
    Box(
        modifier = Modifier.fillMaxSize(1f),
        contentAlignment = Alignment.Center,
    ) {
        // Always shows the placeholder drawable, scaled with Crop to fill the box.
        ImageCoilComponentScrollDepends(
            modifier = Modifier.fillMaxSize(1f),
            logoUrl = LogoUrlDto(R.drawable.card_partner_product_placeholder),
            contentScale = ContentScale.Crop,
            modForSuccess = Modifier,
        )
    }
}
