package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.Utils
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.live_events.StbLiveEventsContentPreviewDescriptions

/** The preview over the rows of the focused movie, show or channel: its name, its year, length and age rating (a channel: its current programme), and its description. */
@Composable
fun StbVodPreviewContent(item: BaseNameEntity, isDescriptionVisible: Boolean = true) {
    val (facts, description) = when (item) {
        is Movie -> listOfNotNull(item.year?.toString(), item.length, item.ageRating).joinToString("  ") to item.description
        is TvShow -> listOfNotNull(item.year?.toString(), item.ageRatings).joinToString("  ") to item.description
        is ChannelItem -> item.programmeList?.let { Utils.INSTANCE.getCurrentProgramme(it)?.title }.orEmpty() to null
        else -> "" to null
    }
    Column(Modifier.padding(horizontal = getAppDimens().value48dp, vertical = getAppDimens().value24dp)) {
        StbTextTitle0_1Bold(item.name, maxLines = 1)
        if (facts.isNotEmpty()) StbTextBody1Regular(facts, color = getStbAppColors().material.onSurfaceVariant, maxLines = 1)
        if (isDescriptionVisible && !description.isNullOrEmpty()) StbTextBody2Regular(description, maxLines = 3)
    }
}

/** The preview over the rows of the focused live event: its name, when it runs and its description. */
@Composable
fun StbLiveEventPreviewContent(item: LiveEvent) {
    Column(Modifier.padding(horizontal = getAppDimens().value48dp, vertical = getAppDimens().value24dp)) {
        StbTextTitle0_1Bold(item.name, maxLines = 1)
        StbLiveEventsContentPreviewDescriptions(item, false)
        if (!item.description.isNullOrEmpty()) StbTextBody2Regular(item.description, maxLines = 3)
    }
}

/** The preview over the channel rows of the focused channel: its name and current programme. */
@Composable
fun StbChannelPreviewContentNew(item: ChannelItem) = StbVodPreviewContent(item, false)
