/*
 * Holds the arguments for a full on-demand description and, when invoked as a composable, picks
 * the plain layout for variant 0 and the popup layout otherwise. Both branches receive the same
 * seven values in the same order.
 */
package com.tordanor.android.base_ui.compose.mobile.components.poster

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class FullDescriptionContent(
    val variant: Int,
    val modifier: Modifier,
    val name: String,
    val labelRow: String,
    val description: String,
    val directors: String,
    val stars: String,
    val backClick: () -> Unit,
) : @Composable() () -> Unit {
    @Composable
    override fun invoke() {
        // Any variant other than 0, including negative values, selects the popup layout.
        when (variant) {
            0 -> MobileOnDemandFullDescription(
                modifier,
                name,
                labelRow,
                description,
                directors,
                stars,
                backClick
            )
            else -> MobileOnDemandFullDescriptionWithPopup(
                modifier,
                name,
                labelRow,
                description,
                directors,
                stars,
                backClick
            )
        }
    }
}
