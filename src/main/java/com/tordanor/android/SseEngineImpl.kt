/*
 * Keeps a server-sent-events connection open to the device messages endpoint and turns its "data"
 * messages into BrainAction.SseAction values that reach onBrainAction. Each start method builds
 * the URL from ApiProvider, replaces any open EventSource with a new one, and arms a ticker that
 * closes the connection after the configured lifetime; on TV boxes the ticker then opens it again.
 * Items a caller is waiting for sit in awaitList: a matching event removes them, and
 * crutchForRestore emits whatever is still waiting. Every emission goes through a shared flow
 * debounced by 2 seconds, and lastItemId drops back-to-back repeats of the same item id.
 */
package com.tordanor.android

import android.os.Build
import com.launchdarkly.eventsource.EventHandler
import com.launchdarkly.eventsource.EventSource
import com.launchdarkly.eventsource.MessageEvent
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.DefaultDomainScope
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_core.sse.SseAwaitItemData
import com.tordanor.android.base_core.sse.SseContentType
import com.tordanor.android.base_core.sse.SseDataDto
import com.tordanor.android.base_core.sse.SseEngine
import com.tordanor.android.data_net.ApiProvider
import java.net.URI
import java.util.Locale
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * The constructor callback gets each action only after the 2-second debounce, running in this
 * engine's own scope.
 */
class SseEngineImpl(private val onBrainAction: suspend (BrainAction) -> Unit) : SseEngine {

    /**
     * Every coroutine started by the engine, including the ticker and event handling, runs in this
     * scope.
     */
    private val scope = DefaultDomainScope()
    /**
     * A copy-on-write set, so crutchForRestore can walk a snapshot while the event handler removes
     * entries from another thread without a ConcurrentModificationException.
     */
    private val awaitList = CopyOnWriteArraySet<SseAwaitItemData>()

    /**
     * Relative path that is joined to ApiProvider's server URL with exactly one slash between
     * them.
     */
    private val sseApi = "api/v3/alpha/devices/messages"
    /**
     * Thirty minutes, used whenever the configured lifetime is 0.
     */
    private val defaultConnectionLifetimeInSeconds = 1_800L

    /**
     * The current connection; each start closes it before replacing it.
     */
    private var eventSourceSse: EventSource? = null
    /**
     * The lifetime ticker from runTicker; a new one replaces and cancels the old one.
     */
    private var closedJob: Job? = null

    /**
     * With no replay and a buffer of 4, emit suspends only when four actions are already waiting
     * for the collector.
     */
    private val _actionReceiver = MutableSharedFlow<BrainAction>(extraBufferCapacity = 4)

