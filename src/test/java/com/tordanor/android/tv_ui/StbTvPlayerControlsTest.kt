package com.tordanor.android.tv_ui

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.test.core.app.ApplicationProvider
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.InternalRecordStatus
import com.tordanor.android.base_core.domain.MediaConfig
import com.tordanor.android.base_core.domain.MediaConfigProvider
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.StreamType
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.finger_print.FingerPrintManager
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
import com.tordanor.android.base_core.domain.udp.UdpManager
import com.tordanor.android.base_core.installTestConfig
import com.tordanor.android.base_core.paging.PagingInitListener
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_core.paging.PagingSourceImpl
import com.tordanor.android.base_ui.compose.stb.LocalColors
import com.tordanor.android.base_ui.compose.stb.formStbDarkTheme
import com.tordanor.android.catchup_ui.presentation.common.CatchupPlayerUiState
import com.tordanor.android.catchup_ui.presentation.stb.compose.player.StbCatchupPlayerScreen
import com.tordanor.android.colors.CurrentStbFlavorColor
import com.tordanor.android.data_db.db.drmlicense.DrmPersistentLicenseDao
import com.tordanor.android.data_db.db.drmlicense.MediaDataSourceImpl
import com.tordanor.android.repository.gateways.db.SharedPreferencesGet
import com.tordanor.android.repository.media.MediaRepositoryImpl
import com.tordanor.android.tv_ui.presentation.TvPlayerUiState
import com.tordanor.android.tv_ui.presentation.stb.compose.player.StbTvPlayerScreen
import com.tordanor.media_core.MarlinProvider
import com.tordanor.media_core.MediaDomain
import com.tordanor.media_ui.presentation.stb.StbMediaViewModel
import com.tordanor.media_ui.presenter.MediaPresenterImpl
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.tordanor.android.testing.resetComposeMainDispatcher

