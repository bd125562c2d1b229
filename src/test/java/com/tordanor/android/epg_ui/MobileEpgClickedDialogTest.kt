/*
 * Renders the phone guide's composables in a Robolectric ComponentActivity and reads them through
 * Compose semantics. rootOf finds a window's ViewRootForTest, nodes flattens its semantics tree,
 * and texts collects every Text. The main looper is advanced by hand with idleFor, in loops
 * bounded by a wall-clock deadline. The first test puts a clicked programme into a GridClickHelper
 * before composition and works its dialog. The second composes a full MobileEpgScreen over the
 * standInGuide data and clicks grid cells found by their position next to a channel name.
 */
package com.tordanor.android.epg_ui

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.tordanor.android.base_core.domain.InternalRecordStatus
import com.tordanor.android.base_core.domain.dictionary.AppDictionary
import com.tordanor.android.base_core.domain.dictionary.AppDictionaryProvider
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import com.tordanor.android.base_core.domain.tv_core.epg.BaseEpgProgramme
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.base_ui.compose.mobile.components.LocalMobileLocalColors
import com.tordanor.android.base_ui.compose.mobile.components.formMobileDarkTheme
import com.tordanor.android.colors.CurrentFlavorColor
import com.tordanor.android.epg_core.entity.EpgAction
import com.tordanor.android.epg_ui.presentation.EpgCompositeUiProgram
import com.tordanor.android.epg_ui.presentation.mobile.MobileEpgClickedDialogContent
import com.tordanor.android.epg_ui.presentation.mobile.MobileEpgScreen
import com.tordanor.android.testing.resetComposeMainDispatcher
import com.tordanor.android.epg_ui.presentation.mobile.environments.ClickedProgramDto
import com.tordanor.android.epg_ui.presentation.mobile.environments.GridClickHelper
import com.tordanor.android.epg_ui.presentation.mobile.environments.LocalProgramClickHelper
import com.tordanor.android.epg_ui.presentation.stb.compose.EpgUiProgram
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import com.tordanor.android.testing.answeringBy

