/*
 * Puts a fixed list into Compose state after a short loading phase, and ends in either the empty
 * or the content state.
 */
package com.tordanor.android.my_list_ui.mobile.compose

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_ui.compose.ContentState
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import kotlinx.coroutines.delay

class MobileMyListContentLoader(
    private val content: ListDto,
    private val contentState: MutableState<ContentState>,
    private val gridContent: MutableState<ListDto>,
) {
    suspend fun load() {
        contentState.value = ContentState.LOADING
        // Keeps LOADING showing for 350 ms; if the coroutine is cancelled during this wait, the
        // state stays LOADING.
        delay(350)
        if (content.data.isEmpty()) {
            gridContent.value = ListDto(listOf())
            contentState.value = ContentState.EMPTY
        } else {
            gridContent.value = content
            contentState.value = ContentState.CONTENT
        }
    }
}
