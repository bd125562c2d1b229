/*
 * Gathers small inline wrappers around calls and types that need Android 8.0 (API 26). They cover
 * notification channel creation and settings, java.time durations, picture-in-picture params,
 * remote actions, receiver registration with an export flag, the SeekBar minimum and foreground
 * service start. RequiresApi(26) on the object makes lint require a version check wherever these
 * wrappers are used. Because they are inline, each body is copied into its call site. The wrappers
 * keep no shared state and need no call order among themselves.
 */
package com.tordanor.android

import android.app.Notification.VISIBILITY_PRIVATE
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.widget.SeekBar
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.tordanor.android.ui_mobile.MobilePipActivity

@RequiresApi(26)
object StartActivityApiModelOutline0 {

    /**
     * IMPORTANCE_NONE is the level at which notifications on this my_service channel are not
     * shown.
     */
    inline fun createServiceChannel(): android.app.NotificationChannel {
        return android.app.NotificationChannel("my_service", "My Background Service", NotificationManager.IMPORTANCE_NONE
        )
    }

    /**
     * On Android, java.time.Duration itself needs API 26 without desugaring, so these fixed
     * durations fall under the object's RequiresApi.
     */
    inline fun tenSecondsDuration(): java.time.Duration {
        return java.time.Duration.ofSeconds(10)
    }

    inline fun fiveSecondsDuration(): java.time.Duration {
        return java.time.Duration.ofSeconds(5)
    }

    inline fun fiveMinutesDuration(): java.time.Duration {
        return java.time.Duration.ofMinutes(5)
    }

    inline fun sixtySecondsDuration(): java.time.Duration {
        return java.time.Duration.ofSeconds(60)
    }

    /**
     * Uses the same id, name and importance as the channel StartActivity creates, so both paths
     * refer to one PUSH_NOTIFIACATION channel.
     */
    inline fun createPushChannel(): android.app.NotificationChannel {
        return android.app.NotificationChannel(
            "PUSH_NOTIFIACATION",
            "Push Notification",
            NotificationManager.IMPORTANCE_HIGH
        )
    }

    inline fun thirtySecondsDuration(): java.time.Duration {
        return java.time.Duration.ofSeconds(30)
    }

    inline fun setChannelLightColor(channel: android.app.NotificationChannel) {
        channel.setLightColor(Color.BLUE)
    }

    inline fun enableChannelVibration(channel: android.app.NotificationChannel) {
        channel.enableVibration(true)
    }

    /**
     * VISIBILITY_PRIVATE shows the notification on a secure lock screen with its sensitive content
     * hidden.
     */
    inline fun setChannelLockscreenVisibility(channel: android.app.NotificationChannel) {
        channel.setLockscreenVisibility(VISIBILITY_PRIVATE)
    }

    /**
     * Returns null when no channel with this id has been created yet.
     */
    inline fun getPushChannel(notificationManager: NotificationManager): android.app.NotificationChannel? {
        return notificationManager.getNotificationChannel(
            "PUSH_NOTIFIACATION"
        )
    }

    inline fun enableChannelLights(channel: android.app.NotificationChannel) {
        channel.enableLights(true)
    }

    inline fun newPipParamsBuilder(): android.app.PictureInPictureParams.Builder {
        return android.app.PictureInPictureParams.Builder()
    }

    inline fun enterPipMode(activity: MobilePipActivity, params: android.app.PictureInPictureParams) {
        activity.enterPictureInPictureMode(params)
    }

    inline fun createRemoteAction(
        it: android.graphics.drawable.Icon,
        actionIntent: PendingIntent
    ): android.app.RemoteAction {
        // Title and content description are both empty strings, leaving the icon and the
        // PendingIntent as the action's content.
        return android.app.RemoteAction(
            it,
            "",
            "",
            actionIntent
        )
    }

    inline fun oneSecondDuration(): java.time.Duration {
        return java.time.Duration.ofSeconds(1)
    }

    inline fun noOp() {}

    inline fun setChannelDescription(channel: android.app.NotificationChannel) {
        channel.setDescription("My channel description")
    }

    /**
     * RECEIVER_EXPORTED lets broadcasts from other apps reach the receiver. The flags overload of
     * Context.registerReceiver exists only from API 26.
     */
    inline fun registerReceiverCompat(
        context: Context,
        broadcastReceiver: BroadcastReceiver,
        intentFilter: IntentFilter
    ) {
        context.registerReceiver(broadcastReceiver, intentFilter, ContextCompat.RECEIVER_EXPORTED)
    }

    inline fun registerPlayerReceiver(
        context: Context,
        it: BroadcastReceiver,
        intentFilter: IntentFilter
    ) {
        // Same registration as registerReceiverCompat, with the receiver passed as it.
        context.registerReceiver(it, intentFilter, ContextCompat.RECEIVER_EXPORTED)
    }

    inline fun setSeekBarMinZero(container: SeekBar) {
        // SeekBar.min exists only from API 26; zero sets the lower bound of the progress range.
        container.min = 0
    }

    inline fun startForegroundCompat(main: StartActivity, intent: Intent) {
        // A service started this way must call startForeground within the system's time limit, or
        // the system stops the app.
        main.startForegroundService(intent)
    }
}
