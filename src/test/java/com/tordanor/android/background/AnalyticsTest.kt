/*
 * Robolectric tests of the posts sent by AnalyticsEngineImpl. Each test owns a local HttpServer
 * that queues every request body, installs a test config pointing analytics at that server, and
 * waits until the engine's flow has a subscriber before emitting. Bodies are matched as SQL insert
 * text with single quotes doubled, and a repeat of the event just sent produces no post. The last
 * test instead takes the analytics URL from a StandInServer features answer and waits for the
 * event to appear in that server's state.
 */
package com.tordanor.android.background

import com.sun.net.httpserver.HttpServer
import com.tordanor.android.AnalyticsEngineImpl
import com.tordanor.android.base_core.domain.SettingsDataDTO
import com.tordanor.android.base_core.domain.analytics.AnalyticsContentType
import com.tordanor.android.base_core.domain.analytics.AnalyticsEvent
import com.tordanor.android.base_core.installTestConfig
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.ssl.AppCertificateProvider
import com.tordanor.android.base_ui.AnnouncementsProcessing
import com.tordanor.android.data_db.shared_preferences.TordanorSharedPreferences
import com.tordanor.android.data_net.ApiGetImpl
import com.tordanor.android.data_net.analytics.AnalyticApiImpl
import com.tordanor.android.testing.StandInServer
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.flow.MutableSharedFlow
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.tordanor.android.testing.answering

/** The app's own analytics: each event becomes the given SQL insert text, posted to the analytics URL of the settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnalyticsTest {

    /**
     * A blocking queue lets each assertion wait with poll for a post sent from another thread.
     */
    private val bodies = LinkedBlockingQueue<String>()
    /**
     * Port 0 lets the system pick a free port, which is read back through collector.address.port.
     * A fresh server is made for every test, because JUnit builds a new instance per test.
     */
    private val collector = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/analytics/") { exchange ->
            bodies.add(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            // A length of -1 answers 200 with no body.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        start()
    }

    @After
    fun stop() = collector.stop(0)

    /**
     * Answers config methods by name. Only four SettingsDataDTO fields are set, and the assertions
     * find them in the body; network type 1 appears there as 'Wi-Fi'.
     */
    private fun settings(analyticsUrl: String?) = installTestConfig(
            "getIsAnalyticEnabled" to true,
            "getAnalyticsServiceUrl" to analyticsUrl,
            "getAuthData" to SettingsDataDTO(null, null, null, "dev-7", null, null, null, null, null, null, "acc-1", null, null, null, null, null, null, null, "O'Neil", "sub-3", null),
            "isTvBox" to true,
            "getAppName" to "tordanor",
            "getNetworkType" to 1,
            "getAppVersionName" to "5.1"
        )

    private fun engine(): AnalyticsEngineImpl {
        // Reads the private eventFlow by reflection and polls every 10 ms, with no deadline, until
        // one subscriber exists.
        val engine = AnalyticsEngineImpl(AnalyticApiImpl())
        // the engine's collector subscribes on a background thread; an event emitted before that is not kept
        val flow = AnalyticsEngineImpl::class.java.getDeclaredField("eventFlow").apply { isAccessible = true }.get(engine)
        while ((flow as MutableSharedFlow<*>).subscriptionCount.value == 0) Thread.sleep(10)
        return engine
    }

    @Test
    fun searchEventsReachTheAnalyticsUrlAsInsertsAndARepeatIsSentOnce() {
        settings("http://127.0.0.1:${collector.address.port}/analytics/")
        val engine = engine()
        engine.onEvent(AnalyticsEvent.Search(AnalyticsContentType.GlobalSearch, "rock'n'roll"))
        engine.onEvent(AnalyticsEvent.Search(AnalyticsContentType.GlobalSearch, "rock'n'roll"))

        // Waits up to 10 s for the first post; the second, identical search must not add another.
        val body = bodies.poll(10, TimeUnit.SECONDS)!!
        assertTrue(body, body.startsWith("INSERT INTO stat.info_v1_7 Values('"))
        assertTrue(body, body.contains("'','STB','dev-7',"))
        assertTrue(body, body.contains(",'Wi-Fi',"))
        // A single quote inside a value is written twice, the SQL literal form.
        assertTrue(body, body.contains("'sub-3','acc-1','','O''Neil','"))
        assertTrue(body, body.endsWith("'search','rock''n''roll','','','','','','','','')"))
        // No second body arrives within 1 s, so the repeated search was skipped.
        assertNull(bodies.poll(1, TimeUnit.SECONDS))

        engine.onEvent(AnalyticsEvent.SessionStart)
        // A different event sent right after the repeat is posted.
        assertTrue(bodies.poll(10, TimeUnit.SECONDS)!!.endsWith(",'session_start','','','','','','','','','')"))
        assertEquals(0, bodies.size)
    }

    @Test
    fun aPlayOfOtherContentFromTheSameStartIsSentAndOnlyTheVeryRepeatIsSkipped() {
        settings("http://127.0.0.1:${collector.address.port}/analytics/")
        val engine = engine()
        // The MOVIE type is sent as 'vod', as the expected bodies show.
        fun play(id: String) = AnalyticsEvent.PlayEvent(id, AnalyticsContentType.MOVIE, "http://cdn/$id.m3u8", "en", "", "0", "5400")
        // one at a time: each onEvent is emitted by a coroutine of its own, so events given at once may come in any order
        engine.onEvent(play("m-1"))
        assertTrue(bodies.poll(10, TimeUnit.SECONDS)!!.endsWith("'play_start','m-1','vod','http://cdn/m-1.m3u8','en','','0','5400','','')"))
        engine.onEvent(play("m-1"))
        // The identical play sent right after is skipped.
        assertNull(bodies.poll(1, TimeUnit.SECONDS))
        engine.onEvent(play("m-2"))
        // A different id with the same start and duration is sent.
        assertTrue(bodies.poll(10, TimeUnit.SECONDS)!!.endsWith("'play_start','m-2','vod','http://cdn/m-2.m3u8','en','','0','5400','','')"))
    }

    @Test
    fun theAnalyticsUrlOfTheFeaturesAnswerIsKeptInThePreferencesAndTheStandInCollectsTheEvents() = runBlocking<Unit> {
        val server = StandInServer.shared()
        installTestConfig("getInstanceUrl" to "")
        val api = ApiGetImpl(answering<AppCertificateProvider>(), server.apiUrl, AnnouncementsProcessing(), answering<SystemProvider>())
        val preferences = TordanorSharedPreferences(RuntimeEnvironment.getApplication())
        // Stores the data from the features answer; the analytics URL is then read back from the
        // preferences.
        preferences.setupFeaturesDataAllowed(api.getFeaturesInformation("android").data)
        settings(preferences.getAnalyticsServiceUrl())

        // There is no local collector here: the event goes to the URL taken from the features
        // answer.
        engine().onEvent(AnalyticsEvent.SessionStart)
        val deadline = System.currentTimeMillis() + 10_000
        // Polls the server's state every 100 ms for up to 10 s; once the deadline passes, check
        // throws with a message naming the URL.
        while (!server.admin("state", null).contains("session_start")) {
            check(System.currentTimeMillis() < deadline) { "no analytics reached the stand-in: " + preferences.getAnalyticsServiceUrl() }
            Thread.sleep(100)
        }
    }
}
