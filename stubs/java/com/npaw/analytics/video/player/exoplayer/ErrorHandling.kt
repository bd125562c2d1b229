// Stand-in for NPAW's ExoPlayer error reporting (not served): logs the error only.
package com.npaw.analytics.video.player.exoplayer

import com.google.android.exoplayer2.PlaybackException
import com.npaw.exoplayer.CommonExoPlayerAdapter
import com.npaw.shared.extensions.Log

fun handleExoPlayerError(adapter: CommonExoPlayerAdapter, error: PlaybackException, code: String, name: String) {
    Log.Category("NPAW-Analytics").error("player error $code $name: ${error.message}")
}
