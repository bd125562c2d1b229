/*
 * Tracks the active Cast session in CastManager and logs session lifecycle events. Starting or
 * resuming a session stores it. Starting also registers CastManager's shared status callback on
 * the remote media client and asks the view model to load. Ending clears the shared field only
 * when the ending session is the stored one. Suspension and resume failure are ignored.
 */
package com.tordanor.media_ui.cast

import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.tordanor.android.base_core.qa.SPlog

class CastSessionListener : SessionManagerListener<CastSession> {
    private val TAG = "SetplCastSessionListen"

    override fun onSessionStarting(session: CastSession) {
        SPlog.d(TAG, "onSessionStarting($session)")
    }

    override fun onSessionStarted(session: CastSession, sessionId: String) {
        CastManager.castSession = session
        SPlog.d(TAG, "onSessionStarted($session,$sessionId)")
        // The ?. chain skips registration when there is no stored session or no remote media
        // client.
        CastManager.castSession?.remoteMediaClient?.registerCallback(CastManager.castStatusCallback)
        // The item chosen in the cast dialog (CastViewModel.setData) loads on the new session.
        CastManager.castViewModel?.loadUrlToClient()
    }

    override fun onSessionStartFailed(session: CastSession, error: Int) {
        SPlog.d(TAG, "onSessionStartFailed($session, $error)")
    }

    override fun onSessionEnding(session: CastSession) {
        SPlog.d(TAG, "onSessionEnding($session)")
    }

    /**
     * Resume stores the session but neither registers the status callback nor loads media.
     */
    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
        CastManager.castSession = session
        SPlog.d(TAG, "onSessionResumed($session,$wasSuspended)")
    }

    override fun onSessionResumeFailed(session: CastSession, error: Int) {
    }

    override fun onSessionSuspended(session: CastSession, reason: Int) {
    }

    override fun onSessionEnded(session: CastSession, error: Int) {
        // The identity check stops an unrelated session that is ending from clearing a different
        // session that is stored.
        if (session === CastManager.castSession) {
            CastManager.castSession = null
        }
        SPlog.d(TAG, "onSessionEnded($session,$error) \n${CastManager.castSession}")
    }

    override fun onSessionResuming(session: CastSession, sessionId: String) {
        SPlog.d(TAG, "onSessionResuming($session,$sessionId)")
    }
}
