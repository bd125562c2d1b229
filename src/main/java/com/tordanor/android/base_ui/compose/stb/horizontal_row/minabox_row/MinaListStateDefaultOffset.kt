/*
 * Provides a shared function, through INSTANCE, that ignores the position provider it is given and
 * always yields Offset.Zero.
 */
package com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row

import androidx.compose.ui.geometry.Offset

class MinaListStateDefaultOffset : (MinaListPositionProvider) -> Offset {
    override operator fun invoke(minaList: MinaListPositionProvider): Offset = Offset.Zero

    companion object {
        val INSTANCE = MinaListStateDefaultOffset()
    }
}
