package com.tordanor.android.background

import com.tordanor.android.base_core.domain.main_frame.StatisticEngine
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.installTestConfig
import com.tordanor.android.repository.gateways.db.SharedPreferencesGet
import com.tordanor.android.repository.login.data_source.LoginNetDataSource
import com.tordanor.android.repository.main_frame.MainFrameRepositoryImpl
import com.tordanor.android.repository.main_frame.data_source.MainFrameNetSource
import com.tordanor.android.testing.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.tordanor.android.testing.answering
import com.tordanor.android.testing.signedInApi

/** Viewing statistics gathered by the player reach the stand-in's api/v2/stats through StatisticEngine and the main-frame repository. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StatisticsTest {

    @After
    fun stop() = StatisticEngine.stopStatSending()

    @Test
    fun aWatchedSessionIsSentToTheServer() = runBlocking<Unit> {
        val server = StandInServer.shared()
        installTestConfig("isEnabledStreamReportStatistic" to true, "getInstanceUrl" to "")
        val api = signedInApi()
        StatisticEngine.setRepository(MainFrameRepositoryImpl(answering<SharedPreferencesGet>(), MainFrameNetSource().apply { this.api = api }, LoginNetDataSource()))

        // the player reports a session of movie 90101
        val gather = StatisticEngine.getStatGatherImpl()
        gather.onGetUrl(90101L, MediaStatisticsType.VOD)
        gather.onMediaPlayUrl()
        gather.onMediaStart()
        Thread.sleep(50)
        gather.onMediaStop()
        StatisticEngine.initStatSending()

        val deadline = System.currentTimeMillis() + 15_000
        var state = server.admin("state", null)
        while (!state.contains("90101")) {
            check(System.currentTimeMillis() < deadline) { "no statistics reached the server: $state" }
            Thread.sleep(200)
            state = server.admin("state", null)
        }
        assertTrue(state, Regex("\"mediaId\":\\s*90101").containsMatchIn(state))
    }
}
