/*
 * Maps cast session callbacks to the drawer's playback location. Started and resumed sessions
 * switch it to remote. Ended sessions, failed starts and failed resumes switch it back to local.
 */
package com.tordanor.media_ui.presentation.mobile

import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.tordanor.android.base_ui.media.MobileMediaControlDrawer.PlaybackLocation

/** Switches the drawer between local and remote playback as cast sessions start and end. */
class CastRemoteSessionManagerListener(private val owner: MobileBasePipPlayerFragment<*>) : SessionManagerListener<CastSession> {
    /**
     * Does nothing while the owner has no drawer.
     */
    private fun remote(isRemote: Boolean) {
        owner.mediaControlDrawer?.changePlaybackState(if (isRemote) PlaybackLocation.REMOTE else PlaybackLocation.LOCAL)
    }

    override fun onSessionStarted(session: CastSession, sessionId: String) = remote(true)
    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) = remote(true)
    override fun onSessionEnded(session: CastSession, error: Int) = remote(false)
    /**
     * The in-between callbacks (starting, ending, resuming, suspended) leave the location
     * unchanged, so a suspended session still shows as remote.
     */
    override fun onSessionStarting(session: CastSession) {}
    override fun onSessionStartFailed(session: CastSession, error: Int) = remote(false)
    override fun onSessionEnding(session: CastSession) {}
    override fun onSessionResuming(session: CastSession, sessionId: String) {}
    override fun onSessionResumeFailed(session: CastSession, error: Int) = remote(false)
    override fun onSessionSuspended(session: CastSession, reason: Int) {}
}