/**
 * The phone guide: a tapped programme opens its dialog; on air it plays live, on a locked channel it asks the PIN first;
 * in the grid of the stand-in's channels a programme opens its dialog, an unpaid channel's cells open nothing and a
 * locked channel's ask the PIN.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MobileEpgClickedDialogTest {
    private val halfHour = 30 * 60 * 1000L

    /**
     * The programme runs from half an hour ago to half an hour ahead, so it is on air whenever the
     * dialog checks the clock. The channel's locked flag is taken from the argument.
     */
    private fun clicked(locked: Boolean): ClickedProgramDto {
        val now = System.currentTimeMillis()
        val programme = SmartCatchUpProgrammeItem(
            now - halfHour, null, BaseEpgProgramme("", "", now - halfHour, now + halfHour, "", "Evening news", recordStatus = InternalRecordStatus.ABSENT), now - halfHour,
        )
        val item = EpgItem(5, "News", ChannelItem(programmeList = null, channel = BaseChannel(id = 5, name = "News", channelNumber = 5, locked = locked), catchupItem = null), listOf(programme))
        return ClickedProgramDto(EpgCompositeUiProgram.Program(0f, 100f, EpgUiProgram(5, 0, programme, 0, 0f, 100f)), item, null)
    }

    /**
     * Depth-first search through the view tree for the first ViewRootForTest; null when none is
     * found.
     */
    private fun rootOf(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { rootOf(group.getChildAt(it)) } }

    /**
     * The node followed by all of its descendants, in pre-order.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /**
     * Every Text value in the node's subtree; nodes without Text add nothing.
     */
    private fun texts(node: SemanticsNode) = nodes(node).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** The semantics of the shown dialog that [expected] shows in. */
    private fun dialogShowing(expected: String): SemanticsNode {
        var roots = listOf<SemanticsNode>()
        // Gives up after ten seconds.
        val by = System.currentTimeMillis() + 10_000
        while (roots.none { expected in texts(it) } && System.currentTimeMillis() < by) {
            // Each round advances the main looper by 100 ms in 20 ms steps. It then reads the
            // shown dialogs again, newest first.
            repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
            roots = ShadowDialog.getShownDialogs().reversed().mapNotNull { it.window?.decorView?.let { view -> rootOf(view) }?.semanticsOwner?.unmergedRootSemanticsNode }
        }
        // On timeout the error lists the texts of every dialog found, to show what was on screen
        // instead.
        return roots.firstOrNull { expected in texts(it) } ?: throw AssertionError("shown: ${roots.map { texts(it) }}")
    }

    private fun show(dto: ClickedProgramDto, actions: MutableList<EpgAction>): GridClickHelper {
        // Set before the first composition: the dialog is there from the start
        val helper = GridClickHelper().apply { updateClickedProgram(dto) }
        // A new activity each call, so a second call in the same test composes a second dialog.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            CompositionLocalProvider(LocalMobileLocalColors provides formMobileDarkTheme(CurrentFlavorColor(activity)), LocalProgramClickHelper provides helper) {
                // Collects every EpgAction the dialog sends, for the caller to check.
                MobileEpgClickedDialogContent { actions += it }
            }
        }
        return helper
    }

    @Test
    fun programmeOnAirPlaysLiveAndALockedOneAsksThePin() {
        // The dictionary stub returns its first argument, so the dialog shows the texts it asks
        // for as given, such as "Live now".
        AppDictionaryProvider.initialize(answeringBy<AppDictionary> { _, args -> args[0] })
        val actions = mutableListOf<EpgAction>()
        val helper = show(clicked(locked = false), actions)
        val dialog = dialogShowing("Evening news")
        // The clickable node whose subtree shows "Live now".
        val live = nodes(dialog).first { it.config.getOrNull(SemanticsActions.OnClick) != null && "Live now" in texts(it) }
        live.config[SemanticsActions.OnClick].action!!.invoke()
        // Exactly one action is sent: a MoveToPlayerAction wrapping an UpdateModelAction for
        // channel 5.
        assertEquals(5, ((actions.single() as EpgAction.MoveToPlayerAction).value as TvAction.UpdateModelAction).channelItem?.id)
        // Playing also clears the helper's clicked programme.
        assertNull(helper.clickedProgram.value)

        // The same programme on a locked channel shows the PIN prompt instead.
        show(clicked(locked = true), actions)
        dialogShowing("Enter the PIN code to watch this content")
    }

    @Test
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun guideGridOpensAProgrammeAndNotAnUnpaidChannel() {
        val (viewModel, rows) = standInGuide()
        val titles = rows().filter { it.tvChannel.name == "Stand-in News" }.flatMap { it.smartCatchUpProgrammeItems.orEmpty() }.mapNotNull { it.epgProgramme?.title }
        resetComposeMainDispatcher()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            CompositionLocalProvider(LocalMobileLocalColors provides formMobileDarkTheme(CurrentFlavorColor(activity))) {
                // The factory argument throws, so the test fails if the screen ever calls it.
                MobileEpgScreen(viewModel, { throw AssertionError("no factory") }) {}
            }
        }
        // A row's cells: the clickable nodes without text that reach right of its channel's name, as high
        fun cellsOf(channel: String): List<SemanticsNode> {
            // Robolectric draws no frames, and Compose lays out changed content when it draws
            rootOf(activity.window.decorView)?.measureAndLayoutForTest()
            val all = rootOf(activity.window.decorView)?.semanticsOwner?.unmergedRootSemanticsNode?.let { nodes(it) }.orEmpty()
            val clickable = all.filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
            val name = clickable.firstOrNull { channel in texts(it) }?.boundsInRoot ?: return emptyList()
            // A cell counts as in the row when its top is within 2 px of the channel name's top.
            return clickable.filter { texts(it).isEmpty() && it.boundsInRoot.right > name.right && kotlin.math.abs(it.boundsInRoot.top - name.top) < 2 }
        }
        // Only dialogs still showing, so dialogs already closed do not count.
        val shown = { ShadowDialog.getShownDialogs().filter { it.isShowing } }
        val shownTexts = { shown().mapNotNull { it.window?.decorView?.let { view -> rootOf(view) }?.semanticsOwner?.unmergedRootSemanticsNode }.flatMap { texts(it) } }
        val by = System.currentTimeMillis() + 20_000
        // Cells are clicked only while no dialog is showing, so clicks do not stack dialogs. The
        // loop stops once a dialog shows a News programme title, or after 20 seconds.
        while (shownTexts().none { it in titles } && System.currentTimeMillis() < by) {
            repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
            if (shown().isEmpty()) cellsOf("Stand-in News").forEach { it.config[SemanticsActions.OnClick].action!!.invoke() }
        }
        assertTrue("dialog: ${shownTexts()}, programmes: ${titles.distinct()}", shownTexts().any { it in titles })
        // Closes the programme dialog with back before the next row is tried.
        shown().forEach { it.onBackPressed() }

        // One second of looper time for the dialog to close and the grid to settle.
        repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        val cinema = cellsOf("Stand-in Cinema") // not in the account's package, not bought
        assertTrue(cinema.isNotEmpty())
        // Clicks every cell of the Cinema row, then lets 200 ms pass before checking that no
        // dialog opened.
        cinema.forEach { it.config[SemanticsActions.OnClick].action!!.invoke() }
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        assertTrue("an unpaid channel opened ${shown().size} dialogs", shown().isEmpty())

        // Cells of the locked Kids channel open the PIN prompt rather than a programme dialog.
        cellsOf("Stand-in Kids").forEach { it.config[SemanticsActions.OnClick].action!!.invoke() }
        dialogShowing("Enter the PIN code to watch this content")
    }
}
