package com.tordanor.android.vod_ui.presentation.stb.movies.compose.player

import androidx.compose.runtime.Composable
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.movie.MovieAction
import com.tordanor.android.base_ui.compose.stb.PopupDto
import com.tordanor.android.base_ui.compose.stb.popups.DialogManager

@Composable
fun PlayClick(
    dialogManager: DialogManager,
    onActionFunc: (Any) -> Unit,
) = { entity: BaseNameEntity ->
    if (entity is Movie) {
        // Built once and used both as the direct action and as the payment success callback.
        val action = MovieAction.SelectMovieAction(entity, false)
        val isContentAvailable = isContentAvailable(entity.free, entity.purchaseInfo)

        // isBlockedByAcl is nullable, so only an explicit true shows the popup, and then no select
        // or payment action is sent.
        if (entity.isBlockedByAcl == true) {
            dialogManager.updateDialogDto(
                PopupDto(
                    entity.name,
                    null,
                    true, false, 0, null, null, false, 248,
                ),
            )
        } else {
            if (!isContentAvailable) {
                // The movie is selected only after the payment check succeeds
                val successAction = { onActionFunc(action) }
                onActionFunc(
                    CommonAction.CheckPaymentStateAction(entity, successAction = successAction),
                )
            } else {
                onActionFunc(action)
            }
        }
    }
}
