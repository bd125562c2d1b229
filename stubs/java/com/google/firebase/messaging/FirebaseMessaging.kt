// Stand-in for Firebase Cloud Messaging (not served): the push token is made here, one per install (random, kept in the app's
// preferences), and a message reaches the app's FirebaseMessagingService as the device's Firebase hands it on: a start with
// com.google.firebase.MESSAGING_EVENT and the message's data as extras (the launcher's `push` step), then onMessageReceived
// on a worker thread.
package com.google.firebase.messaging

import android.app.ActivityThread
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.security.SecureRandom

class FirebaseMessaging private constructor() {
    @Synchronized
    fun getToken(): Task<String> {
        val prefs = ActivityThread.currentApplication().getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
        val token = prefs.getString("token", null) ?: "${random(16)}:APA91b${random(105)}".also { prefs.edit().putString("token", it).apply() }
        return Tasks.forResult(token)
    }

    private fun random(bytes: Int) =
        Base64.encodeToString(ByteArray(bytes).also { SecureRandom().nextBytes(it) }, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)

    companion object {
        private val INSTANCE = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = INSTANCE
    }
}

class RemoteMessage(val messageId: String?, val data: Map<String, String> = emptyMap())

abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val extras = intent?.takeIf { it.action == "com.google.firebase.MESSAGING_EVENT" }?.extras ?: return START_NOT_STICKY
        val data = extras.keySet().filter { !it.startsWith("google.") }.associateWith { extras.getString(it).orEmpty() }
        Thread { onMessageReceived(RemoteMessage(extras.getString("google.message_id"), data)); stopSelf(startId) }.start()
        return START_NOT_STICKY
    }
}
