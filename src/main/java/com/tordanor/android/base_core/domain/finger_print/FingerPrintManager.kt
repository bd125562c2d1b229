/*
 * Connects to the NATS servers listed in a FingerPrintConfig on a background coroutine, decodes
 * each incoming JSON message into a FingerPrint, scales its sizes and passes it to registered
 * listeners as a show or hide call. connectNats sets the config and job, then launches the
 * connect. The connection listener stores the connection and, on the first connect, builds a
 * dispatcher that subscribes to the configured subjects. replyNats and disconnect act only once
 * that shared state exists; initData may be called at any time.
 */
package com.tordanor.android.base_core.domain.finger_print

import com.tordanor.android.base_core.qa.SPlog

import io.nats.client.Connection
import io.nats.client.ConnectionListener
import io.nats.client.Dispatcher
import java.time.Duration
import io.nats.client.ErrorListener
import io.nats.client.Nats
import io.nats.client.Options

import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class FingerPrintManager : CoroutineScope {

    /**
     * Guarded by locking on this list itself, so both registering and notifying use the same
     * monitor.
     */
    private val fingerPrintListeners: ArrayList<FingerPrintListener> = ArrayList()
    /**
     * Assigned only in connectNats, so launching before that call throws
     * UninitializedPropertyAccessException; each call replaces the job.
     */
    private lateinit var job: Job
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job
    private var fingerPrintConfig: FingerPrintConfig? = null
    private var dispatcher: Dispatcher? = null
    /**
     * Set by the connection listener on every connection event, so it is uninitialized until the
     * first event arrives.
     */
    lateinit var connection: Connection

    /**
     * Null listeners and ones already in the list are ignored, so a listener gets each message at
     * most once.
     */
    fun initData(listener: FingerPrintListener?) {
        synchronized(fingerPrintListeners) {
            if ((listener != null) && !fingerPrintListeners.contains(listener)) {
                fingerPrintListeners.add(listener)
            }
        }
    }

    internal fun createDispatcher() {

        val nc = connection

        // Each message is decoded as JSON into a FingerPrint, scaled, and passed to every listener
        // on the dispatcher's thread.
        // A dispatcher can only be added to an open connection that is not draining.
        val disp: Dispatcher = nc.createDispatcher({ message ->

            val dataNats = message.data
            val stringXMl = String(dataNats, StandardCharsets.UTF_8)

            // Lenient parsing with unknown keys ignored lets payloads carry fields that
            // FingerPrint does not declare.
            val set = Json { isLenient = true; ignoreUnknownKeys = true }

            var fingerPrint = set.decodeFromString<FingerPrint>(stringXMl)

            fingerPrint = changeSizeWithRatio(fingerPrint)

            showFPMessage(fingerPrint)

            SPlog.d("NATS message: ", stringXMl)
        })

        this.dispatcher = disp

        // With a null config or no subjects, the dispatcher exists but receives nothing.
        fingerPrintConfig?.subjects?.forEach {
            this.dispatcher?.subscribe(it)
        }
    }

    private fun showFPMessage(fingerPrint: FingerPrint) {
        // Copies the list under the lock, so listeners run outside it and may register others
        // without deadlocking.
        synchronized(fingerPrintListeners) { ArrayList(fingerPrintListeners) }.forEach {
            // Any type other than HIDE_WATERMARK, including new ones, is shown.
            if (fingerPrint.type == Type.HIDE_WATERMARK) {
                it.onHide(fingerPrint)
            } else {
                it.onShow(fingerPrint)
            }
        }
    }

    fun connectNats(fpConfig: FingerPrintConfig?) {
        // A null config does nothing, and any earlier config stays in place.
        fpConfig?.apply {
            fingerPrintConfig = fpConfig

            job = Job()

            // Without servers the config and job are still replaced, but no connection is
            // attempted.
            if (fpConfig.servers.isNullOrEmpty() == false) {

                val natsServers = fpConfig.servers?.toTypedArray()

                launch {

                    val builder = Options.Builder()
                    builder.servers(natsServers)

                    val natsUserName = fpConfig.username
                    val natsPassword = fpConfig.password
                    val natsToken = fpConfig.token

                    // Username with password wins over a token; blank values count as absent; with
                    // neither set, no credentials are sent.
                    if (natsUserName?.isNotBlank() == true && natsPassword?.isNotBlank() == true) {
                        builder.userInfo(natsUserName, natsPassword)
                    } else if (natsToken?.isNotBlank() == true) {
                        builder.token(natsToken)
                    }

                    builder.connectionListener { conn, typeEvent ->
                        val status: Connection.Status? = conn?.status
                        SPlog.d(
                            "NATS: ",
                            "ConnectionEvent: " + typeEvent + "  -> status: " + status + " " + fpConfig.replySubject
                        )
                        // This runs on every connection event. Each one stores the connection;
                        // the first connect builds and subscribes the dispatcher, and connects and
                        // reconnects send a request on replySubject with a one-second timeout.
                        this@FingerPrintManager.connection = conn
                        if (typeEvent == ConnectionListener.Events.CONNECTED) {
                            createDispatcher()
                        }
                        if (typeEvent == ConnectionListener.Events.CONNECTED || typeEvent == ConnectionListener.Events.RECONNECTED) {
                            this@FingerPrintManager.connection.request(fpConfig.replySubject, null, Duration.ofSeconds(1))
                        }
                    }

                    // An ErrorListener that overrides nothing, so only the interface defaults run.
                    builder.errorListener(object : ErrorListener {})

                    val opts: Options = builder.build()

                    try {
                        // The returned connection is not kept here; the connection listener stores
                        // it instead.
                        Nats.connect(opts)
                    } catch (ex: java.lang.Exception) {
                        SPlog.e("NATS: " + ex.toString(), "error in NATS connection")
                        opts.errorListener?.exceptionOccurred(null, ex)
                    }
                }
            }
        }
    }

    private fun changeSizeWithRatio(fingerPrint: FingerPrint): FingerPrint {

        // Example: font size 100 becomes 10.8 and border radius 50 becomes 5.4; null values stay
        // null, and the object is changed in place.
        val newRatio = 0.108F

        fingerPrint.payload.appearance?.apply {
            font?.apply {
                size?.let {
                    size = it * newRatio
                }
            }
            background?.apply {
                borderRadius?.let {
                    borderRadius = it * newRatio
                }
            }
        }

        return fingerPrint
    }

    /**
     * Does nothing before connectNats, before the first connection event, or once the connection
     * is closed.
     */
    fun replyNats() {
        fingerPrintConfig?.let { fpConfig ->
            if (::connection.isInitialized && connection.status != Connection.Status.CLOSED)
                connection.request(fpConfig.replySubject, null, Duration.ofSeconds(1))
        }
    }

    /**
     * Acts only when a config and dispatcher exist; closes the dispatcher before the connection,
     * and skips both if already closed.
     */
    fun disconnect() {
        fingerPrintConfig?.apply {
            val disp: Dispatcher? = this@FingerPrintManager.dispatcher

            disp?.apply {
                val nc = this@FingerPrintManager.connection
                if (nc.status != Connection.Status.CLOSED) {
                    nc.closeDispatcher(disp)
                    nc.close()
                }
            }
        }
    }
}
