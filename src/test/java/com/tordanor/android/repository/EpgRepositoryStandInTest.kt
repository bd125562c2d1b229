/*
 * Asks the EPG repository for one day of programmes for two channels over the signed-in api, then
 * asks again with the same arguments. The first call must succeed with a non-empty programme list
 * for each channel's epgId. The second must return the very same entry object for the news
 * channel, so the repeat is answered from what the repository kept rather than built again.
 * AppConfigProvider is initialized first with default answers.
 */
package com.tordanor.android.repository

import android.app.Application
import com.tordanor.android.base_core.domain.AppConfig
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.data_net.ApiGetImpl
import com.tordanor.android.repository.epg.data_source.EpgInternalDataSource
import com.tordanor.android.repository.epg.data_source.EpgNetDataSource
import com.tordanor.android.repository.epg.repository.EpgRepositoryImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.tordanor.android.testing.answering
import com.tordanor.android.testing.signedInApi

/** The programme guide of a day: EpgRepositoryImpl -> EpgNetDataSource -> ApiGetImpl -> the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EpgRepositoryStandInTest {

    @Test
    fun programmesOfADayPerChannelThenFromTheCache() = runBlocking<Unit> {
        AppConfigProvider.initialize(answering<AppConfig>())
        val api = signedInApi()
        // The network source gets the signed-in api, and the internal source is a fresh instance.
        val repository = EpgRepositoryImpl(EpgNetDataSource().apply { this.api = api }, EpgInternalDataSource())
        val channels = arrayListOf(BaseChannel(epgId = "news.si", id = 1, locked = false), BaseChannel(epgId = "sport.si", id = 2, locked = false))

        val day = repository.getEpgProgrammes(channels, "2026-12-17T00:00:00Z", "2026-12-18T00:00:00Z")
        assertEquals(RequestStatus.SUCCESS, day.requestStatus)
        assertEquals(setOf("news.si", "sport.si"), day.data!!.map { it.epgId }.toSet())
        assertTrue(day.data!!.all { it.programmeList.isNotEmpty() })

        val again = repository.getEpgProgrammes(channels, "2026-12-17T00:00:00Z", "2026-12-18T00:00:00Z")
        // assertSame checks identity, not equality: an equal but newly built entry would fail
        // here.
        assertSame(day.data!!.first { it.epgId == "news.si" }, again.data!!.first { it.epgId == "news.si" })
    }
}