/**
 * The TV box's channel player: its bottom controls come up with the channel, the channel list button opens the
 * channel list panel, and the channel picked there is the one the screen switches to. The catch-up player's playlist
 * row is driven the same way.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StbTvPlayerControlsTest {

    private inline fun <reified T> answering(vararg answers: Pair<String, Any?>): T {
        val map = answers.toMap()
        return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (map.containsKey(method.name)) map[method.name] else when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                String::class.java -> ""
                else -> null
            }
        } as T
    }

    private class Channels(val list: List<ChannelItem>) : PagingSource<ChannelItem> {
        private val flow = MutableStateFlow(list)
        override fun stopAndClear() {}
        override fun setInitListener(pagingInitListener: PagingInitListener<ChannelItem>?) {}
        override fun initByDataList(list: List<ChannelItem>) {}
        override fun getDataList(): List<ChannelItem> = list
        override fun getPageSize() = 10
        override fun isEmpty() = list.isEmpty()
        override fun isLastPageLoaded() = true
        override fun setPagingEventListener(pagingEventListener: PagingSourceImpl.PagingEventListener<ChannelItem>?) {}
        override fun loadPageIfNeed(position: Int) {}
        override fun linkListFlow(): StateFlow<*> = flow
        override fun linkPageFlow(): StateFlow<*> = flow
        override fun doInit() {}
        override fun retrieveClass(): Class<*> = ChannelItem::class.java
        override fun getIdentityKey() = "channels"
        override fun getDataType(): SourceDataType? = null
        override fun specialId(): Int? = null
        override fun getAdditionalKeys(): Map<String, String> = emptyMap()
    }

    private val items = MutableSharedFlow<PlayerItem>(replay = 1)
    private fun playerItems(): SharedFlow<PlayerItem> = items
    private val actions = mutableListOf<Action>()

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    private val root get() = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as RootForTest

    // The compose view is asked for a layout pass at each step.
    private fun settle() = repeat(20) { (root as View).requestLayout(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

    /** The nodes with a click action, in the order the screen composes them. */
    private fun clickables(): List<SemanticsNode> {
        fun walk(node: SemanticsNode): List<SemanticsNode> =
            listOfNotNull(node.takeIf { SemanticsActions.OnClick in it.config }) + node.children.flatMap { walk(it) }
        return walk(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    private fun press(keyCode: Int) {
        activity.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        activity.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        settle()
    }

    private fun texts(): List<String> {
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { walk(it) }
        return walk(root.semanticsOwner.unmergedRootSemanticsNode).flatMap { it.config.getOrElse(SemanticsProperties.Text) { emptyList() } }.map { it.text }
    }

    /** [screen] under the TV box's theme, its player's StbMediaViewModel on the app's presenter. */
    private fun showPlayer(screen: @Composable () -> Unit) {
        resetComposeMainDispatcher()
        val context = ApplicationProvider.getApplicationContext<Context>()
        installTestConfig("getInstanceUrl" to "")
        MediaConfigProvider.INSTANCE.initialize(answering<MediaConfig>("isNeedReleaseMobilePlayer" to true))
        val repository = MediaRepositoryImpl()
        repository.dataSource = MediaDataSourceImpl(answering<DrmPersistentLicenseDao>(), answering<SharedPreferencesGet>())
        val presenter = MediaPresenterImpl(MediaDomain(repository, answering<SystemProvider>(), MarlinProvider(context)), FingerPrintManager(), UdpManager())
        val owner = object : ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
            override val viewModelStore = ViewModelStore()
            override val defaultViewModelProviderFactory = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = StbMediaViewModel(presenter) as T
            }
        }
        val theme = formStbDarkTheme(CurrentStbFlavorColor(activity))
        activity.setContent {
            CompositionLocalProvider(LocalColors provides theme, LocalViewModelStoreOwner provides owner) { screen() }
        }
    }

    @Test
    fun theChannelListButtonOpensThePanelAndThePickedChannelPlays() {
        val channels = (1..3).map { ChannelItem(programmeList = null, channel = BaseChannel(id = it, name = "Channel $it", locked = false), catchupItem = null) }
        val uiState = TvPlayerUiState.UiPlayer(
            Channels(channels), TvModel.GlobalTvModelState.PLAYER(TvModel.PlayerModState.LIVE, SourceDataType.DefaultType), channels[0], null, null,
            TvCategory(id = 0, name = "All"),
        )
        showPlayer { StbTvPlayerScreen(uiState, { actions += it }, ::playerItems, BaseMediaInfoEngine(false, answering<BaseMediaInfoEngineListener>())) }
        items.tryEmit(PlayerItem(contentTitle = "Channel 1", mediaAnalyticId = 1, mediaStatisticsType = MediaStatisticsType.TV, streamType = StreamType.Live))
        // The player takes the item on its own threads: wait until the controls are up.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline && clickables().size < 4) {
            settle()
            Thread.sleep(20)
        }
        activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).requestFocus()
        settle()

        // The live channel's controls: play/pause, the channel list, the EPG and the settings buttons.
        assertEquals(4, clickables().size)
        click(clickables()[1])
        // The channel list panel takes their place with the three channels; the second one is picked.
        assertEquals(3, clickables().size)
        click(clickables()[1])

        assertEquals(listOf<Action>(TvAction.SelectChannelAction(channels[1])), actions.filterIsInstance<TvAction.SelectChannelAction>())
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
            settle()
            Thread.sleep(20)
        }
        activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).requestFocus()
        settle()
        assertTrue(texts().containsAll(listOf("news", "film", "sport")))

        // Down leaves the controls for the row, on the playing programme; Right moves to the next one, Enter plays it.
        press(KeyEvent.KEYCODE_DPAD_DOWN)
        press(KeyEvent.KEYCODE_DPAD_RIGHT)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(listOf<Action>(CatchupAction.SelectProgramAction(programmes[1])), actions.filterIsInstance<CatchupAction.SelectProgramAction>())
    }
}
