/*
 * Draws the picture area of an episode card as layers in a box that fills its parent: a cropped
 * image, a payment badge at the top-start corner, a progress indicator over a vertical gradient at
 * the bottom, and an optional season/episode label at the bottom-start. Later children of the box
 * are drawn above earlier ones, so the label lies over the gradient and the image is the backdrop.
 */
package com.tordanor.android.base_ui.compose.stb.vods.rows.cards

import com.tordanor.android.base_ui.common.ViewGroupUtils.formUrlByViewSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale

import com.tordanor.android.base_core.domain.content_set.PurchaseInfo
import com.tordanor.android.base_ui.compose.CoilLoader
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto

internal class StbTvShowEpisodeCardContent(
    private val logoUrl: String?,
    private val externalPlaceHolder: @Composable (modifier: Modifier, isNoData: Boolean) -> Unit,
    private val purchaseInfo: PurchaseInfo,
    private val isFree: Boolean,
    private val seasonNumber: String?,
    private val episodeNumber: String?,
    private val length: String?,
    private val position: Long?,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        BoxWithConstraints(
            modifier = Modifier.fillMaxSize(1f),
        ) {
            // maxWidth and maxHeight are the box's laid-out constraints, so the image is requested
            // at the card's real size. They go to formUrlByViewSize height first, and a null
            // logoUrl is passed as an empty string.
            val cardImageWidth = AppDimens.getPxByDpForImageScale(maxWidth)
            val cardImageHeight = AppDimens.getPxByDpForImageScale(maxHeight)

            ImageGlideComponentNoOptimizing(
                modifier = Modifier.stbVodImageVerticalCardModifier(StbAppColors.material.surface, AppDimens.value12dp),
                contentScale = ContentScale.Crop,
                logoUrl = LogoUrlDto(formUrlByViewSize(cardImageHeight.toInt(), cardImageWidth.toInt(), logoUrl ?: "")),
                externalPlaceHolder = externalPlaceHolder,
            )

            CoilLoader.StbPaymentState(
                modifier = Modifier
                    .align(alignment = Alignment.TopStart)
                    .padding(top = AppDimens.value12dp),
                purchaseInfo = purchaseInfo,
                isFree = isFree,
            )

            // Example: season "2" and episode "5" give "S2:E5", and no season gives "E5". No
            // episode gives an empty string even when a season is set, and that hides the label
            // below.
            val footerText = if (null == episodeNumber) "" else if (null != seasonNumber) "S$seasonNumber:E$episodeNumber" else "E$episodeNumber"
            val surfaceVariant2 = StbAppColors.surfaceVariant2
            // The gradient is built once and kept for the lifetime of the card
            val brush = remember { Brush.verticalGradient(listOf(Color.Transparent, surfaceVariant2)) }
            // background comes before padding in the chain, so the gradient also spans the 24dp
            // sides and the 12dp bottom. A null length is passed as an empty string, while
            // position may stay null.
            CoilLoader.StbCardProgressIndicatorNew(
                modifier =
                Modifier
                    .background(brush)
                    .align(alignment = Alignment.BottomCenter)
                    .padding(start = AppDimens.value24dp, bottom = AppDimens.value12dp, end = AppDimens.value24dp),
                position = position,
                length = length ?: "",
            )
            if (footerText.isNotEmpty()) {
                StbTextBody1Bold(
                    text = footerText,
                    modifier =
                    Modifier
                        .align(alignment = Alignment.BottomStart)
                        .padding(start = AppDimens.value24dp, bottom = AppDimens.value20dp),
                )
            }
        }
    }
}
