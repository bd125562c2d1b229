/*
 * The TV box player's info panel for a movie, an episode or a live event. It shows the name, the
 * caller's label line and the description.
 */
package com.tordanor.android.vod_ui.presentation.stb.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Regular
import com.tordanor.android.base_ui.compose.stb.StbTextBody2Regular
import com.tordanor.android.base_ui.compose.stb.StbTextTitle1Bold

/** The player's info panel for on-demand content: name, the label line and the description. */
@Composable
fun StbOnDemandPlayerInfoExtended(item: BaseIdEntity, label: String) {
    // Only Movie, TvShowEpisode and LiveEvent carry a description here; any other item gets null.
    val description = when (item) {
        is Movie -> item.description
        is TvShowEpisode -> item.description
        is LiveEvent -> item.description
        else -> null
    }
    Column(modifier = Modifier.padding(getAppDimens().value40dp)) {
        // An item that is not a BaseNameEntity passes a null name.
        StbTextTitle1Bold((item as? BaseNameEntity)?.name)
        StbTextBody1Regular(label)
        StbTextBody2Regular(description)
    }
}
