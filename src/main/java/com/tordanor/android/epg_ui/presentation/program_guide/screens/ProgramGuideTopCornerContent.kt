package com.tordanor.android.epg_ui.presentation.program_guide.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.tordanor.android.base_ui.compose.CoilLoader
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto
import com.thundernettvgo.android.R

import okio.Utf8

import androidx.compose.ui.layout.ContentScale

/**
 * Top corner cell of the grid. getDate supplies the shown date and may return null.
 */
class ProgramGuideTopCornerContent(
    private val getDate: () -> Long?,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The current time is read again on every recomposition.
        CoilLoader.TopCornerCell(
            timeInMills = System.currentTimeMillis(),
            getDate = getDate,
        )
    }
}

/**
 * Corner image showing the placeholder drawable, centred and cropped to fill its cell.
 */
@Composable
fun ProgramGuideCornerImage(getDate: () -> Long?) {
    Box(
        modifier = Modifier.fillMaxSize(1f),
        contentAlignment = Alignment.Center,
    ) {
        Utf8.ImageCoilComponentScrollDepends(
            modifier = Modifier.fillMaxSize(1f),
            logoUrlDto = LogoUrlDto(
                bacRes = R.drawable.card_partner_product_placeholder
            ),
            scale = ContentScale.Crop,
            modifierFun = Modifier,
            getDate = getDate,
        )
    }
}
