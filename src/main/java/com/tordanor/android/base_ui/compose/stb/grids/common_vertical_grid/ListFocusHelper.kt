package com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.key.KeyEvent
import com.tordanor.android.base_ui.compose.stb.base_details_screen.KeyRestrictModifierFactory

/** The episode (or its description) that had the focus last, so the grid can give it back. */
data class FocusItemDataExtendedEpisodes(val index: Int, val isDescription: Boolean)

class ListFocusHelper {
    var lastFocusItemData: FocusItemDataExtendedEpisodes? = null
}

/** Lets an up/down key through to [keyHandle] at most once per [time] ms, before the focus moves in the column. */
fun Modifier.keyRestrictModForInterceptColumn(time: Long = 70L, keyHandle: KeyEvent.() -> Boolean): Modifier =
    composed { KeyRestrictModifierFactory(1, time, keyHandle)(this) }
