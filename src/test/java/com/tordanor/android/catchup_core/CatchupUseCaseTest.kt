/*
 * Drives CatchupUseCase through its actions against a TVRepository stub made by answeringBy. The
 * stub answers the catch-up queries from a fixed list of Catchup values and records each call's
 * name and arguments in calls. Each test sends an action with onAction, then waits on eventFlow
 * with awaitEvent for the matching event. It then checks that event's payload, the use case's
 * model or the recorded repository calls. setUp puts stubs into the global dictionary and config
 * providers before any use case is built.
 */
package com.tordanor.android.catchup_core

import android.app.Application
import com.tordanor.android.base_core.domain.AppConfig
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.InternalRecordStatus
import com.tordanor.android.base_core.domain.allTvCategory
import com.tordanor.android.base_core.domain.dictionary.AppDictionary
import com.tordanor.android.base_core.domain.dictionary.AppDictionaryProvider
import com.tordanor.android.base_core.domain.main_frame.MasterBrain
import com.tordanor.android.base_core.domain.tv_core.ChannelModel
import com.tordanor.android.base_core.domain.tv_core.TVRepository
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchUpScheduleType
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchUpUrl
import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupAction
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupModel
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupChannel
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupItem
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme
import com.tordanor.android.catchup_core.entity.CatchupEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList
import com.tordanor.android.testing.answering
import com.tordanor.android.testing.answeringBy
import com.tordanor.android.testing.awaitEvent

