/*
 * Draws the layered body of a horizontal card with a progress bar inside a BoxWithConstraints. The
 * layers are a cropped image sized to the box, the purchase state at the top-left, a progress bar
 * over a bottom gradient, and an optional season/episode label. Children are emitted in that
 * order, so each later one draws over the earlier ones. Every value except the box scope is fixed
 * at construction. The scope's maxWidth and maxHeight size the image request.
 */
package com.tordanor.android.base_ui.compose.stb.vods.rows.cards

import com.tordanor.android.base_ui.common.ViewGroupUtils.formUrlByViewSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraintsScope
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

class StbVodHorizontalContinueCardBoxContent(
    private val externalPlaceHolder: @Composable () -> Unit,
    private val purchaseInfo: PurchaseInfo,
    private val isFree: Boolean,
    private val length: String,
    private val position: Long,
    private val showSeasonEp: String,
    private val logoUrl: String?
) : @Composable BoxWithConstraintsScope.() -> Unit {

    @Composable
    override fun invoke(boxWIt: BoxWithConstraintsScope) {
        with(boxWIt) {
            // Both constraints are converted to pixels so formUrlByViewSize can build a URL for
            // the card's real size; height is passed before width.
            val pxHeight = appDimens.getPxByDpForImageScale(boxWIt.maxHeight)
            val pxWidth = appDimens.getPxByDpForImageScale(boxWIt.maxWidth)
            // The image URL is sized once for the first measured box
            val resultUrl = remember { formUrlByViewSize(pxHeight.toInt(), pxWidth.toInt(), logoUrl ?: "") }

            CoilLoader.ImageCoilComponentScrollDepends(
                Modifier.fillMaxSize(1f),
                LogoUrlDto(resultUrl),
                ContentScale.Crop,
                externalPlaceHolder = externalPlaceHolder,
            )

            CoilLoader.StbPaymentState(Modifier.align(Alignment.TopStart), purchaseInfo, isFree)

            val surfaceVariant2 = stbAppColors.surfaceVariant2
            // The Brush goes from transparent at the top to surfaceVariant2 at the bottom, shading
            // the area behind the progress bar, and remember keeps one instance across
            // recompositions.
            val gradiendBackground = remember { Brush.verticalGradient(listOf(Color.Transparent, surfaceVariant2)) }
            CoilLoader.StbCardProgressIndicatorNew(
                modifier = Modifier
                    .background(gradiendBackground)
                    .align(Alignment.BottomCenter)
                    .padding(start = appDimens.value24dp, end = appDimens.value24dp, bottom = appDimens.value12dp),
                position = position,
                length = length
            )

            // An empty showSeasonEp skips the label entirely; otherwise it is anchored
            // bottom-start with the same 24dp start inset as the progress bar.
            if (showSeasonEp.isNotEmpty()) {
                StbTextComponent.StbTextBody1Bold(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = appDimens.value24dp, bottom = appDimens.value20dp),
                    text = showSeasonEp,
                )
            }
        }
    }
}
