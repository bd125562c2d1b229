package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details

/** Which kind of item an expanded-description request comes from: a season card or an episode card. */
@Retention(AnnotationRetention.SOURCE)
annotation class ExpandedDescriptionActionType {
    companion object {
        const val SEASON = 0
        const val EPISODES = 1
    }
}
