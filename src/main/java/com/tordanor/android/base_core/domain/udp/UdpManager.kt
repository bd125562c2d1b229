/*
 * Wraps a UDPHelper to send JSON-encoded UdpMessage objects and to pass received "device" messages
 * to a registered UdpListener on the main thread. initUdpService must run first, because it stores
 * the context and creates the helper, and both send methods do nothing while the helper is null.
 * Each send assigns a fresh Job, launches on Dispatchers.Default, starts the helper when it is not
 * alive, fills in user data from shared preferences, serializes with Gson and sends. initData sets
 * the listener, and disconnect ends the helper.
 */
package com.tordanor.android.base_core.domain.udp

import android.content.Context
import android.content.SharedPreferences
import android.os.Build

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_core.udp.UDPHelper

import io.nats.client.Connection
import io.nats.client.Dispatcher

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UdpManager : CoroutineScope {

    private lateinit var job: Job
    var context: Context? = null
    private var udpHelper: UDPHelper? = null

    private var connection: Connection? = null
    var dispatcher: Dispatcher? = null

    private val prefsFile = "Shared_Pref"
    private val PREFS_USERDATA_SUBSCRIBER_NAME = "PREFS_USERDATA_SUBSCRIBER_NAME"
    private val PREFS_USERDATA_PROFILE_ID_STR = "PREFS_USERDATA_PROFILE_ID_STR"

    private var udpListener: UdpListener? = null

    /**
     * Upper-cases only the first character, so "samsung" becomes "Samsung"; null or empty input
     * gives "", and a string that already starts upper-case is returned unchanged.
     */
    private fun capitalize(str: String?): String {
        if (str.isNullOrEmpty()) {
            return ""
        }
        val c = str!![0]
        return if (Character.isUpperCase(c)) str else Character.toUpperCase(c) + str.substring(1)
    }

    /**
     * When the model already begins with the manufacturer, only the model is used, so "Google"
     * with "Google Pixel" gives "Google Pixel" rather than a doubled prefix; otherwise "samsung"
     * with "SM-G991B" gives "Samsung SM-G991B".
     */
    private val deviceName: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            return if (model.startsWith(manufacturer)) {
                capitalize(model)
            } else {
                capitalize(manufacturer) + " " + model
            }
        }

    /**
     * Calls end only if initUdpService has created a helper; before that it does nothing.
     */
    fun disconnect() {
        udpHelper?.end()
    }

    /**
     * Combines the background dispatcher with job, which each send method replaces just before
     * launching.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job

    fun getDeviceInfo(): DeviceInfo {
        return DeviceInfo(Build.ID, deviceName)
    }

    /**
     * Stores the context that later preference lookups rely on, and creates the helper whose
     * callback parses each received string as a UdpMessage.
     */
    fun initUdpService(ctx: Context) {
        context = ctx
        udpHelper = UDPHelper(ctx, object : UDPHelper.BroadcastListener {
            override fun onReceive(s: String, ip: String) {
                SPlog.d("_UDP", "receive message ${s} from ${ip}")
                SPlog.d("_UDP", "onReceive")
                // Malformed JSON is caught and becomes null, and a null result ends the callback
                // without notifying anyone.
                val message: UdpMessage = (try {
                    Gson().fromJson(s, UdpMessage::class.java)
                } catch (e: JsonParseException) {
                    null
                }) ?: return

                // Only the "device" type is acted on and all other types are dropped; the listener
                // runs on the main dispatcher, and a message without deviceInfo is ignored.
                when (message.messageType) {
                    "device" -> GlobalScope.launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
                        if (message.deviceInfo != null) {
                            udpListener?.onDeviceReceived(message.deviceInfo!!)
                        }
                    }
                }
            }

        }, false)
    }

    /**
     * Overwrites any userInfo and fromDevice the caller set, so these always reflect the stored
     * preferences and this device.
     */
    fun sendEventMessage(udpMessage: UdpMessage) {
        // coroutineContext reads job, which is lateinit, so it must be assigned here before
        // launch.
        job = Job()

        launch {
            SPlog.d("_UDP", "try send event message")
            if (udpHelper != null) {
                SPlog.d("_UDP", "send event message")
                // Starts the helper on demand, so a send works without a separate start call.
                if (udpHelper?.isAlive != true) {
                    udpHelper?.start()
                }
                // Without a context the message is still sent, just with empty user data
                val sharedPref: SharedPreferences? = context?.applicationContext?.getSharedPreferences(prefsFile, Context.MODE_PRIVATE)
                // Missing preference keys give null fields in UserInfo.
                val profileId = sharedPref?.getString(PREFS_USERDATA_PROFILE_ID_STR, null)
                val userInfo = UserInfo(profileId
                        , sharedPref?.getString(PREFS_USERDATA_SUBSCRIBER_NAME, null))
                udpMessage.userInfo = userInfo
                udpMessage.fromDevice = deviceName

                SPlog.d("_UDP", "send from $profileId")

                // Serialized only after user data and device name are set, so both travel in the
                // JSON.
                val messageJson = Gson().toJson(udpMessage)

                udpHelper?.send(messageJson)
            }
        }
    }

    /**
     * Wraps a bare type string in a new UdpMessage; unlike sendEventMessage, fromDevice keeps its
     * default "Noname".
     */
    fun sendMessage(message: String) {
        job = Job()
        launch {
            SPlog.d("_UDP", "try send message")
            if (udpHelper != null) {
                SPlog.d("_UDP", "send message")
                if (udpHelper?.isAlive != true) {
                    udpHelper?.start()
                }

                val asd = UdpMessage(messageType = message)
                val sharedPref: SharedPreferences? = context?.applicationContext?.getSharedPreferences(prefsFile, Context.MODE_PRIVATE)
                val userInfo = UserInfo(sharedPref?.getString(PREFS_USERDATA_PROFILE_ID_STR, null)
                        , sharedPref?.getString(PREFS_USERDATA_SUBSCRIBER_NAME, null))
                asd.userInfo = userInfo

                val messageJson = Gson().toJson(asd)

                udpHelper?.send(messageJson)
            }
        }
    }

    private fun createDispatcher() {
    }

    /**
     * Passing null stops delivery of received device messages.
     */
    fun initData(udpListener: UdpListener?) {
        this.udpListener = udpListener
    }
}
