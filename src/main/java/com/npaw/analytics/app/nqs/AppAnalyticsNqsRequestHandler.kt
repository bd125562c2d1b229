/*
 * Queues analytics requests and sends them one at a time through coreAnalytics.pushData on a
 * background IO coroutine, and separately schedules periodic session beats. execute looks up the
 * parameter names for a service, resolves them through paramsRepository, lets every
 * WillSendRequestListener edit the result, then appends it to the deque that the worker loop
 * drains. destroy cancels the worker scope, enqueues a sentinel so earlier requests are sent
 * first, and waits up to a second for the worker to finish. execute, startBeats and forceSendBeat
 * return early once isDestroying or isDestroyed is set, and the beat methods share
 * lastSentElapsedRealtime to measure the time between beats.
 */
package com.npaw.analytics.app.nqs

import android.os.SystemClock

import com.npaw.analytics.app.WillSendRequestListener
import com.npaw.analytics.utils.Log.getAnalytics
import com.npaw.core.CoreAnalytics
import com.npaw.shared.core.EventConsumer
import com.npaw.shared.core.HttpMethod
import com.npaw.shared.core.NpawCore
import com.npaw.shared.core.params.repository.ParamsRepository
import com.npaw.shared.extensions.Log as LOG

import java.util.LinkedList
import java.util.concurrent.LinkedBlockingDeque

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

