/*
 * A foreground service runs a background thread that listens for UDP messages through UDPHelper.
 * On a TV box it answers "ping" messages for the stored profile with a "device" message holding
 * this device's id and name. It also opens StbSingleActivity for "play" messages aimed at both
 * this profile and this device. onCreate builds the Pinger and posts the foreground notification,
 * onStartCommand swaps in a fresh Pinger and starts it, and onDestroy ends the current helper.
 * Profile and device ids are read from the "Shared_Pref" preferences file.
 */
package com.tordanor.android.udp_service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.tordanor.android.utils.DrawableUtils
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.tordanor.android.base_core.domain.udp.DeviceInfo
import com.tordanor.android.base_core.domain.udp.UdpMessage
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_core.udp.UDPHelper
import com.tordanor.android.ui_stb.mainframe.StbSingleActivity
import com.thundernettvgo.android.R
import java.io.IOException

class UDPPingService : Service() {

    /**
     * Set in onCreate and replaced on each onStartCommand, so it is null only before onCreate
     * runs.
     */
    var pinger: Pinger? = null

    /**
     * A Thread can be started only once, so each new start of the service needs a new Pinger
     * instance.
     */
    class Pinger(
        val context: Context,
    ) : Thread() {
        val PREFS_FILE = "Shared_Pref"
        val PREFS_USERDATA_PROFILE_ID_STR = "PREFS_USERDATA_PROFILE_ID_STR"
        val PREFS_USERDATA_DEVICE_IDENTIFIER = "PREFS_USERDATA_DEVICE_IDENTIFIER"

        /**
         * Assigned on the pinger thread inside run but read from the main thread in onStartCommand
         * and onDestroy, so it stays null until run has built the helper and those end() calls are
         * then skipped.
         */
        var udp: UDPHelper? = null

        override fun run(): Unit {
            try {
                udp = UDPHelper(context,
                    object : UDPHelper.BroadcastListener {
                        override fun onReceive(message: String, fromId: String) {
                            SPlog.d(TAG, "receive message $message from $fromId")
                            SPlog.d(TAG, "onReceive")
                            if (DrawableUtils.isDeviseTVBox(context)) {
                                // Malformed JSON and a null result from Gson both make the
                                // listener return, so the message is dropped without a reply.
                                val messageObj: UdpMessage = try {
                                    Gson().fromJson(message, UdpMessage::class.java)
                                } catch (e: JsonParseException) {
                                    null
                                } ?: return
                                var prefs: SharedPreferences? =
                                    context.applicationContext?.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)

                                // Only "ping" and "play" are handled; any other messageType falls
                                // through and is ignored.
                                if (messageObj.messageType == "ping") {
                                    val profileId =
                                        prefs?.getString(PREFS_USERDATA_PROFILE_ID_STR, null)

                                    SPlog.d(TAG, messageObj.userInfo?.id + "  " + profileId)

                                    // Answer a ping for this profile with this device's id and name
                                    if (profileId == messageObj.userInfo?.id) {
                                        prefs = context.applicationContext?.getSharedPreferences(
                                            PREFS_FILE,
                                            Context.MODE_PRIVATE
                                        )
                                        val devId: String? =
                                            prefs?.getString(PREFS_USERDATA_DEVICE_IDENTIFIER, null)

                                        val manufacturer = Build.MANUFACTURER
                                        val model = Build.MODEL

                                        // The startsWith check is case-sensitive: manufacturer
                                        // "box" with model "box 4K" gives "Box 4K", and model "M1"
                                        // gives "Box M1". Manufacturer "Box" with model "box 4K"
                                        // gives "Box box 4K".
                                        val devName = if (model.startsWith(manufacturer)) {
                                            capitalize(model)
                                        } else {
                                            capitalize(manufacturer).plus(" ").plus(model)
                                        }

                                        val devInfo = DeviceInfo(
                                            devId,
                                            devName
                                        )
                                        // devId is null in the reply when no device identifier has
                                        // been stored.
                                        val responceMessage = UdpMessage("device", devInfo)
                                        val responceMessageJson = Gson().toJson(responceMessage)
                                        udp?.send(responceMessageJson)
                                    }

                                } else if (messageObj.messageType == "play") {
                                    val profileId =
                                        prefs?.getString(PREFS_USERDATA_PROFILE_ID_STR, null)
                                    val deviceId =
                                        prefs?.getString(PREFS_USERDATA_DEVICE_IDENTIFIER, null)

                                    // Unlike the ping branch, both stored values must be non-null
                                    // here. Both the user id and the device id in the message must
                                    // match them before the activity is opened.
                                    if (profileId != null && deviceId != null && messageObj.userInfo?.id == profileId && messageObj.deviceInfo?.id == deviceId) {
                                        SPlog.d(TAG, "start_activity: $message")
                                        val serviceAction = "start"
                                        val intent = Intent(context, StbSingleActivity::class.java)
                                        intent.putExtra("action", serviceAction)
                                        // This overload compiles only because UdpMessage is
                                        // Parcelable or Serializable, so the whole parsed message
                                        // reaches the activity.
                                        intent.putExtra("udpMessage", messageObj)
                                        // NEW_TASK is required because the context is not an
                                        // Activity. REORDER_TO_FRONT brings an existing instance
                                        // of the activity forward instead of stacking a new one.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                                        context.startActivity(intent)
                                    } else {
                                        SPlog.d(
                                            TAG,
                                            " " + messageObj.userInfo?.id + " == " + profileId + " &&  " + messageObj.deviceInfo?.id + " == " + deviceId
                                        )
                                    }
                                }
                            }
                        }
                    }, DrawableUtils.isDeviseTVBox(context))
                // start runs only after the listener is built. An IOException from either step is
                // logged, and the thread ends with no listener running.
                udp?.start()
            } catch (e: IOException) {
                SPlog.d(TAG, "IOException ${e.printStackTrace()}")
                e.printStackTrace()
            }
        }

