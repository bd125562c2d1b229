/*
 * Returns a click handler that flips a Movie's favorite flag by sending an update action with the
 * negated current value; any other entity type is ignored.
 */
package com.tordanor.android.vod_ui.presentation.stb.movies.compose.player

import androidx.compose.runtime.Composable
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.movie.Movie

@Composable
fun FavEndedClick(
    onActionFunc: (CommonAction) -> Unit,
) = { entity: BaseNameEntity ->
    if (entity is Movie) {
        val isFavorite = entity.isFavorite
        onActionFunc(CommonAction.UpdateFavoriteStateAction(entity, !isFavorite))
    }
}
