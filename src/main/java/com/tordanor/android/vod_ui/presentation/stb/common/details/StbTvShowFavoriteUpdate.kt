/*
 * Copies a show's favorite flag into Compose state, so readers of that state recompose.
 */
package com.tordanor.android.vod_ui.presentation.stb.common.details

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.tv_show.TvShow

fun setFavoriteState(item: TvShow, isFavoriteState: MutableState<Boolean?>) {
    isFavoriteState.value = item.isFavorite
}
