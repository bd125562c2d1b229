/*
 * Draws a season card face in two layers inside a box that fills its parent. The season image is
 * cropped to fill the box, and over its centre a column stacks a play icon, a 20dp gap and a
 * centred title read from the payment_how_to_watch string resource. Unlike the other card contents
 * here, it takes no purchase data and shows no payment badge.
 */
package com.tordanor.android.base_ui.compose.stb.vods.rows.cards

import com.tordanor.android.base_ui.common.ViewGroupUtils.formUrlByViewSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto
import com.thundernettvgo.android.R

internal class StbTvShowPaidSeasonCardContent(
    private val logoUrl: String?,
    private val externalPlaceHolder: @Composable (modifier: Modifier, isNoData: Boolean) -> Unit,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        BoxWithConstraints(
            modifier = Modifier.fillMaxSize(1f),
        ) {
            val value12dp = AppDimens.value12dp
            // The sizes come from the laid-out box and are passed to formUrlByViewSize height
            // first, with a null logoUrl sent as an empty string, the same as in the other card
            // contents.
            val cardImageWidth = AppDimens.getPxByDpForImageScale(maxWidth)
            val cardImageHeight = AppDimens.getPxByDpForImageScale(maxHeight)

            ImageGlideComponentNoOptimizing(
                modifier = Modifier.stbVodImageVerticalCardModifier(StbAppColors.material.surface, value12dp),
                contentScale = ContentScale.Crop,
                logoUrl = LogoUrlDto(formUrlByViewSize(cardImageHeight.toInt(), cardImageWidth.toInt(), logoUrl ?: "")),
                externalPlaceHolder = externalPlaceHolder,
            )

            val text = stringResource(R.string.payment_how_to_watch)

            // padding is applied before fillMaxWidth, so the 70% is taken of the width left after
            // 24dp on each side. In a 300dp box the content is 0.7 × 252 = 176.4dp wide, the
            // column with its padding is 224.4dp wide, and it is then centred in the box.
            Column(
                modifier = Modifier
                    .padding(AppDimens.value24dp)
                    .fillMaxWidth(0.7f)
                    .align(alignment = Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                // A null contentDescription makes accessibility services treat the icon as
                // decorative. It keeps its intrinsic width, is 31dp tall and is tinted with the
                // material onSurface colour.
                Icon(
                    painter = painterResource(R.drawable.stb_redesign_play_ic),
                    contentDescription = null,
                    modifier = Modifier
                        .wrapContentWidth()
                        .height(AppDimens.value31dp),
                    tint = StbAppColors.material.onSurface,
                )
                Spacer(modifier = Modifier.height(AppDimens.value20dp))
                // The text needs its own centre alignment, because the column's horizontal
                // alignment only centres the text box and not the wrapped lines inside it.
                StbTextTitle2Bold(
                    text = text,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
