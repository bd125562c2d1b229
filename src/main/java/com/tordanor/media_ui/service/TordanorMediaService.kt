/*
 * Runs an Exo2Player inside a bound Android service and ties it to a MediaPresenterImpl, so
 * playback goes on outside the activity. On creation it builds the player from AppConfigProvider
 * settings and, on API 26 and up, requests audio focus. A bound client reaches the instance
 * through TordanorMediaServiceBinder.service and then calls attachPresenter. From then on the
 * presenter's commands play, pause or mute the player, and each reported MediaModel is stored and
 * decides the foreground state: a notification is posted only while that model is PLAYING.
 */
package com.tordanor.media_ui.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.media_core.MediaAction
import com.tordanor.media_core.MediaModel
import com.tordanor.media_core.MediaPlayerStateListener
import com.tordanor.media_ui.players.exo.Exo2Player
import com.tordanor.media_ui.presenter.MediaPresenterImpl

/**
 * Keeps the player going while the app is in the background (the background-play setting): it
 * holds audio focus, takes the presenter's player actions and shows a foreground notification
 * (id 2334) while the last reported model is playing.
 */
class TordanorMediaService : Service(), MediaPlayerStateListener {

    /**
     * MediaServiceConnection casts the bound IBinder to this type; its service getter returns the
     * live outer instance, which only works for a client in the same process.
     */
    inner class TordanorMediaServiceBinder : Binder() {
        val service: TordanorMediaService get() = this@TordanorMediaService
    }

    private val binder = TordanorMediaServiceBinder()
    /**
     * Created in onCreate and set to null in onDestroy, so the ?. calls make any later action do
     * nothing.
     */
    var exo2Player: Exo2Player? = null
    /**
     * Stays null below API 26; it is kept so that onDestroy abandons the same request that was
     * made.
     */
    var audioFocusRequest: AudioFocusRequest? = null
    var lastMediaModel: MediaModel? = null
    /**
     * True only between a startForeground call and the next stopForeground, so
     * STOP_FOREGROUND_REMOVE is issued once per foreground period.
     */
    private var isForeground = false

    override fun onCreate() {
        super.onCreate()
        exo2Player = Exo2Player(
            context = this,
            showFullExoplayerLog = false,
            showDebugViews = AppConfigProvider.config.diagnosticShowPlayerDebugViews,
            npawEnable = AppConfigProvider.config.isNPAWEnable
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val attributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build()
            // AUDIOFOCUS_GAIN asks for focus of open-ended length; the listener is empty, so a
            // focus change from another app does not touch the player here.
            audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(attributes)
                .setOnAudioFocusChangeListener { }
                .build()
            (getSystemService(Context.AUDIO_SERVICE) as AudioManager).requestAudioFocus(audioFocusRequest!!)
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    /**
     * Only ACTION_STOP_SERVICE is acted on; a null intent or any other action just returns.
     * START_NOT_STICKY means the system does not recreate the service after killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == ACTION_STOP_SERVICE) {
            // Leaving the foreground before stopSelf removes the notification even while clients
            // still keep the service bound.
            stopForeground()
            stopSelf()
        }
        return START_NOT_STICKY
    }

    /**
     * Makes this service the presenter's background listener: player actions and state changes
     * reach it from then on.
     */
    fun attachPresenter(presenter: MediaPresenterImpl) {
        // Overwrites any listener the presenter held before; commands not matched below fall to
        // the empty else branch and are ignored.
        presenter.doServiceActionListener = object : MediaPresenterImpl.DoPlayerAction {
            override fun sendPlayerAction(mediaAction: MediaAction) {
                when (mediaAction.playerAction) {
                    // Resumes only while the held focus request asks for AUDIOFOCUS_GAIN.
                    MediaAction.PlayerCommand.CONTINUE_OLD_URL -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && audioFocusRequest?.focusGain == AudioManager.AUDIOFOCUS_GAIN) exo2Player?.player?.play()
                    MediaAction.PlayerCommand.PAUSE -> exo2Player?.player?.pause()
                    MediaAction.PlayerCommand.MUTE, MediaAction.PlayerCommand.UNMUTE -> {
                        // MUTE sets the volume to 0f and UNMUTE to 1f, the player's full volume.
                        exo2Player?.player?.volume = if (mediaAction.playerAction == MediaAction.PlayerCommand.MUTE) 0f else 1f
                        // Rebuilds the notification from lastMediaModel; with no model yet, or one
                        // that is not PLAYING, this instead leaves the foreground.
                        refreshNotificationAndForegroundStatusByLastModel()
                    }
                    else -> {}
                }
            }
        }
        presenter.serviceMediaModelChangeListener = this
    }

    override fun onMediaPlayerStateChange(mediaModel: MediaModel) {
        // Stored first because the refresh reads only this field.
        lastMediaModel = mediaModel
        refreshNotificationAndForegroundStatusByLastModel()
    }

    /**
     * Shows the notification and stays in the foreground while the last model plays; otherwise
     * leaves the foreground.
     */
    fun refreshNotificationAndForegroundStatusByLastModel() {
        val model = lastMediaModel
        // A null model (no state reported yet) and every state other than PLAYING, a paused one
        // for example, end the foreground and post nothing.
        if (model == null || model.playerState != MediaModel.PlayerState.PLAYING) {
            stopForeground()
            return
        }
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists adds no second channel, so this runs on
            // every refresh; IMPORTANCE_LOW posts without sound.
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW))
            Notification.Builder(this, CHANNEL_ID)
        } else {
            Notification.Builder(this)
        }
        val notification = builder
            .setSmallIcon(applicationInfo.icon)
            .setContentTitle(model.playerItem?.contentTitle ?: "")
            .setOngoing(true)
            .build()
        SPlog.d("TordanorMediaService", "foreground ${model.playerState}")
        // On API 29 and up, FOREGROUND_SERVICE_TYPE_MANIFEST starts the foreground with every type
        // that the manifest declares for this service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
        isForeground = true
    }

    fun stopForeground() {
        if (isForeground) {
            stopForeground(STOP_FOREGROUND_REMOVE)
            isForeground = false
        }
    }

    override fun onDestroy() {
        stopForeground()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest?.let { (getSystemService(Context.AUDIO_SERVICE) as AudioManager).abandonAudioFocusRequest(it) }
        }
        // Released before being set to null, so a late presenter action finds no player rather
        // than a released one.
        exo2Player?.release()
        exo2Player = null
        super.onDestroy()
    }

    companion object {
        /**
         * One fixed id, so a refresh while already in the foreground replaces the posted
         * notification instead of adding a second one.
         */
        const val NOTIFICATION_ID = 2334
        const val CHANNEL_ID = "tordanor_media"
        const val ACTION_INIT = "com.tordanor.service.MEDIA_SERVICE_INTENT_ACTION_INIT"
        const val ACTION_STOP_SERVICE = "com.tordanor.service.MEDIA_SERVICE_INTENT_ACTION_STOP_SERVICE"
    }
}
