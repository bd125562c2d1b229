/*
 * Switches the details content to its Top state, waits briefly, then rebuilds the more-like-this
 * list from the source's loaded items with formMoreLikeThis.
 */
package com.tordanor.android.vod_ui.presentation.stb.common.details

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.stb.vods.rows.cards.StbDetailsContentUiState
import kotlinx.coroutines.delay

suspend fun loadMoreLikeThis(
  source: PagingSource<*>,
  oldSelectedItem: BaseNameEntity,
  selectedSub: BaseNameEntity?,
  contentUiState: MutableState<StbDetailsContentUiState>,
  moreLikeThis: MutableState<ListDto?>
) {
  if (contentUiState.value != StbDetailsContentUiState.Top)
    contentUiState.value = StbDetailsContentUiState.Top

  // Suspends for 100 ms after the state switch. If the calling coroutine is cancelled during this
  // wait, moreLikeThis keeps its old value.
  delay(100L)

  val data = source.dataList ?: emptyList()

  moreLikeThis.value = formMoreLikeThis(data, oldSelectedItem, selectedSub)
}