    private val sseHandlers: SseHandlers = object : SseHandlers {

        override fun onOpen() {
            SPlog.d(TAG_SSE, "SSE open connection")
        }

        override fun onClosed() {
            SPlog.d(TAG_SSE, "SSE closed connection")
        }

        override fun onError(t: Throwable) {
            SPlog.d(TAG_SSE, "SSE error ${t.message}")
        }

        // Only events named "data" are decoded; any other event name is ignored here.
        override fun onSSEEventReceived(event: String, messageEvent: MessageEvent) {
            if (event == "DATA".lowercase(Locale.ROOT)) {
                val eventDto: SseDataDto? = try {
                    // Lenient parsing that skips unknown keys lets extra server fields pass; any
                    // decoding failure is logged and the message is dropped as null.
                    val json = Json {
                        isLenient = true
                        ignoreUnknownKeys = true
                    }
                    json.decodeFromString(
                        SseDataDto.serializer(),
                        messageEvent.data
                    )
                } catch (ex: Exception) {
                    SPlog.d(TAG_SSE, " decode exception ${ex.message} ")
                    null
                }

                if (eventDto != null) {
                    // Launched in the scope so that the suspending emit can be called from the
                    // library's callback.
                    scope.launch {
                        SPlog.d(
                            TAG_SSE,
                            " decode finish $eventDto $eventSourceSse ${this@SseEngineImpl} "
                        )
                        // Subscription purchases are awaited under the fixed item id 225
                        awaitList.firstOrNull {
                            it.itemId == (if (eventDto.type == SseContentType.SUBSCRIPTION_PURCHASE_EVENT) 225 else eventDto.itemId) && eventDto.type == it.type
                        }
                            ?.let { awaitList.remove(it) }
                        // Suppresses only consecutive repeats: events for items 12, 12, 13, 12
                        // emit three actions. Subscription events are compared by their real
                        // itemId, not by 225.
                        if (lastItemId == null || lastItemId != eventDto.itemId) {
                            lastItemId = eventDto.itemId
                            _actionReceiver.emit(
                                BrainAction.SseAction(
                                    eventDto, getNavigationBySseDataType(eventDto.type)
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared by the event handler and crutchForRestore; it starts as null and cancel never resets
     * it.
     */
    private var lastItemId: Int? = null

    init {
        // Only the last action in a burst reaches onBrainAction: actions at 0 ms and 1500 ms
        // deliver just the second one, at about 3500 ms.
        scope.launch { _actionReceiver.debounce(2000).collect { onBrainAction.invoke(it) } }
        scope.launch {
            // Each new URL state restarts the connection, but only for a signed-in, non-guest TV
            // box with SSE enabled.
            ApiProvider.urlState.collect {
                if (!AppConfigProvider.config.isGuestMode
                    && ApiProvider.getCookie().isNotEmpty()
                ) {
                    if (AppConfigProvider.config.sseParams.isSseEnable && AppConfigProvider.config.isTvBox) {
                        SPlog.d(TAG_SSE, "SSE restart by init")
                        // Cancelling first also empties awaitList, so waits registered before a
                        // URL change are discarded.
                        cancel()
                        runSseProcessWithDefaultLifecycleTime()
                    }
                }
            }
        }
    }

    /**
     * Clears the waits, stops the ticker and closes the connection; exceptions are printed and
     * never passed to the caller.
     */
    private fun cancel() {
        try {
            SPlog.d(TAG_SSE, "SSE cancel")
            awaitList.clear()
            closedJob?.cancel()
            eventSourceSse?.close()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Emits a synthetic action for every waiting item as if its event had arrived, using 225 as
     * the id for subscription items, as the handler does.
     */
    override fun crutchForRestore() {
        if (AppConfigProvider.config.sseParams.isSseEnable) {
            scope.launch {
                // With nothing waiting, no action is emitted and the ticker is not re-armed.
                if (awaitList.isEmpty()) return@launch
                val finished = mutableSetOf<SseAwaitItemData>()
                awaitList.forEach {
                    SPlog.d(TAG_SSE, "SSE send by crutch " + it.itemId + " " + it.type)
                    // Each item is marked finished even when the lastItemId check suppresses its
                    // emission, so it is still removed.
                    finished.add(it)
                    if (lastItemId == null || lastItemId != it.itemId) {
                        lastItemId = it.itemId
                        _actionReceiver.emit(
                            BrainAction.SseAction(
                                SseDataDto(
                                    if (it.type == SseContentType.SUBSCRIPTION_PURCHASE_EVENT) 225 else it.itemId,
                                    it.type,
                                    it.metadata
                                ), getNavigationBySseDataType(it.type)
                            )
                        )
                    }
                }
                // removeAll instead of clear keeps items that were added while the loop ran.
                awaitList.removeAll(finished)
                // Re-arms the lifetime ticker only when none is running, so an active countdown is
                // not restarted.
                if (closedJob == null || !closedJob!!.isActive) {
                    val delayValue = if (AppConfigProvider.config.sseParams.lifecycleTimeInSeconds == 0L) {
                        defaultConnectionLifetimeInSeconds
                    } else {
                        AppConfigProvider.config.sseParams.lifecycleTimeInSeconds
                    }
                    runTicker(delayValue)
                }
            }
        }
    }


    /**
     * Unlike the default variant, the Android 8.0 check is part of the entry guard, and the
     * existing ticker is not cancelled up front, although runTicker later replaces it.
     */
    override suspend fun runSseProcessWithAppLifecycleTime() {
        if (!AppConfigProvider.config.isGuestMode
            && ApiProvider.getCookie().isNotEmpty()
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        ) {
            if (AppConfigProvider.config.sseParams.isSseEnable) {
                scope.launch {
                    val handler =
                        DefaultEventHandler(sseHandlers)
                    val apiUrl = ApiProvider.getServerUrl().toString()
                    val url = if (apiUrl.last().toString().equals("/")) {
                        (apiUrl + sseApi)
                    } else {
                        (apiUrl + "/" + sseApi)
                    }
                    SPlog.d(TAG_SSE, "SSE url $url")
                    try {
                        val builder: EventSource.Builder =
                            EventSource.Builder(handler, URI.create(url))
                                .connectTimeout(EventSource.DEFAULT_CONNECT_TIMEOUT)
                                .reconnectTime(EventSource.DEFAULT_RECONNECT_TIME)
                                .backoffResetThreshold(EventSource.DEFAULT_BACKOFF_RESET_THRESHOLD)
                                .headers(ApiProvider.headers)
                        // Closing the previous source first leaves at most one connection in use
                        // through this field.
                        eventSourceSse?.close()
                        eventSourceSse = builder.build()
                        eventSourceSse?.start()
                    } catch (ex: Exception) {
                        SPlog.d(TAG_SSE, "SSE start exception ${ex.message}")
                    }
                }
                // A configured value of 0 becomes 1800 seconds, and any other value, such as 600,
                // is used as is.
                val delayValue = if (AppConfigProvider.config.sseParams.lifecycleTimeInSeconds == 0L) {
                    defaultConnectionLifetimeInSeconds
                } else {
                    AppConfigProvider.config.sseParams.lifecycleTimeInSeconds
                }
                runTicker(delayValue)
            }
        }
    }

    /**
     * Cancels any running ticker before the SDK check, so on devices below Android 8.0 a signed-in
     * call still stops the countdown without opening anything.
     */
    override suspend fun runSseProcessWithDefaultLifecycleTime() {
        if (!AppConfigProvider.config.isGuestMode
            && ApiProvider.getCookie().isNotEmpty()
        ) {
            closedJob?.cancel()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (AppConfigProvider.config.sseParams.isSseEnable) {
                    scope.launch {
                        val handler =
                            DefaultEventHandler(sseHandlers)
                        val apiUrl = ApiProvider.getServerUrl().toString()
                        val url = if (apiUrl.last().toString().equals("/")) {
                            (apiUrl + sseApi)
                        } else {
                            (apiUrl + "/" + sseApi)
                        }
                        SPlog.d(TAG_SSE, "SSE url $url")
                        try {
                            val builder: EventSource.Builder =
                                EventSource.Builder(handler, URI.create(url))
                                    .connectTimeout(EventSource.DEFAULT_CONNECT_TIMEOUT)
                                    .reconnectTime(EventSource.DEFAULT_RECONNECT_TIME)
                                    .backoffResetThreshold(EventSource.DEFAULT_BACKOFF_RESET_THRESHOLD)
                                    .headers(ApiProvider.headers)
                            eventSourceSse?.close()
                            eventSourceSse = builder.build()
                            eventSourceSse?.start()
                        } catch (ex: Exception) {
                            SPlog.d(TAG_SSE, "SSE start exception ${ex.message}")
                        }
                    }
                    val delayValue =
                        if (AppConfigProvider.config.sseParams.lifecycleTimeInSeconds == 0L) {
                            defaultConnectionLifetimeInSeconds
                        } else {
                            AppConfigProvider.config.sseParams.lifecycleTimeInSeconds
                        }
                    runTicker(delayValue)
                }
            }
        }
    }

    /**
     * An item counts as already waiting when an entry has the same itemId and type, even if its
     * metadata differs; in either case the connection is restarted.
     */
    override suspend fun runSseProcessWithDefaultLifecycleTimeForItem(data: SseAwaitItemData) {
        if (!AppConfigProvider.config.isGuestMode
            && ApiProvider.getCookie().isNotEmpty()
        ) {

            awaitList.firstOrNull { it.itemId == data.itemId && data.type == it.type }
                ?: awaitList.add(data)
            runSseProcessWithDefaultLifecycleTime()
        }
    }

    /**
     * The same as the suspending variant, but the guard, the registration and the restart all run
     * inside a coroutine launched in the scope.
     */
    override fun runSseProcessWithDefaultLifecycleTimeForItemNotSuspend(itemData: SseAwaitItemData) {
        scope.launch {
            if (!AppConfigProvider.config.isGuestMode
                && ApiProvider.getCookie().isNotEmpty()
            ) {
                awaitList.firstOrNull { it.itemId == itemData.itemId && itemData.type == it.type }
                    ?: awaitList.add(itemData)
                runSseProcessWithDefaultLifecycleTime()
            }
        }
    }


    /**
     * After delayValue seconds the connection is closed, and on a TV box it is restarted, which
     * arms a new ticker; the connection therefore cycles once per lifetime.
     */
    private fun runTicker(delayValue: Long) {
        closedJob?.cancel()
        closedJob = scope.launch {
            delay(TimeUnit.SECONDS.toMillis(delayValue))
            SPlog.d(TAG_SSE, "SSE close by time")
            cancel()
            if(AppConfigProvider.config.isTvBox) {
                runSseProcessWithDefaultLifecycleTime()
            }
        }
    }

    /**
     * Callbacks that DefaultEventHandler forwards to; only onSSEEventReceived does more than log.
     */
    interface SseHandlers {
        fun onOpen()
        fun onClosed()
        fun onError(t: Throwable)
        fun onSSEEventReceived(event: String, messageEvent: MessageEvent)
    }

    /**
     * Adapts the library's EventHandler to SseHandlers; comments are logged and go no further.
     */
    class DefaultEventHandler(private val sseHandler: SseHandlers) : EventHandler {

        override fun onOpen() {
            sseHandler.onOpen()
        }

        override fun onClosed() {
            sseHandler.onClosed()
        }

        /**
         * The message is handled before it is logged, so the log line follows any decoding log
         * line.
         */
        override fun onMessage(event: String, messageEvent: MessageEvent) {
            sseHandler.onSSEEventReceived(event, messageEvent)
            SPlog.d(TAG_SSE, "SSE message $event , $messageEvent")
        }

        override fun onComment(comment: String) {
            SPlog.d(TAG_SSE, comment)
        }

        override fun onError(t: Throwable) {
            sseHandler.onError(t)
        }
    }

    companion object {
        private const val TAG_SSE = "SSE_CONNECTION"

        /**
         * An exhaustive when over the enum with no else branch, so a new SseContentType value does
         * not compile until it gets a destination here.
         */
        fun getNavigationBySseDataType(type: SseContentType): NavigationItems {
            return when (type) {
                SseContentType.TV_SHOW_PURCHASE_EVENT,
                SseContentType.SEASON_PURCHASE_EVENT,
                SseContentType.EPISODE_PURCHASE_EVENT,
                SseContentType.TV_SHOW_SET_PURCHASE_EVENT,
                -> NavigationItems.TV_SHOW
                SseContentType.VOD_PURCHASE_EVENT,
                SseContentType.VOD_SET_PURCHASE_EVENT,
                -> NavigationItems.MOVIE_MAIN
                SseContentType.CHANNEL_PURCHASE_EVENT,
                SseContentType.CHANNEL_SET_PURCHASE_EVENT,
                -> NavigationItems.TV_MAIN_SCREEN
                SseContentType.SUBSCRIPTION_PURCHASE_EVENT -> NavigationItems.CORE
                SseContentType.PARTNER_PRODUCT_PURCHASE_EVENT -> NavigationItems.HOME
                SseContentType.LIVE_EVENT_PURCHASE_EVENT -> NavigationItems.LIVE_EVENTS_MAIN
            }
        }
    }
}
