/*
 * Bundles one player command with the media URL, DRM, player item and track or seek parameters, so
 * a single mutable object can carry each request to the player.
 */
package com.tordanor.media_core

import com.tordanor.android.base_core.domain.DrmList
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.analytics.PlayerAnalyticsInfo
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.domain.media.Track

class MediaAction @JvmOverloads constructor(
    var url: String?,
    var playerAction: PlayerCommand,
    var mediaId: Int,
    var mediaStatisticsType: MediaStatisticsType?,
    var drm: DrmList?,
    var playerItem: PlayerItem?,
    val refreshPlaybackUrl: () -> Unit = {},
    playWReady: Boolean = true,
) {
    // Copies only the constructor properties. playWReady falls back to true, and the track fields,
    // analyticsInfo and seekToPosition keep their defaults rather than the source's values.
    constructor(mediaAction: MediaAction) : this(mediaAction.url,
        mediaAction.playerAction,
        mediaAction.mediaId,
        mediaAction.mediaStatisticsType,
        mediaAction.drm,
        mediaAction.playerItem,
        mediaAction.refreshPlaybackUrl
    )

    // Listeners branch on the ordinal (2 continue, 3 pause, 7 mute, 8 unmute): keep this order.
    enum class PlayerCommand {
        IDLE, START_NEW_URL, CONTINUE_OLD_URL, PAUSE, STOP, FORCE_STOP, RELEASE, MUTE, UNMUTE,
        SEEK_TO_POSITION, SELECT_AUDIO_TRACK, SELECT_SUBTITLES_TRACK, SELECT_VIDEO_TRACK, SHOW_DEBUG_VIEW, HIDE_DEBUG_VIEW
    }

    var trackSubtitles: Track? = null
    var trackAudio: Track? = null
    var trackVideo: Track? = null
    // Copies the constructor parameter into a mutable property, so the value can change after
    // construction.
    var playWReady = playWReady
    var analyticsInfo: PlayerAnalyticsInfo? = null
    // Starts at -1 until a caller sets a position.
    var seekToPosition = -1
}