internal class AppAnalyticsNqsRequestHandler(
        private val eventConsumer: EventConsumer,
        private val httpMethod: HttpMethod,
        private val coreAnalytics: CoreAnalytics,
        private val paramsRepository: ParamsRepository,
        private val arrayWillSendListeners: List<WillSendRequestListener>) {

    /**
     * Set by the worker's completion handler or by the destroy coroutine, both on IO threads, and
     * read by callers on other threads, hence volatile.
     */
    @Volatile
    var isDestroyed = false
        private set

    /**
     * Set once by destroy so new work is refused while pending requests are still draining.
     */
    @Volatile
    var isDestroying = false
        private set

    /**
     * Unbounded deque; take() in executeRequest blocks the worker thread until an element arrives.
     */
    private val requestQueue = LinkedBlockingDeque<AppAnalyticsRequest>()
    /**
     * Sentinel that executeRequest detects with == to stop the worker loop.
     */
    private val DESTROY_SERVICE_REQUEST = AppAnalyticsRequest("DESTROY_SERVICE", hashMapOf())
    /**
     * Monotonic clock since boot, so beat intervals are not affected by wall-clock changes.
     */
    private var lastSentElapsedRealtime: Long = SystemClock.elapsedRealtime()

    /**
     * Kept separate from coroutineScope so the shutdown wait still runs after coroutineScope is
     * cancelled.
     */
    private val destroyScope = CoroutineScope(Dispatchers.IO + object : CoroutineExceptionHandler,
            AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            LOG.getAnalytics().error("Error destroying NQSAnalyticsService: $exception")
        }
    })

    private val exceptionHandler = object: CoroutineExceptionHandler,
            AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            LOG.getAnalytics().error("AppAnalyticsNqsRequestHandler err: $exception")
        }
    }

    private val coroutineScope = CoroutineScope(Dispatchers.IO + exceptionHandler)

    /**
     * The worker starts when the handler is constructed; the stored value is the completion
     * handle, not the Job.
     */
    @OptIn(InternalCoroutinesApi::class)
    private val requestJob = coroutineScope.launch {
        // After cancellation isActive is false, but the loop keeps draining: with three pending
        // requests plus the sentinel, size is 4, so three are sent, then the sentinel clears the
        // queue and the loop ends.
        while (isActive || requestQueue.size > 0) {
            executeRequest()
        }
    }.invokeOnCompletion(onCancelling = false, invokeImmediately = true) {
        // Runs when the job fully completes (onCancelling = false), or at once if it has already
        // completed.
        isDestroyed = true
    }

    fun destroy() {
        // Makes repeated destroy calls no-ops.
        if (isDestroyed || isDestroying) return

        // ==== Coroutine handling ====

        isDestroying = true

        // Cancel coroutineScope
        try {
            // Only marks the scope cancelled; the worker is not suspended, so it continues until
            // the queue is empty.
            coroutineScope.cancel()
        } catch (e: Exception) {
        }

        // We inject a special request, so it will be processed after previous requests are already done
        requestQueue.put(DESTROY_SERVICE_REQUEST)

        // Await coroutine processing requests to finish processing our request queue
        destroyScope.launch {
            try {
                // Polls every 50 ms for up to 1000 ms, which is at most 20 checks.
                withTimeout(1000) {
                    while (!isDestroyed) {
                        delay(50)

                    }
                }
            } catch (e: TimeoutCancellationException) {
                // On timeout, pending requests are dropped and the sentinel is re-enqueued so a
                // still-running worker stops at its next take.
                requestQueue.clear()
                requestQueue.add(DESTROY_SERVICE_REQUEST)
            }

            // Marks the handler destroyed whether or not the worker finished in time.
            isDestroyed = true
        }.invokeOnCompletion {
            // Anyway cancel destroy coroutine
            try {
                destroyScope.cancel("AppAnalytics instance destroyed through destroy()")
            } catch (e: Exception) {
            }
        }
    }

    // ==== Coroutine handling helpers ====

    private fun executeRequest() {
        val request = requestQueue.take()

        // Returning with an empty queue makes the loop condition false once the scope is
        // cancelled.
        if (request == DESTROY_SERVICE_REQUEST) {
            // Empty queue after processing DESTROY_SERVICE_REQUEST, and stop loop (which will end coroutine)
            requestQueue.clear()
            return
        }

        // Callbacks are handed to coreAnalytics, which decides when they run.
        coreAnalytics.pushData(eventConsumer, request.service, httpMethod, request.params,
                request.onSuccessCallback, request.onFailCallback)
    }

    // ==== AppAnalyticsNqsRequestHandler main code ====

    @JvmOverloads
    fun execute(
            service: String?,
            params: Map<String, String>? = mapOf(),
            onSuccessCallback: (() -> Unit)? = {},
            onFailCallback: (() -> Unit)? = {}) {

        if (isDestroyed || isDestroying) return

        // Null callbacks become no-ops and null params become an empty map.
        val safeCallbackOnSuccess = onSuccessCallback ?: {}
        val safeCallbackOnFail = onFailCallback ?: {}
        val safeParams = params ?: mapOf()

        if (service == null) {
            LOG.getAnalytics().warn("`execute` : " +
                    "wrong params, event is null. Ignoring...")
            return
        }

        // Get the request params
        // Note: This might be a heavier operation, depending on params repository implementation

        val paramsList = LinkedList<String>()

        // Unknown services resolve no named params, so only the caller's params are passed to the
        // repository.
        GET_PARAMS_MAP()[service]?.also {
            paramsList.addAll(it)
        }

        // A mutable copy is made so listeners can add or change entries before queueing.
        val requestParams = paramsRepository.getParams(paramsList, safeParams).toMutableMap()

        // Listeners run synchronously on the caller's thread, in list order, before the request is
        // enqueued.
        arrayWillSendListeners.forEach {
            it.willSendRequest(service, requestParams)
        }

        // Add and dispatch
        requestQueue.add(AppAnalyticsRequest(service, requestParams,
                safeCallbackOnSuccess, safeCallbackOnFail))
    }

    fun startBeats() {
        if (isDestroying || isDestroyed) return

        // Sends an immediate beat and unregisters any existing timer, so only one periodic beat is
        // registered under this key.
        stopBeats()

        // Resets the reference point so the first periodic beat measures from now.
        lastSentElapsedRealtime = SystemClock.elapsedRealtime()

        // executeBeats is passed as the params callback for the periodic push, with the interval
        // taken from the fast data config.
        coreAnalytics.pushPeriodicDataFromCallback("infinity/session/beat",
                eventConsumer,
                "infinity/session/beat",
                coreAnalytics.getFastDataConfig().beatTimeMS,
                httpMethod,
                NpawCore.RequestParams(::executeBeats))
    }

    fun stopBeats() {
        // First immediately trigger a last beat before deregistering the timer
        forceSendBeat()

        // Unregistering still happens after destroy, because only forceSendBeat checks the flags.
        coreAnalytics.unregisterPeriodicPush("infinity/session/beat")
    }

    fun forceSendBeat() {
        if (isDestroying || isDestroyed) return

        // Sent directly to coreAnalytics, bypassing the queue, and without callbacks.
        coreAnalytics.pushData(eventConsumer, "infinity/session/beat", httpMethod, executeBeats())
    }

    private fun executeBeats(): Map<String, String> {
        val nowElapsedRealtime = SystemClock.elapsedRealtime()

        // For example, last sent at 10000 ms and now 40000 ms gives diffTime "30000".
        val diffTime = nowElapsedRealtime - lastSentElapsedRealtime

        lastSentElapsedRealtime = nowElapsedRealtime

        val surelyStringMap = mutableMapOf<String, String>()
        surelyStringMap["diffTime"] = diffTime.toString()

        val paramsList = LinkedList<String>()

        // Only sessionMetrics is requested for beats, on top of diffTime.
        GET_PARAMS_MAP()["infinity/session/beat"]?.also {
            paramsList.addAll(it)
        }

        val requestParams = paramsRepository.getParams(paramsList, surelyStringMap).toMutableMap()

        arrayWillSendListeners.forEach {
            it.willSendRequest("infinity/session/beat", requestParams)
        }

        return requestParams
    }

    /**
     * Builds a new map on every call; execute and executeBeats each call it once per request.
     */
    private fun GET_PARAMS_MAP(): Map<String, List<String>> {
        return hashMapOf(
                "infinity/session/start" to listOf("appName", "appReleaseVersion",
                        "contentLanguage", "connectionType", "deviceInfo",
                        "deviceUUID", "dimensions", "ip", "isp",
                        "language", "navContext", "obfuscateIp",
                        "privacyProtocol", "param1", "param2",
                        "param3", "param4", "param5", "param6",
                        "param7", "param8", "param9", "param10",
                        "param11", "param12", "param13",
                        "param14", "param15", "param16",
                        "param17", "param18", "param19",
                        "param20", "referer", "username",
                        "userType", "adsBlocked", "edid",
                        "triggeredEvents"),

                "infinity/session/event" to listOf("navContext", "triggeredEvents"),

                "infinity/session/nav" to listOf("navContext", "username",
                        "triggeredEvents"),

                "infinity/session/beat" to listOf("sessionMetrics"),

                "infinity/session/stop" to listOf("sessionMetrics", "triggeredEvents")
        )
    }
}
