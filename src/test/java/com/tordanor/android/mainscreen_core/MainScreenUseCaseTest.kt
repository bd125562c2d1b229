/*
 * Checks that the home screen's partner products row comes from the server through
 * MainScreenUseCase, MainScreenRepositoryImpl and the partners content source. The test wires the
 * repository to the shared StandInServer with an api from signedInApi. It starts a collector for
 * the StartEvent on the IO dispatcher and then sends the initial action. It idles Robolectric's
 * main looper until the collector has its event, then checks the single row it carries.
 */
package com.tordanor.android.mainscreen_core

import android.app.Application
import com.tordanor.android.base_core.domain.AppConfig
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import com.tordanor.android.data_net.ApiGetImpl
import com.tordanor.android.repository.main_screen.MainScreenRepositoryImpl
import com.tordanor.android.repository.parners_content.PartnersContentNetSource
import com.tordanor.android.repository.parners_content.PartnersContentRepositoryImp
import com.tordanor.android.testing.StandInServer
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.tordanor.android.testing.answering
import com.tordanor.android.testing.signedInApi

/** The home screen through MainScreenUseCase -> MainScreenRepositoryImpl -> ApiGetImpl -> backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainScreenUseCaseTest {

    @Test
    fun homeShowsThePartnerProductsRowFromTheServer() = runBlocking<Unit> {
        // The shared server is used as is and is not closed by this test.
        val server = StandInServer.shared()
        AppConfigProvider.initialize(answering<AppConfig>())
        val api = signedInApi()
        val repository = MainScreenRepositoryImpl().apply {
            partnersContentRepository = PartnersContentRepositoryImp(PartnersContentNetSource().also { it.api = api })
        }
        val useCase = MainScreenUseCase(repository, answering<SystemProvider>(), MasterBrain())

        // The use case hands its events on on the main thread: the test idles the main looper until the start event came.
        val next = async(Dispatchers.IO) { withTimeout(20_000) { useCase.eventFlow.first { (it as MainScreenModelValue).event is MainScreenEvent.StartEvent } } }
        // The pause gives the collector time to be listening before the action sends the start
        // event.
        Thread.sleep(200)
        useCase.onAction(MainScreenAction.InitialAction(listOf(SourceDataType.PartnersProductType)))
        // Each idle delivers posted main-looper work, and the loop ends once the collector has its
        // event.
        while (!next.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        val event = (next.await() as MainScreenModelValue).event as MainScreenEvent.StartEvent

        // single fails unless the start event carries exactly one row, the one asked for.
        val row = event.data.single()
        assertEquals(SourceDataType.PartnersProductType, row.type)
        assertEquals("Music Streaming", (row.children!!.first() as PartnerProductItem).name)
    }
}