/** Catch-up through CatchupUseCase: the channels with catch-up, the selected one's past programmes, playing one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CatchupUseCaseTest {
    /**
     * Thread-safe, so the repository stub can append to it while the test reads it.
     */
    private val calls = CopyOnWriteArrayList<Pair<String, List<Any?>>>()
    /**
     * Fixed epoch-millisecond value. It is the key of the programme map the stub returns and the
     * base of both programmes' times.
     */
    private val day = 1_765_929_600_000L
    /**
     * The later time is the first of the two times given: news covers day to day + 3_600_000 (one
     * hour). The last value, 501, is the programme id, which the test later sees passed to
     * getProgrammesCatchUpUrl.
     */
    private val news = CatchupProgramme(InternalRecordStatus.ABSENT, day + 3_600_000, day, "news", 501)
    /**
     * Starts where news ends and ends 5_400_000 ms (one and a half hours) later; 502 is its
     * programme id.
     */
    private val film = CatchupProgramme(InternalRecordStatus.ABSENT, day + 9_000_000, day + 3_600_000, "film", 502)

    /**
     * The channel id is channelId and the last value is 40 + channelId, so channel 5 gives the
     * catch-up id 45 that the first test expects. The first test compares fresh calls with the
     * same arguments as equal.
     */
    private fun catchup(channelId: Int, blocked: Boolean = false) =
        Catchup(CatchUpScheduleType.EPG, 1, CatchupChannel("Channel $channelId", channelId, false, null, blocked, true, null, null, false, channelId), 7, 40 + channelId)

    /**
     * The repository answers by method name, and any method not listed answers null. The last
     * argument of each call is left out of the record, so assertions see only the call's own
     * arguments, for example (502, 45, 5).
     */
    private fun useCase(vararg catchups: Catchup): CatchupUseCase {
        val repository: TVRepository = answeringBy { name, args ->
            calls += name to args.dropLast(1)
            when (name) {
                "getTvCategoryListForCatchups" -> DataResult.success(listOf(allTvCategory))
                "getAvailableCatchupsByCategoryId" -> DataResult.success(catchups.toList())
                "getCatchupByChannelId" -> catchups.firstOrNull { it.catchupChannel.id == args[0] }?.let { CatchupItem(it) }
                "refreshCatchupProgrammsByChannelId" -> DataResult.success(mapOf(day to listOf(news, film)))
                "getProgrammesCatchUpUrl" -> DataResult.success(CatchUpUrl("catchup-${args[0]}.m3u8", args[0] as Int))
                else -> null
            }
        }
        // A new MasterBrain and ChannelModel for each use case, so no selection carries over
        // between tests.
        return CatchupUseCase(MasterBrain(), ChannelModel(), repository)
    }

    @Before
    fun setUp() {
        // The dictionary stub returns its first argument, so every text lookup comes back as its
        // key.
        AppDictionaryProvider.initialize(answeringBy<AppDictionary> { _, args -> args[0] })
        AppConfigProvider.initialize(answering<AppConfig>())
    }

    @Test
    fun catchupChannelsTheirPastProgrammesAndPlayingOne() {
        val useCase = useCase(catchup(5), catchup(6))
        // InitialAction loads the channel list. The first channel (5) is selected, so the start
        // event carries its catch-up id 40 + 5 = 45 and the day's two programmes from the stub.
        val start = awaitEvent(useCase.eventFlow, { it.event is CatchupEvent.StartEvent }) { useCase.onAction(CatchupAction.InitialAction) }.event as CatchupEvent.StartEvent
        assertEquals(listOf(catchup(5), catchup(6)), start.catchupList.persistentList)
        assertEquals(45, start.selectedCatchupDto.catchupId)
        assertEquals(listOf(news, film), start.selectedCatchupDto.data[day])
        // the first programme of the first day is the one selected
        assertEquals(news, useCase.model.selectedProgramme)

        // The selected programme is film, not the preselected news, so the URL request shows which
        // programme the action passed through.
        val video = awaitEvent(useCase.eventFlow, { it.event is CommonEvent.VideoEvent }) {
            useCase.onAction(CatchupAction.SelectProgramAction(film))
        }.event as CommonEvent.VideoEvent
        // The arguments are in this order: the programme id 502 (film), the catch-up id 45, then
        // channel 5.
        assertEquals("getProgrammesCatchUpUrl" to listOf<Any?>(502, 45, 5), calls.first { it.first == "getProgrammesCatchUpUrl" })
        // The playback URL is the one the stub built from the programme id, and subName is the
        // programme's title.
        assertEquals("catchup-502.m3u8", video.playerItem.mediaUrl?.playbackUrl)
        assertEquals("film", video.playerItem.subName)
        assertFalse(video.playerItem.isLocked)
    }

    /** Back from the player of a programme opened on the catch-up page returns to that page, not to a state that no screen shows (a spinner for good). */
    @Test
    fun backFromTheCatchupPlayerReturnsToTheCatchupPage() {
        // OnBack is only sent after VideoEvent, so the use case is in its player state when the
        // back action arrives.
        val useCase = useCase(catchup(5))
        awaitEvent(useCase.eventFlow, { it.event is CatchupEvent.StartEvent }) { useCase.onAction(CatchupAction.InitialAction) }
        awaitEvent(useCase.eventFlow, { it.event is CommonEvent.VideoEvent }) { useCase.onAction(CatchupAction.SelectProgramAction(film)) }
        // the page's start event in its main state (awaitEvent fails after 10 s without it)
        awaitEvent(useCase.eventFlow, { it.event is CatchupEvent.StartEvent && it.model.globalState is CatchupModel.GlobalCatchupModelState.Main }) { useCase.onAction(CatchupAction.OnBack) }
    }

    @Test
    fun channelBlockedByAclOffersNoProgrammes() {
        // The stub would still answer the programme query. So both the empty data and the absence
        // of the refresh call show that the use case skipped the fetch for the blocked channel.
        val useCase = useCase(catchup(7, blocked = true))
        val start = awaitEvent(useCase.eventFlow, { it.event is CatchupEvent.StartEvent }) { useCase.onAction(CatchupAction.InitialAction) }.event as CatchupEvent.StartEvent
        assertTrue(start.selectedCatchupDto.data.isEmpty())
        assertTrue(calls.none { it.first == "refreshCatchupProgrammsByChannelId" })
    }
}
