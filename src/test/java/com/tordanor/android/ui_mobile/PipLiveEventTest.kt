/*
 * A Robolectric test that builds the real live events use case over the API from signedInApi,
 * fetches event 301 through its repository, and checks the first event the PiP view model emits
 * for it. The collector runs on a background scope while the test thread sets the selected item,
 * calls fillPipParams and only then sends InitialAction.
 */
package com.tordanor.android.ui_mobile

import android.app.Application
import android.os.Looper
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.live_events.LiveEventsAction
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.installTestConfig
import com.tordanor.android.live_events_core.LiveEventsUseCase
import com.tordanor.android.live_events_ui.presenter.LiveEventsPresenterImpl
import com.tordanor.android.repository.live_event.LiveEventNetSource
import com.tordanor.android.repository.live_event.LiveEventRepositoryImpl
import com.tordanor.android.ui_mobile.pip.MobilePipViewModel
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.tordanor.android.testing.answering
import com.tordanor.android.testing.signedInApi

/** Leaving the live event player for PiP: the PiP view model, filled with the feature's selected event, asks the live events use case for the event's stream and hands it on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PipLiveEventTest {

    @Test
    fun pipPlaysTheCurrentLiveEvent() {
        installTestConfig("isSessionValid" to true, "getInstanceUrl" to "")
        val api = signedInApi()
        val useCase = LiveEventsUseCase(LiveEventRepositoryImpl(LiveEventNetSource().apply { this.api = api }), MasterBrain())
        // The repository call runs under runBlocking; if it returns null data, the test fails
        // here.
        val event = runBlocking { useCase.repository.getSingleLiveEventById(301) }.data!!
        val pip = MobilePipViewModel(answering(), answering(), answering(), answering(), LiveEventsPresenterImpl(useCase))

        // Written from the collector's Default-dispatcher thread and read from the test thread, so
        // it needs a thread-safe list.
        val received = CopyOnWriteArrayList<Event>()
        val scope = CoroutineScope(Dispatchers.Default)
        // Started before the actions below so that anything they emit can be recorded.
        scope.launch { pip.pipEventFlow.collect { received.add(it) } }
        // The PiP window follows the live event selected in its feature
        useCase.model.selectedItem = event
        pip.fillPipParams(MediaStatisticsType.LIVE_EVENT, null)
        Thread.sleep(200)
        useCase.onAction(LiveEventsAction.InitialAction)

        val deadline = System.currentTimeMillis() + 20_000
        while (received.isEmpty() && System.currentTimeMillis() < deadline) {
            // Robolectric's main looper runs posted work only when idled, so main-thread steps
            // toward the emission run here.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        scope.cancel()
        // If nothing arrived within 20 seconds, first() throws; a first event of another kind
        // fails the cast.
        val video = received.first() as CommonEvent.VideoEvent
        assertEquals(301, video.playerItem.mediaAnalyticId)
        // The playback URL must carry event 301's own HLS path.
        assertTrue(video.playerItem.mediaUrl!!.playbackUrl!!.contains("/wbs/media/liveevent/301/index.m3u8"))
    }
}
