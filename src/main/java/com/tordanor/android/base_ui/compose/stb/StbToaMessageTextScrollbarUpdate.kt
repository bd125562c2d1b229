/*
 * Syncs scroll bar state with the content: the bar shows only when the text overflows. The end
 * counts as reached when nothing scrolls or when isAtBottom was passed as true.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState

class StbToaMessageTextScrollbarUpdate (
    private val scrollState: ScrollState,
    private val isAtBottom :Boolean,
    private val onScrollToEnd: (Boolean) -> Unit,
    private val isNeedScrollbar : MutableState<Boolean>
) {
       operator fun invoke(){
           isNeedScrollbar.value = scrollState.maxValue > 0
           if(scrollState.maxValue == 0 || isAtBottom) {
               onScrollToEnd(true)
           }
        }
   }
