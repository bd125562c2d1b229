/*
 * Draws a simpler season card face: a cropped image sized from the box's own constraints, with a
 * payment badge over it at the top-start corner, and no placeholder, progress bar or label.
 */
package com.tordanor.android.base_ui.compose.stb.vods.rows.cards

import com.tordanor.android.base_ui.common.ViewGroupUtils.formUrlByViewSize
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

import com.tordanor.android.base_core.domain.content_set.PurchaseInfo
import com.tordanor.android.base_ui.compose.CoilLoader
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto

internal class StbTvShowSeasonSimpleImageCardContent(
    private val logoUrl: String?,
    private val purchaseInfo: PurchaseInfo,
    private val isFree: Boolean,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        BoxWithConstraints(
            modifier = Modifier.fillMaxSize(1f),
        ) {
            // The pixel sizes are taken from the laid-out box and passed height first, and a null
            // logoUrl goes on as an empty string.
            val cardImageWidth = AppDimens.getPxByDpForImageScale(maxWidth)
            val cardImageHeight = AppDimens.getPxByDpForImageScale(maxHeight)

            // This card loads its image through ImageCoilComponent, with the material background
            // colour and an explicit fillMaxSize. The episode and paid-season contents instead use
            // ImageGlideComponentNoOptimizing with the surface colour and a placeholder.
            ImageCoilComponent(
                modifier = Modifier.fillMaxSize(1f).stbVodImageVerticalCardModifier(StbAppColors.material.background, AppDimens.value12dp),
                logoUrl = LogoUrlDto(
                    formUrlByViewSize(
                        cardImageHeight.toInt(), cardImageWidth.toInt(), logoUrl ?: "",
                    ),
                ),
                contentScale = ContentScale.Crop,
            )

            // Declared after the image, so the badge is drawn above it. The 12dp top padding keeps
            // it off the card's top edge.
            CoilLoader.StbPaymentState(
                modifier = Modifier
                    .align(alignment = Alignment.TopStart)
                    .padding(top = AppDimens.value12dp),
                purchaseInfo = purchaseInfo,
                isFree = isFree,
            )
        }
    }
}
