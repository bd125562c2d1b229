package com.tordanor.android.tv_ui

import android.app.Application
import android.content.Context
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.test.core.app.ApplicationProvider
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.InternalRecordStatus
import com.tordanor.android.base_core.domain.MediaConfig
import com.tordanor.android.base_core.domain.MediaConfigProvider
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.StreamType
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.domain.media_info.BaseMediaInfoEngine
import com.tordanor.android.base_core.domain.media_info.BaseMediaInfoEngineListener
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.TvModel
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchUpScheduleType
import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupAction
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupChannel
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.base_core.installTestConfig
import com.tordanor.android.base_ui.compose.stb.LocalColors
import com.tordanor.android.base_ui.compose.stb.formStbDarkTheme
import com.tordanor.android.catchup_ui.presentation.common.CatchupPlayerUiState
import com.tordanor.android.catchup_ui.presentation.stb.compose.player.StbCatchupPlayerScreen
import com.tordanor.android.colors.CurrentStbFlavorColor
import com.tordanor.android.tv_ui.presentation.TvPlayerUiState
import com.tordanor.android.tv_ui.presentation.stb.compose.player.StbTvPlayerScreen
import com.tordanor.media_ui.presentation.stb.StbMediaViewModel
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.tordanor.android.testing.resetComposeMainDispatcher
import com.tordanor.android.testing.answering
import com.tordanor.android.testing.clickables
import com.tordanor.android.testing.texts
import com.tordanor.android.testing.stbPlayerOwner
import com.tordanor.android.testing.mediaPresenter
import com.tordanor.android.testing.press
import com.tordanor.android.testing.settle
import com.tordanor.android.testing.ListSource