        companion object {
            /**
             * Only the first character is changed: "box" becomes "Box", while "Box" and "" come
             * back unchanged.
             */
            fun capitalize(str: String): String {
                if (str.isEmpty()) {
                    return str
                }
                val first = str[0]
                return if (first.isUpperCase()) {
                    str
                } else first.uppercaseChar().toString() + str.substring(
                    1
                )
            }
        }
    }

    override fun onBind(intent: Intent): IBinder {
        TODO("Return the communication channel to the service.")
    }

    override fun onCreate() {
        // The Pinger is created here but not started; onStartCommand replaces it before any start.
        pinger = Pinger(applicationContext)

        SPlog.d(TAG, "create UDPPingService")
        super.onCreate()

        // Notification channels exist only from Android O onward. On older versions the channel id
        // is ignored, so an empty string is passed.
        val channelID: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel: NotificationChannel =
                NotificationChannel("my_service", "My Background Service", NotificationManager.IMPORTANCE_HIGH)
            channel.lightColor = Color.BLUE
            channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
            "my_service"
        } else {
            ""
        }

        val notification: Notification =
            NotificationCompat.Builder(this, channelID)
                .setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setCategory(NotificationCompat.CATEGORY_SERVICE).build()
        // This promotes the service to the foreground with the ongoing notification, and 101 is
        // that notification's id.
        startForeground(101, notification)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // Because onCreate always sets pinger, this block runs on every start command. It ends the
        // old helper, if any, and creates a new thread, since calling start twice on one Thread
        // throws.
        pinger?.let {
            pinger?.udp?.end()
            pinger = Pinger(applicationContext)
        }
        pinger?.start()
        // With START_STICKY the system may restart the service with a null intent. The intent is
        // never read here, so that case needs no handling.
        return START_STICKY
    }

    override fun onDestroy() {
        // If run has not yet created the helper, the call is skipped.
        pinger?.udp?.end()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "_UDP"
    }
}
