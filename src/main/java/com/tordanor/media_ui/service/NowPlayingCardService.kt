/*
 * Runs a media browser service whose onCreate builds a player, sets up a media session that
 * launches the app's single activity, takes audio focus and publishes a play/pause playback state.
 * onDestroy undoes this: it gives focus back only when the flag set in onCreate is true, then
 * releases the session. Binding returns an empty binder, and browser clients get no root.
 */
package com.tordanor.media_ui.service

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.browse.MediaBrowser
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.service.media.MediaBrowserService
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_ui.di.AppTordanor
import com.tordanor.media_core.MediaPlayerStateListener
import com.tordanor.media_ui.players.exo.Exo2Player
import com.tordanor.media_ui.presenter.MediaPresenterImpl

class NowPlayingCardService : MediaBrowserService() {
    /**
     * On older SDKs the same instance must be passed to both requestAudioFocus and
     * abandonAudioFocus, because the system matches the request by listener, so it is kept as one
     * field.
     */
    private val audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { }
    private val mediaPlayerStateListener: MediaPlayerStateListener = MediaPlayerStateListener { }
    private var audioManager: AudioManager? = null
    private var audioFocusRequest: AudioFocusRequest? = null
    private var mediaSession: MediaSession? = null
    private var exo2Player: Exo2Player? = null
    private var mediaPresenter: MediaPresenterImpl? = null
    /**
     * Set in onCreate just before focus is requested; onDestroy reads it to decide whether there
     * is focus to give back.
     */
    private var audioFocusRequested = false
    inner class NowPlayingCardServiceBinder : Binder()

    override fun onCreate() {
        super.onCreate()
        /**
         * The cast throws ClassCastException if the application object is not an AppTordanor.
         */
        val showFullExoplayerLog = (application as AppTordanor).systemProvider.showFullExoplayerLog()
        exo2Player = Exo2Player(
                context = this,
                showFullExoplayerLog = showFullExoplayerLog,
                showDebugViews = AppConfigProvider.config.diagnosticShowPlayerDebugViews,
                npawEnable = AppConfigProvider.config.isNPAWEnable
        )

        mediaSession = MediaSession(applicationContext, "NowPlayingCardService").apply {
            // Asks for media-button and transport-control events to be routed to the callback set
            // below.
            setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS or
                    MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS)
            setCallback(object : MediaSession.Callback() {
                override fun onPlay() {
                    super.onPlay()

                }

                override fun onPause() {
                    super.onPause()

                }
            })

            val applicationClazz = (application as AppTordanor).systemProvider.currentSingleActivityClassName
            val intent = Intent(applicationContext, applicationClazz)
            // FLAG_UPDATE_CURRENT makes a later PendingIntent with request code 99 and a matching
            // intent replace this one's extras; a mutability flag is required when targeting
            // Android 12 or later.
            val pi = PendingIntent.getActivity(
                    applicationContext,
                    99 /*request code*/, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            setSessionActivity(pi)
        }
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        val audioAttrs = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()

        /**
         * AudioFocusRequest exists only from API 26, so on older devices the field stays null and
         * the listener-based calls are used instead.
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest =
                    AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).apply {
                        setOnAudioFocusChangeListener(audioFocusChangeListener)
                        setAudioAttributes(audioAttrs)
                    }.build()
        }


        /**
         * Only play and pause are offered as actions to controllers.
         */
        val state = PlaybackState.Builder()
                .setActions(PlaybackState.ACTION_PLAY or PlaybackState.ACTION_PAUSE)
                .build()

        if (!audioFocusRequested) {
            audioFocusRequested = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (audioManager != null) {
                    // The !! relies on audioFocusRequest having been built in the same SDK branch
                    // above.
                    audioManager!!.requestAudioFocus(audioFocusRequest!!)
                }
            } else {
                audioManager?.requestAudioFocus(audioFocusChangeListener,  // Use the music stream.
                        AudioManager.STREAM_MUSIC,  // Request permanent focus.
                        AudioManager.AUDIOFOCUS_GAIN)
            }
        }

        /**
         * The state is set before isActive, so the session already carries its actions when it
         * becomes active.
         */
        mediaSession?.setPlaybackState(state)
        mediaSession?.isActive = true
    }

    override fun onDestroy() {
        super.onDestroy()
        if (audioFocusRequested) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Mirrors the SDK split in onCreate, handing back the same request object or
                // listener that was used to request focus.
                audioFocusRequest?.let { audioManager?.abandonAudioFocusRequest(it) }
            } else {
                audioManager?.abandonAudioFocus(audioFocusChangeListener)
            }
        }
        // The field is not cleared after release, so the session must not be used afterwards.
        mediaSession?.release();
    }

    override fun onBind(intent: Intent?): IBinder {
        return NowPlayingCardServiceBinder()
    }

    /**
     * A null root refuses the connection for every browser client.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? {
        return null
    }

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowser.MediaItem>>) {
    }
}
