/*
 * Waits for the network by polling once per second until a time limit runs out, and checks whether
 * a URL answers over HTTP. The plain wait always uses 5,000 ms. The wait that also checks the
 * server uses 27,000 ms when MagicDevicesUtils.isTordanorSPA210() is true, and 5,000 ms otherwise.
 * urlValidation makes its request on the IO dispatcher but blocks its caller until the request
 * finishes.
 */
package com.tordanor.android.base_core

import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.qa.SPlog
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

object LauncherUtils {
    private const val DELAY_TIME_BETWEEN_PINGS = 1_000L
    private const val MAX_AWAIT_TIME_FOR_PING = 5_000
    private const val MAX_AWAIT_TIME_FOR_PING_SDMC = 27_000
    /**
     * Public value of 35,000 ms, which is the longer 27,000 ms wait plus 8,000 ms.
     */
    const val MAX_BREAK_TIME_FOR_PING = MAX_AWAIT_TIME_FOR_PING_SDMC + 8_000

    private fun getMaxAwaitTimeBeforePing(): Int {
        return if (MagicDevicesUtils.isTordanorSPA210()) MAX_AWAIT_TIME_FOR_PING_SDMC else MAX_AWAIT_TIME_FOR_PING
    }

    /**
     * Returns as soon as the network is reported available, and returns the same way on timeout,
     * so the caller can't tell which happened. Each check follows a one-second delay, so even a
     * ready network costs a second.
     */
    suspend fun delayWhileNoConnection(systemProvider: SystemProvider) {
        val endSecond = System.currentTimeMillis() + MAX_AWAIT_TIME_FOR_PING
        while (System.currentTimeMillis() < endSecond) {
            delay(DELAY_TIME_BETWEEN_PINGS)
            if (systemProvider.isNetworkAvailable()) {
                break
            }
        }
    }

    /**
     * Both the network and the server check must pass to return true, and false means the limit
     * ran out. Because the last delay can start just before the deadline, the total wait can run
     * up to a second past the limit.
     */
    suspend fun delayWhileNoConnection(systemProvider: SystemProvider, ipAddress: String, serverCheckApi: URL): Boolean {
        val endSecond = System.currentTimeMillis() + getMaxAwaitTimeBeforePing()
        while (System.currentTimeMillis() < endSecond) {
            SPlog.d("UtilsCore", " System.currentTimeMillis() " + System.currentTimeMillis() + " endSecond " + endSecond)
            delay(DELAY_TIME_BETWEEN_PINGS)
            if (systemProvider.isNetworkAvailable() && systemProvider.isServerConnectionCheck(serverCheckApi, ipAddress)) {
                return true
            }
        }
        return false
    }


    /**
     * Any exception, including one from a malformed URL, is logged and yields false.
     */
    fun urlValidation(url: String): Boolean {
        return runBlocking {
            val result = async(Dispatchers.IO) {
                var result = false
                var httpURLConnection: HttpURLConnection? = null
                try {
                    val connectionUrl = URL(url)
                    httpURLConnection = connectionUrl.openConnection() as HttpURLConnection
                    httpURLConnection.connect()
                    SPlog.d("SetplCast", httpURLConnection.responseCode.toString())
                    // The range is inclusive, so 300 counts as valid and 301 doesn't.
                    result = httpURLConnection.responseCode in 200..300
                } catch (e: Exception) {
                    SPlog.d("SetplCast", e.toString())
                } finally {
                    httpURLConnection?.disconnect()
                }
                return@async result
            }
            return@runBlocking result.await()
        }
    }
}
