/*
 * Picks one of three full-description composables by variant and renders it with the same six
 * arguments in the same order.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tordanor.android.base_ui.common.ViewGroupUtils
import coil.ImageLoaders

/**
 * Holds the content until it is invoked from a composable context; nothing is rendered at
 * construction.
 */
class VodFullDescriptionLambda(
    private val modifier: Modifier,
    private val name : String,
    private val labelRow : String,
    private val description : String,
    private val directors : String,
    private val stars : String,
    private val variant: Int,
) {
    @Composable
    operator fun invoke() {
        // Only 0 and 1 are matched explicitly; any other value, such as 2 or -1, renders
        // StbVodFullDescriptionContent.
        when(variant) {
            0 -> ViewGroupUtils.StbOnDemandFullDescription(
                modifier,
                name,
                labelRow,
                description,
                directors,
                stars
            )
            1 -> ImageLoaders.MobileOnDemandFullDescriptionContent(
                modifier,
                name,
                labelRow,
                description,
                directors,
                stars
            )
            else -> ViewGroupUtils.StbVodFullDescriptionContent(
                modifier,
                name,
                labelRow,
                description,
                directors,
                stars
            )
        }
    }
}
