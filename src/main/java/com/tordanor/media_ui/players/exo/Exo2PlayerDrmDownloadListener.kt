/*
 * Applies a finished license download from WidevineDownloadTracker to the Exo2Player. Results for
 * a different media id are dropped. Otherwise the key id is stored, playback is prepared when a
 * key set exists, and the model is refreshed.
 */
package com.tordanor.media_ui.players.exo

import com.google.android.exoplayer2.MediaItem
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.media_ui.players.DrmResult

class Exo2PlayerDrmDownloadListener(
    private val exo2Player: Exo2Player
) : WidevineDownloadTracker.DownloadListener {
    override fun onDownLoaded(
        startPosition: Long?,
        mediaItem: MediaItem,
        licenseResult: DrmResult,
        mediaId: Int?,
    ) {
        if (exo2Player.currentMediaId != mediaId) return
        SPlog.d("DRM", " onDownLoaded mediaItem ${mediaItem?.mediaId} licenseResult ${licenseResult.drmPsshKid}")

        exo2Player.lastDrmPsshKId = licenseResult.drmPsshKid

        licenseResult.e?.printStackTrace()

        // Without a keySetId, playback is not prepared here and only the model is refreshed.
        val isFileCreated =
            if (mediaItem?.localConfiguration?.drmConfiguration?.keySetId != null) true else false
        if (isFileCreated) {
            exo2Player.prepare(mediaItem, startPosition)
        }

        exo2Player.refreshModel(licenseResult)
    }
}
