// Stand-in for the NPAW video analytics adapter (not served): it reports nothing and only detaches from the player.
package com.npaw.analytics.video

import com.npaw.exoplayer.CommonExoPlayerAdapter

class VideoAdapter(private var playerAdapter: CommonExoPlayerAdapter?) {
    fun destroy() {
        playerAdapter?.unregisterListeners()
        playerAdapter = null
    }
}
