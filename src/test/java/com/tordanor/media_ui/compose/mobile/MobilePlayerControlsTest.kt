/*
 * Shows each phone player screen (trailer, TV show, TV) in a Robolectric ComponentActivity and
 * checks it through its Compose semantics tree. A test builds the screen with show, either feeds a
 * PlayerItem through playerItem or hands the screen a ready UI state, and then pumps the main
 * looper with idle until a condition holds. It taps nodes found by clickables or clickableWith and
 * asserts on one of three things: the presenter's last media action, actions caught by a
 * swapped-in DoPlayerAction listener, or Actions collected by onAction. JUnit makes a new instance
 * for each test, so these fields start fresh every time.
 */
package com.tordanor.media_ui.compose.mobile

import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.InternalRecordStatus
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
import com.tordanor.android.base_core.domain.tv_core.live.TVUrl
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowModel.GlobalTvShowModelState
import com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.player.MobileTvShowPlayerScreen
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowEnvironmentStateValue
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowPlayerUiState
import com.tordanor.android.base_core.domain.tv_core.epg.BaseEpgProgramme
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.base_ui.compose.mobile.components.LocalMobileLocalColors
import com.tordanor.android.base_ui.compose.mobile.components.formMobileDarkTheme
import com.tordanor.android.colors.CurrentFlavorColor
import com.tordanor.android.tv_ui.presentation.TvPlayerUiState
import com.tordanor.android.tv_ui.presentation.mobile.compose.player.MobileTvPlayerScreen
import com.tordanor.android.testing.answering
import com.tordanor.android.testing.click
import com.tordanor.android.testing.clickables
import com.tordanor.android.testing.installPlayerConfig
import com.tordanor.android.testing.loaded
import com.tordanor.android.testing.mediaPresenter
import com.tordanor.android.testing.mediaViewModelFactory
import com.tordanor.android.testing.standInChannelUrl
import com.tordanor.android.testing.texts
import com.tordanor.media_core.MediaModel
import com.tordanor.media_ui.presenter.MediaPresenterImpl
import java.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.tordanor.android.testing.resetComposeMainDispatcher
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The phone player's controls: a tap on the video shows them; play/pause pauses the playing trailer through its
 * presenter, the seek bar shows its position and duration and setting it seeks the player, next on the TV player selects the next loaded channel, and the TV player's preview lists the day's
 * programmes of the selected channel.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MobilePlayerControlsTest {

    /**
     * The screens read this flow through linkPlayerItemStateFlow. It starts as null, so a screen
     * has no stream until a test sets a PlayerItem after showing it.
     */
    private val playerItem = MutableStateFlow<PlayerItem?>(null)
    /**
     * Every Action a screen passes to onAction, in the order it was sent. The TV tests compare it
     * after a tap, so anything extra the screen sends also shows up here.
     */
    private val actions = mutableListOf<Action>()
    /**
     * The TV player receives this engine through mediaInfoEngine. Its listener comes from
     * answering, so the test supplies no listener code of its own.
     */
    private val engine = BaseMediaInfoEngine(false, answering<BaseMediaInfoEngineListener>())
    private fun linkPlayerItemStateFlow(): StateFlow<PlayerItem?> = playerItem
    private fun onAction(action: Action) { actions += action }
    private fun mediaInfoEngine(): BaseMediaInfoEngine = engine

    /**
     * Resets the Compose main dispatcher before the activity exists, so each test's composition
     * starts after that reset. The returned root is the first child of the ComposeView that
     * setContent placed under android.R.id.content. All semantics queries in this class go through
     * that root.
     */
    private fun show(content: @Composable () -> Unit): ViewRootForTest {
        resetComposeMainDispatcher()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { CompositionLocalProvider(LocalMobileLocalColors provides formMobileDarkTheme(CurrentFlavorColor(activity))) { content() } }
        return (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
    }

    /**
     * Each round advances the main looper 10 times by 20 ms and then sleeps 20 ms of real time.
     * Rounds repeat until the condition is true or 10 s of wall time have passed. Because this is
     * a do-while loop, at least one round runs even if the condition already holds. A timeout does
     * not fail here; the caller's assertion after it reports the values.
     */
    private fun idle(until: () -> Boolean = { true }) {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
            Thread.sleep(20)
        } while (!until() && System.currentTimeMillis() < deadline)
    }

    private fun shown(root: ViewRootForTest): List<String> {
        return texts(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    /** Taps the video box (the first clickable) and answers its controls: previous, play/pause, next (the settings button left out). */
    private fun openControls(root: ViewRootForTest): List<SemanticsNode> {
        // The first clickable in the tree is taken to be the video box, and tapping it shows the
        // controls.
        click(clickables(root.semanticsOwner.unmergedRootSemanticsNode).first())
        idle()
        // From the box's own clickables, drop(1) skips the first one returned, filtering removes
        // nodes that have a content description, and takeLast(3) keeps the last three. For
        // example, box, settings (described), previous, pause, next leaves previous, pause, next.
        return clickables(root.semanticsOwner.unmergedRootSemanticsNode).first().let { clickables(it).drop(1) }
            .filter { it.config.getOrNull(SemanticsProperties.ContentDescription) == null }.takeLast(3)
    }

    /** The trailer screen playing a stand-in VOD stream (three 6 s segments), its player reported playing. */
    private fun playingTrailer(): Pair<MediaPresenterImpl, ViewRootForTest> {
        // If the playback URL has no such parameter, replace leaves it unchanged. The channel id
        // is kept as it was.
        val url = standInChannelUrl().let { TVUrl(it.playbackUrl!!.replace("&live=1", ""), it.id) } // not the live window
        val presenter = mediaPresenter()
        val root = show { MobileTrailerScreen({ mediaViewModelFactory(presenter) }, ::onAction, ::linkPlayerItemStateFlow, {}, "Stand-in trailer", ::linkPlayerItemStateFlow) }
        playerItem.value = PlayerItem(contentTitle = "Stand-in trailer", mediaUrl = url, mediaAnalyticId = 1, mediaStatisticsType = MediaStatisticsType.VOD, streamType = StreamType.Vod)
        // Waits up to 10 s while the presenter's player state is null or IDLE, meaning the start
        // command has not reached the player yet.
        idle { presenter.mediaModelLiveData.value?.playerState.let { it != null && it != MediaModel.PlayerState.IDLE } }
        // The player reports that it plays
        presenter.refreshPlayerDomain(MediaModel.PlayerState.PLAYING, null, null)
        // Lets composition pick up the PLAYING state before the test looks at the controls.
        idle()
        return presenter to root
    }

    @Test
    fun playPauseOfTheControlsPausesThePlayingTrailer() {
        val (presenter, root) = playingTrailer()
        // the button is found by its word: its art is a plain placeholder like its neighbours'
        assertEquals(listOf("Previous", "Pause", "Next"), openControls(root).map { texts(it).joinToString() })
        click(clickableWith(root, "Pause")!!)
        // Waits until PAUSE is the presenter's last action. The assertion below repeats the check
        // so that a timeout fails with a message.
        idle { presenter.mediaDomain.lastMediaAction.playerAction == com.tordanor.media_core.MediaAction.PlayerCommand.PAUSE }
        assertEquals(com.tordanor.media_core.MediaAction.PlayerCommand.PAUSE, presenter.mediaDomain.lastMediaAction.playerAction)
    }

    /**
     * Depth-first search that checks a node before its children and returns the first node
     * offering SetProgress. It returns null if no node in the tree has that action.
     */
    private fun slider(node: SemanticsNode): SemanticsNode? =
        node.takeIf { it.config.getOrNull(SemanticsActions.SetProgress) != null } ?: node.children.firstNotNullOfOrNull { slider(it) }

    @Test
    fun theSeekBarShowsPositionAndDurationAndSettingItSeeksThePlayer() {
        val (presenter, root) = playingTrailer()
        // Once the player knows the stream's duration, it reports again that it plays
        idle { (presenter.getCurrentMediaCondition()?.duration ?: 0L) > 0L }
        // Reporting PLAYING a second time makes the screen refresh its position and duration now
        // that the duration is known.
        presenter.refreshPlayerDomain(MediaModel.PlayerState.PLAYING, null, null)
        idle()
        openControls(root)
        // The stream is three 6 s segments, so its duration is 18 s and shows as 00:18. A position
        // of 0 shows as 00:00.
        idle { shown(root).contains("00:18") }
        assertTrue(shown(root).toString(), shown(root).containsAll(listOf("00:00", "00:18")))

        // The bar's value setter (what a tap or a drag ends in) seeks the trailer to 9 s (the player's next state report clears
        // the pending seek, so it is read as it goes to the player)
        val player = presenter.doActionListener
        // Keeps the presenter's own listener so the recording wrapper below can pass each action
        // on to it.
        val seeks = mutableListOf<Int>()
        presenter.doActionListener = object : MediaPresenterImpl.DoPlayerAction {
            // Records the seek position and then forwards the action, so the player still receives
            // it.
            override fun sendPlayerAction(mediaAction: com.tordanor.media_core.MediaAction) { seeks += mediaAction.seekToPosition; player?.sendPlayerAction(mediaAction) }
        }
        // The value is in milliseconds: 9_000f asks for 9 s, half of the 18 s duration. The
        // semantics action is invoked directly rather than through a touch gesture.
        slider(root.semanticsOwner.unmergedRootSemanticsNode)!!.config[SemanticsActions.SetProgress].action!!.invoke(9_000f)
        assertEquals(com.tordanor.media_core.MediaAction.PlayerCommand.SEEK_TO_POSITION, presenter.mediaDomain.lastMediaAction.playerAction)
        // Exactly one seek must reach the player, and it must be for 9 000 ms.
        assertEquals(listOf(9_000), seeks)
    }

    /**
     * A node matches if its texts contain the label, or if any node in its subtree has a content
     * description containing it. generateSequence walks the subtree one level at a time until a
     * level has no children. When several clickables match, the last one in clickables' order is
     * returned.
     */
    private fun clickableWith(root: ViewRootForTest, label: String): SemanticsNode? = clickables(root.semanticsOwner.unmergedRootSemanticsNode)
        .lastOrNull { node -> texts(node).contains(label) || generateSequence(listOf(node)) { it.flatMap { n -> n.children }.ifEmpty { null } }.flatten().any { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true } }

    @Test
    fun aSubtitlesTrackChosenInThePlayersSettingsReachesThePlayer() {
        val (presenter, root) = playingTrailer()
        // The player reports the stream's tracks (the stand-in's have English subtitles)
        val sent = mutableListOf<com.tordanor.media_core.MediaAction>()
        // The track selection leaves the presenter through this service listener. It is replaced
        // with a recorder that does not forward, so the actions are only observed.
        presenter.doServiceActionListener = object : MediaPresenterImpl.DoPlayerAction {
            override fun sendPlayerAction(mediaAction: com.tordanor.media_core.MediaAction) { sent += mediaAction }
        }

        // The box is tapped only when Settings is not already on screen.
        if (clickableWith(root, "Settings") == null) click(clickables(root.semanticsOwner.unmergedRootSemanticsNode).first())
        idle { clickableWith(root, "Settings") != null }
        click(clickableWith(root, "Settings")!!)
        idle { clickableWith(root, "Subtitles") != null }
        click(clickableWith(root, "Subtitles")!!)
        idle { clickableWith(root, "English") != null }
        click(clickableWith(root, "English")!!)
        // Waits until at least one action has been recorded before asserting on the last one.
        idle { sent.isNotEmpty() }
        assertEquals(com.tordanor.media_core.MediaAction.PlayerCommand.SELECT_SUBTITLES_TRACK, sent.last().playerAction)
        assertEquals("English", sent.last().trackSubtitles?.caption)
        // The list's Off row hands no track on, which switches the subtitles off
        val count = sent.size
        for (label in listOf("Settings", "Subtitles", "Off")) {
            // As in the first pass, the box is tapped only if Settings is not visible before the
            // menu is walked again.
            if (label == "Settings" && clickableWith(root, label) == null) click(clickables(root.semanticsOwner.unmergedRootSemanticsNode).first())
            idle { clickableWith(root, label) != null }
            click(clickableWith(root, label)!!)
        }
        idle { sent.size > count }
        assertEquals(null, sent.last().trackSubtitles)
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun theEpisodesUnderTheTvShowPlayerListTheSeasonAndATapPlaysOne() {
        // The player configuration is installed before the screen is composed.
        installPlayerConfig()
        val pilot = TvShowEpisode(name = "Pilot", id = 11)
        val second = TvShowEpisode(name = "Second Chance", id = 12)
        val show = TvShow(name = "Stand-in Show", id = 5)
        // The environment already holds a loaded list of both episodes. Its current value is also
        // passed into the UI state below.
        val environment = MutableStateFlow<TvShowEnvironmentStateValue?>(TvShowEnvironmentStateValue(false, null, loaded(listOf(pilot, second))))
        fun linkEnvironmentStateFlow(): StateFlow<TvShowEnvironmentStateValue?> = environment
        val category = TvShowCategory(name = "All", id = 7)
        val uiState = TvShowPlayerUiState.Content(
            loaded(listOf(show)), GlobalTvShowModelState.Player(SourceDataType.DefaultType), show, null, category, category, null, pilot, environment.value,
        )
        val presenter = mediaPresenter()
        val root = show { MobileTvShowPlayerScreen(::onAction, uiState, ::linkPlayerItemStateFlow, { mediaViewModelFactory(presenter) }, ::linkEnvironmentStateFlow, ::linkPlayerItemStateFlow) }
        idle { clickableWith(root, "Second Chance") != null }
        assertTrue(shown(root).toString(), shown(root).containsAll(listOf("Pilot", "Second Chance")))

        click(clickableWith(root, "Second Chance")!!)
        // Waits until the tap on the second episode's row has sent its selection action.
        idle { TvShowAction.SelectTvShowEpisode(second) in actions }
        assertTrue(actions.toString(), TvShowAction.SelectTvShowEpisode(second) in actions)
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun nextOfTheTvPlayerSelectsTheNextChannelAndThePreviewListsTheDaysProgrammes() {
        installPlayerConfig()
        // day is the start of today in milliseconds. The programme runs from day + 60 000 ms (one
        // minute in) to day + 3 600 000 ms (one hour in), so it falls inside today's list.
        val day = DateFormatUtils.formatMillisToMillisOfStartDay(System.currentTimeMillis())
        val news = BaseEpgProgramme("", "", day + 60_000, day + 3_600_000, "", "Morning News", recordStatus = InternalRecordStatus.ABSENT)
        // Only the first channel carries a programme, so the preview's "Morning News" comes from
        // the selected channel.
        val first = ChannelItem(programmeList = listOf(news), channel = BaseChannel(id = 1, name = "One", locked = false), catchupItem = null)
        val second = ChannelItem(programmeList = null, channel = BaseChannel(id = 2, name = "Two", locked = false), catchupItem = null)
        val channels = loaded(listOf(first, second))
        val uiState = TvPlayerUiState.UiPlayer(
            channels, TvModel.GlobalTvModelState.PLAYER(TvModel.PlayerModState.LIVE, SourceDataType.DefaultType), first, null, null, TvCategory(name = "All", id = 0),
        )
        val presenter = mediaPresenter()
        val root = show { MobileTvPlayerScreen(uiState, ::onAction, ::mediaInfoEngine, ::linkPlayerItemStateFlow, { mediaViewModelFactory(presenter) }, ::linkPlayerItemStateFlow) }
        idle { shown(root).contains("Morning News") }
        assertTrue(shown(root).toString(), shown(root).contains("Morning News"))
        // the channel row's cards, without logos, carry their channels' names
        assertTrue(shown(root).toString(), shown(root).contains("Two"))

        // openControls returns previous, play/pause and next, so index 2 is next.
        click(openControls(root)[2])
        idle { actions.isNotEmpty() }
        // The exact list check means next sent one action and nothing else, selecting the channel
        // that follows the first one in the loaded list.
        assertEquals(listOf<Action>(TvAction.SelectChannelAction(second)), actions)
    }
}