/**
 * The TV box's channel player: its bottom controls come up with the channel, the channel list button opens the
 * channel list panel, and the channel picked there is the one the screen switches to. The catch-up player's playlist
 * row is driven the same way.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StbTvPlayerControlsTest {

    private val items = MutableSharedFlow<PlayerItem>(replay = 1)
    private fun playerItems(): SharedFlow<PlayerItem> = items
    private val actions = mutableListOf<Action>()
    private lateinit var channels: List<ChannelItem>
    private fun channelPlayerState(selected: Int) = TvPlayerUiState.UiPlayer(
        ListSource(channels, ChannelItem::class.java), TvModel.GlobalTvModelState.PLAYER(TvModel.PlayerModState.LIVE, SourceDataType.DefaultType), channels[selected], null, null,
        TvCategory(id = 0, name = "All"),
    )
    private val channelPlayerState by lazy { mutableStateOf(channelPlayerState(0)) }

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    private val root get() = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as RootForTest

    /** The nodes with a click action, in the order the screen composes them. */
    private fun clickables() = clickables(root.semanticsOwner.unmergedRootSemanticsNode)

    private fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        activity.settle()
    }

    private fun texts() = texts(root.semanticsOwner.unmergedRootSemanticsNode)

    /** [screen] under the TV box's theme, its player's StbMediaViewModel on the app's presenter. */
    private fun showPlayer(screen: @Composable () -> Unit) {
        resetComposeMainDispatcher()
        val context = ApplicationProvider.getApplicationContext<Context>()
        installTestConfig("getInstanceUrl" to "")
        MediaConfigProvider.INSTANCE.initialize(answering<MediaConfig>("isNeedReleaseMobilePlayer" to true))
        val owner = stbPlayerOwner(mediaPresenter(context))
        val theme = formStbDarkTheme(CurrentStbFlavorColor(activity))
        activity.setContent {
            CompositionLocalProvider(LocalColors provides theme, LocalViewModelStoreOwner provides owner) { screen() }
        }
    }

    /** The first of three channels plays, its controls up and focused. */
    private fun showChannelPlayer(): List<ChannelItem> {
        channels = (1..3).map { ChannelItem(programmeList = null, channel = BaseChannel(id = it, name = "Channel $it", locked = false), catchupItem = null) }
        showPlayer { StbTvPlayerScreen(channelPlayerState.value, { actions += it }, ::playerItems, BaseMediaInfoEngine(false, answering<BaseMediaInfoEngineListener>())) }
        items.tryEmit(PlayerItem(contentTitle = "Channel 1", mediaAnalyticId = 1, mediaStatisticsType = MediaStatisticsType.TV, streamType = StreamType.Live))
        // The player takes the item on its own threads: wait until the controls are up.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline && clickables().size < 4) {
            activity.settle()
            Thread.sleep(20)
        }
        activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).requestFocus()
        activity.settle()

        return channels
    }

    @Test
    fun theChannelListButtonOpensThePanelAndThePickedChannelPlays() {
        val channels = showChannelPlayer()
        // The live channel's controls: play/pause, the channel list, the EPG and the settings buttons.
        assertEquals(4, clickables().size)
        click(clickables()[1])
        // The channel list panel takes their place with the three channels; the second one is picked.
        assertEquals(3, clickables().size)
        click(clickables()[1])

        assertEquals(listOf<Action>(TvAction.SelectChannelAction(channels[1])), actions.filterIsInstance<TvAction.SelectChannelAction>())
    }

    /** The remote's Channel Up and media Next switch to the next channel of the list, from the channel that the screen plays by then. */
    @Test
    fun channelUpAndMediaNextSwitchTheChannel() {
        val channels = showChannelPlayer()
        activity.press(KeyEvent.KEYCODE_CHANNEL_UP)
        activity.press(KeyEvent.KEYCODE_MEDIA_NEXT)
        channelPlayerState.value = channelPlayerState(1)
        activity.settle()
        activity.press(KeyEvent.KEYCODE_MEDIA_NEXT)
        activity.press(KeyEvent.KEYCODE_CHANNEL_DOWN)
        assertEquals(listOf(1, 1, 2, 0).map { TvAction.SelectChannelAction(channels[it]) }, actions.filterIsInstance<TvAction.SelectChannelAction>())
    }

    /** The catch-up player: its playlist is the smart catch-up row of the day's programmes; Enter on one plays it. */
    @Test
    @Config(qualifiers = "w1280dp-h720dp")
    fun theCatchupPlayersSmartRowShowsTheDaysProgrammesAndEnterPlaysOne() {
        val day = 1_700_000_000_000L
        val programmes = persistentListOf(
            CatchupProgramme(InternalRecordStatus.ABSENT, day + 3_600_000, day, "news", 501),
            CatchupProgramme(InternalRecordStatus.ABSENT, day + 9_000_000, day + 3_600_000, "film", 502),
            CatchupProgramme(InternalRecordStatus.ABSENT, day + 12_600_000, day + 9_000_000, "sport", 503),
        )
        val catchup = Catchup(CatchUpScheduleType.EPG, 1, CatchupChannel("Channel 1", 1, false, null, false, true, null, null, false, 1), 7, 41)
        showPlayer { StbCatchupPlayerScreen(CatchupPlayerUiState.Content(programmes, programmes[0], catchup, day), { actions += it }, ::playerItems) }
        items.tryEmit(PlayerItem(contentTitle = "news", mediaAnalyticId = 501, mediaStatisticsType = MediaStatisticsType.CATCHUP, streamType = StreamType.Vod))
        // The player takes the item on its own threads: wait until the row is drawn.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline && "sport" !in texts()) {
            activity.settle()
            Thread.sleep(20)
        }
        activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).requestFocus()
        activity.settle()
        assertTrue(texts().containsAll(listOf("news", "film", "sport")))

        // Down leaves the controls for the row, on the playing programme; Right moves to the next one, Enter plays it.
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        activity.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(listOf<Action>(CatchupAction.SelectProgramAction(programmes[1])), actions.filterIsInstance<CatchupAction.SelectProgramAction>())
    }

    /** A locked channel whose PIN was entered (its item comes again, unlocked): the controls come up on Play/Pause, beside
     *  the channel list's and the guide's words, and Right + Center open the channel list. */
    @Test
    fun afterThePinRightAndCenterOpenTheChannelList() {
        showChannelPlayer()
        val locked = PlayerItem(contentTitle = "Channel 2", mediaAnalyticId = 2, mediaStatisticsType = MediaStatisticsType.TV, streamType = StreamType.Live, isLocked = true)
        items.tryEmit(locked)
        repeat(50) { if (clickables().size < 10) { activity.settle(); Thread.sleep(20) } } // the PIN's digits
        items.tryEmit(locked.copy(isLocked = false))
        repeat(50) { if (clickables().size != 4) { activity.settle(); Thread.sleep(20) } }
        assertTrue(texts().toString(), texts().containsAll(listOf("TV channels", "TV guide", "Settings")))
        activity.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(3, clickables().size) // the channel list panel's three channels
    }

    /** Once the controls hid (after 5 s), Center brings them back, and Right + Center open the channel list. */
    @Test
    fun centerBringsTheHiddenControlsBackAndRightCenterOpenTheChannelList() {
        showChannelPlayer()
        Thread.sleep(5_500)
        activity.settle()
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        activity.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(3, clickables().size) // the channel list panel's three channels
    }
}
