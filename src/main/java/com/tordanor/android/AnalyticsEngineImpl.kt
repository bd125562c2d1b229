/*
 * Turns analytics events into SQL INSERT statements and hands each one to the analytics API as a
 * single string. Callers push events through onEvent into a shared flow. One collector, started at
 * construction, takes events in turn and compares each with the last event actually sent, so an
 * immediate repeat is dropped. Each statement joins a common block of device, app and account
 * columns from formCommonPart with a data block for the specific event. Every value is quoted,
 * with its single quotes doubled by sqlText or escapeSql.
 */
package com.tordanor.android

import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.DefaultDomainScope
import com.tordanor.android.base_core.domain.analytics.AnalyticsEngine
import com.tordanor.android.base_core.domain.analytics.AnalyticsEvent
import com.tordanor.android.base_core.domain.analytics.AnalyticsType
import com.tordanor.android.data_net.analytics.AnalyticApiGet
import com.tordanor.android.data_net.analytics.AnalyticApiImpl
import java.util.UUID
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The collector starts in init, so the duplicate checks and the home-screen flag belong to one
 * instance.
 */
class AnalyticsEngineImpl(
    api: AnalyticApiImpl
) : AnalyticsEngine {

    /**
     * The concrete API is held through its AnalyticApiGet type, and every statement leaves through
     * its sendEvent.
     */
    private val api: AnalyticApiGet = api

    /**
     * Labels for the connection-type column, chosen from the numeric network type in
     * formCommonPart.
     */
    private val ETHERNET = "Wired Ethernet"
    private val WIFI = "Wi-Fi"
    private val CELLULAR = "Cellular"
    private val OTHER = "Other"

    /**
     * A player_open row takes the common block plus eight event columns. An info row takes the
     * common block plus ten.
     */
    private val playerOpenInsert = "INSERT INTO stat.player_open_v1_6 Values"
    private val infoInsert = "INSERT INTO stat.info_v1_7 Values"

    /**
     * Value of the app-type column, picked by whether the config reports a TV box.
     */
    private val STB = "STB"
    private val ANDROID = "Android"

    private val TORDANOR = "tordanor"

    private val scope = DefaultDomainScope()
    /**
     * Carries events from onEvent to the collector in init.
     */
    private val eventFlow = MutableSharedFlow<AnalyticsEvent>()


    /**
     * Set only after a statement is sent, so skipped or suppressed events never become the
     * reference for the next duplicate check.
     */
    private var lastEvent: AnalyticsEvent? = null
    /**
     * Set when playback opens from the home screen and cleared when a later player start is
     * reported. While it is set, play and stop events are not sent.
     */
    private var lastPLayerItemSourceIsTvBox: Boolean = false
    private val contentFromRecentlyTvBox = "Home/"

    /**
     * The enabled flag is read on every call, and events raised while it is off are never queued.
     * Each emit runs in its own coroutine on the engine's scope.
     */
    override fun onEvent(analyticsEvent: AnalyticsEvent) {
        if (AppConfigProvider.config.getIsAnalyticEnabled()) scope.launch { eventFlow.emit(analyticsEvent) }
    }

    init {
        // Events are sent one by one; repeats of the last sent event are skipped
        scope.launch {
            eventFlow.collect { event ->
                if (event == AnalyticsEvent.SessionStart) {
                    if (lastEvent !is AnalyticsEvent.SessionStart) {
                        val commonPart = formCommonPart()
                        // The info row always has ten data columns, so a session event fills its
                        // type and leaves the other nine empty.
                        val dataPart = "'${AnalyticsType.SessionStart.type}','','','','','','','','',''"
                        api.sendEvent("$infoInsert($commonPart,$dataPart)")
                        lastEvent = event
                    }
                } else if (event == AnalyticsEvent.SessionStop) {
                    // Once SessionStop has been sent, a second SessionStop is skipped until some
                    // other event is sent first.
                    if (lastEvent !is AnalyticsEvent.SessionStop) {
                        val commonPart = formCommonPart()
                        val dataPart = "'${AnalyticsType.SessionStop.type}','','','','','','','','',''"
                        api.sendEvent("$infoInsert($commonPart,$dataPart)")
                        lastEvent = event
                    }
                } else if (event is AnalyticsEvent.FavoriteAdded) {
                    val previous = lastEvent
                    if (previous is AnalyticsEvent.FavoriteAdded) {
                        val previousContentId = previous.contentId
                        val currentContentId = event.contentId
                        // Only the immediately previous sent event is compared. Adding favorites
                        // A, B, then A again sends all three rows.
                        if (previousContentId == currentContentId) return@collect
                    }

                    val commonPart = formCommonPart()
                    val dataPart =
                        "'${event.type.type}','${event.contentId.sqlText()}','${event.contentType.type}','${event.contentUrl.sqlText()}','','','','','',''"
                    api.sendEvent("$infoInsert($commonPart,$dataPart)")
                    lastEvent = event
                } else if (event is AnalyticsEvent.FavoriteRemoved) {
                    val previous = lastEvent
                    if (previous is AnalyticsEvent.FavoriteRemoved) {
                        val previousContentId = previous.contentId
                        val currentContentId = event.contentId
                        if (previousContentId == currentContentId) return@collect
                    }

                    val commonPart = formCommonPart()
                    val dataPart =
                        "'${event.type.type}','${event.contentId.sqlText()}','${event.contentType.type}','${event.contentUrl.sqlText()}','','','','','',''"
                    api.sendEvent("$infoInsert($commonPart,$dataPart)")
                    lastEvent = event
                } else if (event is AnalyticsEvent.Search) {
                    val previous = lastEvent
                    if (previous is AnalyticsEvent.Search) {
                        val previousType = previous.contentType
                        val currentType = event.contentType
                        // A search is a repeat only when both the content type and the query match
                        // the last sent search. The same query under a different type is sent
                        // again.
                        if (previousType == currentType) {
                            val previousQ = previous.q
                            val currentQ = event.q
                            if (previousQ == currentQ) return@collect
                        }
                    }

                    val commonPart = formCommonPart()
                    val dataPart =
                        "'${event.type.type}','${event.q.escapeSql()}','${event.contentType.type}','','','','','','',''"
                    api.sendEvent("$infoInsert($commonPart,$dataPart)")
                    lastEvent = event
                } else if (event is AnalyticsEvent.PlayEvent) {
                    val previous = lastEvent
                    if (previous is AnalyticsEvent.PlayEvent) {
                        // A play event at a new start position for the same content is reported
                        // again.
                        if (previous.contentId == event.contentId && previous.startPosition == event.startPosition) return@collect
                    }

                    // When the current playback came from the home screen, nothing is sent and
                    // lastEvent stays unchanged.
                    if (!lastPLayerItemSourceIsTvBox) {
                        val commonPart = formCommonPart()
                        val dataPart =
                            "'${event.type.type}','${event.contentId.sqlText()}','${event.contentType.type}','${event.contentUrl.sqlText()}','${event.contentLangAudio.sqlText()}','${event.contentLangSub.sqlText()}','${event.startPosition.sqlText()}','${event.fullLength.sqlText()}','',''"
                        api.sendEvent("$infoInsert($commonPart,$dataPart)")
                        lastEvent = event
                    }
                } else if (event is AnalyticsEvent.PlayerStart) {
                    val previous = lastEvent
                    // Playback opened from the home screen is not reported, nor are its play/stop events
                    if (event.contentOpenFrom == contentFromRecentlyTvBox) {
                        // Returning before the duplicate check leaves lastEvent untouched, so the
                        // home-screen start is never itself a comparison target.
                        lastPLayerItemSourceIsTvBox = true
                        return@collect
                    }
                    if (previous is AnalyticsEvent.PlayerStart) {
                        // A start with the same content ID but a different URL counts as new and
                        // is sent.
                        if (previous.contentId == event.contentId && previous.contentUrl == event.contentUrl) return@collect
                    }

                    lastPLayerItemSourceIsTvBox = false
                    val commonPart = formCommonPart()
                    // Unlike info rows, player_open rows carry no event-type column; the eight
                    // values start with the content ID.
                    val dataPart =
                        "'${event.contentId.sqlText()}','${event.contentUrl.sqlText()}','${event.contentTitle.escapeSql()}','${event.contentProgram.escapeSql()}','${event.contentType.type}','${event.contentOpenFrom.sqlText()}','${event.contentIsSuccessShow.sqlText()}','${event.contentErrorCode.sqlText()}'"
                    api.sendEvent("$playerOpenInsert($commonPart,$dataPart)")
                    lastEvent = event
                } else if (event is AnalyticsEvent.StopEvent) {
                    val previous = lastEvent
                    if (previous is AnalyticsEvent.StopEvent) {
                        if (previous.contentId == event.contentId && previous.startPosition == event.startPosition) return@collect
                    }

                    // Stop events follow the same home-screen suppression as play events, so
                    // neither is reported for home-screen playback.
                    if (!lastPLayerItemSourceIsTvBox) {
                        val commonPart = formCommonPart()
                        val dataPart =
                            "'${event.type.type}','${event.contentId.sqlText()}','${event.contentType.type}','${event.contentUrl.sqlText()}','${event.contentLangAudio.sqlText()}','${event.contentLangSub.sqlText()}','${event.startPosition.sqlText()}','${event.fullLength.sqlText()}','',''"
                        api.sendEvent("$infoInsert($commonPart,$dataPart)")
                        lastEvent = event
                    }
                }
            }
        }
    }

    /**
     * Builds the 22 shared columns, ending with the default profile name. A fresh random UUID and
     * the current time are made on every call, so two otherwise equal rows still differ in ID and
     * date.
     */
    private fun formCommonPart(): String {
        val authData = AppConfigProvider.config.authData
        val appConfig = AppConfigProvider.config
        val commonId = UUID.randomUUID().toString()
        val commonDate = DateFormatUtils.formSimpleDateForAnalytic(System.currentTimeMillis())
        val appVersion = appConfig.systemProvider.getAppVersionName()
        val appName = appConfig.appName
        val appId = appConfig.appId
        val systemVersion = appConfig.osVersion
        val vendor = appConfig.deviceModel
        // An intentionally empty column that keeps the positions of the following columns.
        val anyNull = ""
        val vendorId = if (authData.deviceId == null) "" else authData.deviceId
        val appType = if (appConfig.isTvBox) STB else ANDROID
        val unitId = appConfig.macAddress
        val deviceId = appConfig.serial
        val externalIp = if (authData.externalIp == null) "" else authData.externalIp
        val isp = if (authData.isp == null) "" else authData.isp
        // For example, a network type of 1 gives Wi-Fi. A type of 2 is not listed, so it is
        // reported as Other.
        val connectionType = when (appConfig.networkType) {
            0 -> CELLULAR
            1 -> WIFI
            3 -> ETHERNET
            else -> OTHER
        }
        // The empty defaults matter because sqlText on a null would write the text null.
        val location = appConfig.authData.location ?: ""
        val providerId = appConfig.providerId ?: ""
        val profileId = appConfig.authData.subscriberID ?: ""
        val authToken = appConfig.authData.accountId ?: ""
        val entityRefId = appConfig.authData.defaultProfileId ?: ""
        // This value has no empty default. escapeSql returns null for a null name, and the
        // template then writes null inside the quotes.
        val entityRefName = appConfig.authData.defaultProfileName

        return "'$commonId','$commonDate','$TORDANOR','${appVersion.sqlText()}','${appName.sqlText()}','${appId.sqlText()}','${systemVersion.sqlText()}','${vendor.sqlText()}','$anyNull','$appType','${vendorId.sqlText()}','${unitId.sqlText()}','${deviceId.sqlText()}','${externalIp.sqlText()}','${isp.sqlText()}','$connectionType','${location.sqlText()}','${providerId.sqlText()}','${profileId.sqlText()}','${authToken.sqlText()}','${entityRefId.sqlText()}','${entityRefName.escapeSql()}'"
    }

    // Doubles single quotes so free text stays inside its SQL string literal
    private fun String?.escapeSql(): String? = this?.replace("'", "''")

    // Renders any value as text and doubles single quotes so it stays inside its SQL string literal
    private fun Any?.sqlText(): String = toString().replace("'", "''")

}
