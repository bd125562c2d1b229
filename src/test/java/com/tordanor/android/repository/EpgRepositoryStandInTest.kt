package com.tordanor.android.repository

import android.app.Application
import com.tordanor.android.base_core.domain.AppConfig
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.base_core.ssl.AppCertificateProvider
import com.tordanor.android.base_ui.AnnouncementsProcessing
import com.tordanor.android.data_net.ApiGetImpl
import com.tordanor.android.data_net.ApiProvider
import com.tordanor.android.repository.epg.data_source.EpgInternalDataSource
import com.tordanor.android.repository.epg.data_source.EpgNetDataSource
import com.tordanor.android.repository.epg.repository.EpgRepositoryImpl
import com.tordanor.android.testing.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** The programme guide of a day: EpgRepositoryImpl -> EpgNetDataSource -> ApiGetImpl -> the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EpgRepositoryStandInTest {

    private inline fun <reified T> blank(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        when (method.returnType) {
            String::class.java -> ""
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            java.lang.Long.TYPE -> 0L
            else -> null
        }
    } as T

    @Test
    fun programmesOfADayPerChannelThenFromTheCache() = runBlocking<Unit> {
        AppConfigProvider.initialize(blank<AppConfig>())
        ApiProvider.clearCookie()
        val api = ApiGetImpl(blank<AppCertificateProvider>(), StandInServer.shared().apiUrl, AnnouncementsProcessing(), blank<SystemProvider>())
        api.login("00:11:22:33:44:55", "SN-1", null, "anna", "secret1", null, "model", null, null, null, null, false, "android")
        val repository = EpgRepositoryImpl(EpgNetDataSource().apply { this.api = api }, EpgInternalDataSource())
        val channels = arrayListOf(BaseChannel(epgId = "news.si", id = 1, locked = false), BaseChannel(epgId = "sport.si", id = 2, locked = false))

        val day = repository.getEpgProgrammes(channels, "2026-12-17T00:00:00Z", "2026-12-18T00:00:00Z")
        assertEquals(RequestStatus.SUCCESS, day.requestStatus)
        assertEquals(setOf("news.si", "sport.si"), day.data!!.map { it.epgId }.toSet())
        assertTrue(day.data!!.all { it.programmeList.isNotEmpty() })

        val again = repository.getEpgProgrammes(channels, "2026-12-17T00:00:00Z", "2026-12-18T00:00:00Z")
        assertSame(day.data!!.first { it.epgId == "news.si" }, again.data!!.first { it.epgId == "news.si" })
    }
}
