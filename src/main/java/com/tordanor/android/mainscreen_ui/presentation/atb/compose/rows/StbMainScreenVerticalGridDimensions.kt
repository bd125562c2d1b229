/*
 * Maps a row model to the pixel dimensions its mina list needs. Banner rows use a square of
 * value12 dp, and every other row uses the card size for its type at the given screen height. The
 * third dimension is value16 dp in every case, and all three are converted to pixels with the
 * supplied density.
 */
package com.tordanor.android.mainscreen_ui.presentation.atb.compose.rows

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_ui.compose.stb.getStbCardSizeByType
import com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row.MinaListDimensions
import com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row.MinaListPxDimensions
import com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row.roundToPx

internal class StbMainScreenVerticalGridDimensions(
    private val value12: Float,
    private val height: Int,
    private val value16: Float,
    private val density: Density,
) : (CommonRowsDataModel?) -> MinaListPxDimensions {
    override fun invoke(item: CommonRowsDataModel?): MinaListPxDimensions {
        // A null row has a null type, so it is not a banner and its null type goes to
        // getStbCardSizeByType.
        val size = if (item?.type is SourceDataType.BannerType) {
            DpSize(value12.dp, value12.dp)
        } else {
            getStbCardSizeByType(item?.type, height)
        }
        return MinaListDimensions(
            size.width,
            size.height,
            value16.dp,
        ).roundToPx(density)
    }
}
