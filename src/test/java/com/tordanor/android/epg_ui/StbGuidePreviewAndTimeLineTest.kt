/*
 * Drives the set-top-box programme guide's parts directly, without a view model. EpgGridController
 * is built over a hand-made GridItem of channels and half-hour marks, and it pushes what it
 * focuses into EpgPreviewController; the tests then read that controller's previewEpgItem and
 * previewProgramme. The first test moves focus between an open channel and a locked one. It checks
 * that playUrl asks for a picture-in-picture URL only once the locked channel's id is in the
 * unlocked state, and it checks the current-time line against a frozen clock. The second test
 * sends DPAD_LEFT key events through ProgramGuideKeyHandler, and the third renders
 * DrawMultiplyProgramCanvas into a bitmap and samples its pixels. Both controller tests use a
 * coroutine scope that is already cancelled, so what they observe comes from the calls' direct
 * effects.
 */
package com.tordanor.android.epg_ui

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.tordanor.android.epg_ui.presentation.program_guide.DrawMultiplyProgramCanvas
import com.tordanor.android.epg_ui.presentation.program_guide.TimeStringDto
import kotlin.jvm.internal.Ref
import androidx.compose.ui.unit.Density
import com.tordanor.android.base_core.PinCodeLockedUtils
import com.tordanor.android.base_core.domain.AppConfig
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.InternalRecordStatus
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import com.tordanor.android.base_core.domain.tv_core.epg.BaseEpgProgramme
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.base_ui.compose.common.entity.HashMapDto
import com.tordanor.android.epg_ui.presentation.program_guide.CurrentTimeTranslationHelper
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideDefaults
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideDimensionsKt
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideItem
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideState
import com.tordanor.android.epg_ui.presentation.program_guide.fake_components.EpgGridController
import com.tordanor.android.epg_ui.presentation.program_guide.fake_components.EpgPreviewController
import com.tordanor.android.epg_ui.presentation.program_guide.screens.ProgramGuideKeyHandler
import com.tordanor.android.epg_ui.presentation.program_guide.gridXPositionHelper
import com.tordanor.android.epg_ui.presentation.program_guide.updateCurrentTimeTranslation
import com.tordanor.android.epg_ui.presentation.stb.compose.GridItem
import com.tordanor.android.epg_ui.presentation.stb.compose.playUrl
import com.tordanor.media_ui.players.exo.Exo2Player
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.collections.immutable.toPersistentList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.lang.reflect.Proxy

/** The STB guide: the preview follows the focused channel (on-air programme, URL asked, a locked one only after its PIN); the time line stands at now. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StbGuidePreviewAndTimeLineTest {
    /**
     * Thirty minutes in milliseconds (1,800,000); the programmes and the guide's time marks both
     * step by it.
     */
    private val halfHour = 30 * 60 * 1000L

    /**
     * Builds a channel with two back-to-back programmes around now: "past<id>" from now - 1 h to
     * now - 30 min, and "onAir<id>" from now - 30 min to now + 30 min, so only the second is on
     * air. Each item's first and last time values repeat the programme's start, and the locked
     * flag is set on the BaseChannel itself.
     */
    private fun epgItem(id: Int, locked: Boolean, now: Long) = EpgItem(
        id, "Ch$id", ChannelItem(programmeList = null, channel = BaseChannel(id = id, name = "Ch$id", locked = locked), catchupItem = null),
        listOf(
            SmartCatchUpProgrammeItem(now - 2 * halfHour, null, BaseEpgProgramme("", "", now - 2 * halfHour, now - halfHour, "", "past$id", recordStatus = InternalRecordStatus.ABSENT), now - 2 * halfHour),
            SmartCatchUpProgrammeItem(now - halfHour, null, BaseEpgProgramme("", "", now - halfHour, now + halfHour, "", "onAir$id", recordStatus = InternalRecordStatus.ABSENT), now - halfHour),
        ),
    )

    @Test
    fun previewFollowsFocusAndTimeLineStandsAtNow() = runBlocking {
        val now = System.currentTimeMillis()
        // Eight half-hour marks run from two hours before now to 90 minutes after it, so now falls
        // exactly on the fifth mark (index 4).
        val hoursValues = List(8) { now - 4 * halfHour + it * halfHour }.toPersistentList()
        // At density 1 every dp dimension rounds to the same number of pixels, so the expected
        // positions below can use the raw dimension values.
        val dimensions = ProgramGuideDimensionsKt.roundToPx(ProgramGuideDefaults.dimensions, Density(1f), hoursValues)
        // Row 0 is the open channel 1 and row 1 is the locked channel 2.
        val items = mutableListOf(epgItem(1, false, now), epgItem(2, true, now))
        // A cancelled scope: the controller's clock and scrolling do not run here
        val scope = CoroutineScope(Job().apply { cancel() })
        val preview = EpgPreviewController()
        val state = ProgramGuideState(0) { Offset.Zero }.also { it.dimensions = dimensions }
        // The controller is built with focus on row 0, and building it already fills the preview:
        // the next assertion runs without any focus call.
        val controller = EpgGridController(
            0, state, scope, dimensions.channelWidth, dimensions.timeLinePositionRanges, Offset.Zero,
            GridItem(dimensions.timelineHourWidth.toFloat(), HashMapDto(HashMap()), HashMapDto(HashMap()), items, hoursValues, null),
            null, {}, preview, null, {},
        )
        assertEquals("onAir1", preview.previewProgramme.value?.epgProgramme?.title)

        // Moving focus to row 1 replaces both preview values: the item becomes channel 2 and the
        // programme becomes channel 2's on-air one.
        controller.updateFocusedChannelIndex(1, true)
        assertEquals(2, preview.previewEpgItem.value?.id)
        assertEquals("onAir2", preview.previewProgramme.value?.epgProgramme?.title)

        // Channel 2 is locked: no URL until its PIN has unlocked it
        val asked = mutableListOf<TvAction>()
        // Holds the id of the channel whose PIN has been entered; null means no channel is
        // unlocked yet.
        val unlocked = mutableStateOf<Int?>(null)
        // Installs a proxy AppConfig before the player and playUrl run. Every method returning
        // String answers an empty string, every method returning a primitive boolean answers
        // false, and all others answer null.
        AppConfigProvider.initialize(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppConfig::class.java)) { _, method, _ ->
            if (method.returnType == String::class.java) "" else if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as AppConfig)
        // playUrl takes a player instance; this one is built on the Robolectric application
        // context.
        val player = Exo2Player(RuntimeEnvironment.getApplication(), false, false, false)
        // With nothing unlocked, playUrl for the locked channel 2 sends no action at all.
        preview.previewEpgItem.value.playUrl(unlocked, { asked += it }, player)
        assertEquals(emptyList<TvAction>(), asked)
        // Marking id 2 as unlocked lets the same call through: exactly one RequestChannelUrlForPip
        // is expected, carrying channel 2's ChannelItem and 0L.
        unlocked.value = 2
        preview.previewEpgItem.value.playUrl(unlocked, { asked += it }, player)
        assertEquals(listOf<TvAction>(TvAction.RequestChannelUrlForPip(items[1].tvChannel, 0L)), asked)

        // The time line: now's x on the grid, less the scroll
        val timeLine = mutableStateOf(CurrentTimeTranslationHelper(0f, 0f, 0L))
        // A flow frozen at now keeps the expected x fixed while the update runs.
        val clock = MutableStateFlow(now)
        // Now is 2 h, or four half-hour steps, after the first mark, and the assertions expect an
        // x of 4 × timelineHourWidth.
        val xGetter = { ProgramGuideItem.CurrentTime(gridXPositionHelper(clock.value - hoursValues.first(), dimensions.timelineHourWidth.toFloat())) }
        // The scroll provider returns 100, so diff must be the x less 100, and time must take the
        // clock's value.
        updateCurrentTimeTranslation(timeLine, { 100f }, xGetter, { clock })
        assertEquals(4f * dimensions.timelineHourWidth, timeLine.value.total, 0.01f)
        assertEquals(4f * dimensions.timelineHourWidth - 100f, timeLine.value.diff, 0.01f)
        assertEquals(now, timeLine.value.time)
        // Resets the shared PinCodeLockedUtils instance to its default locked values at the end of
        // the test.
        PinCodeLockedUtils.INSTANCE.setDefaultLockedValues()
    }

    /** Left in the guide steps from the programme on air to the one before it, which the preview (the guide's header) then shows, also from its part in the next interval. */
    @Test
    fun leftFocusesTheProgrammeBeforeAndThePreviewShowsIt() {
        val now = System.currentTimeMillis()
        val hoursValues = List(8) { now - 4 * halfHour + it * halfHour }.toPersistentList()
        val dimensions = ProgramGuideDimensionsKt.roundToPx(ProgramGuideDefaults.dimensions, Density(1f), hoursValues)
        // A single open channel 1 with the same past and on-air programmes.
        val item = epgItem(1, false, now)
        // Cells for row 0: interval 0 holds both programmes, while interval 1 holds only the
        // on-air one, which runs on past the next mark.
        val cells = HashMapDto<Int, Map<Int, List<SmartCatchUpProgrammeItem>>>(hashMapOf(0 to hashMapOf(0 to item.smartCatchUpProgrammeItems!!, 1 to item.smartCatchUpProgrammeItems!!.takeLast(1))))
        val preview = EpgPreviewController()
        // The cells go in GridItem's third argument; the other map stays empty.
        val controller = EpgGridController(
            0, ProgramGuideState(0) { Offset.Zero }.also { it.dimensions = dimensions }, CoroutineScope(Job().apply { cancel() }), dimensions.channelWidth,
            dimensions.timeLinePositionRanges, Offset.Zero, GridItem(dimensions.timelineHourWidth.toFloat(), HashMapDto(HashMap()), cells, mutableListOf(item), hoursValues, null),
            null, {}, preview, null, {},
        )
        controller.updateFocusItem(true) // the grid takes the focus: the programme on air
        // An Android DPAD_LEFT key-down, wrapped as a Compose KeyEvent, goes through the handler
        // as the grid would receive it.
        ProgramGuideKeyHandler(controller)(KeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_LEFT)))
        assertEquals("past1", preview.previewProgramme.value?.epgProgramme?.title)
        controller.updateHorizontalValues(dimensions.timeLinePositionRanges[1], now) // the programme on air at the next interval's start
        // Interval 1's cell holds only the on-air programme, so reaching past1 from there means
        // stepping back into interval 0's programmes.
        ProgramGuideKeyHandler(controller)(KeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_LEFT)))
        assertEquals("past1", preview.previewProgramme.value?.epgProgramme?.title)
    }

    /** The guide's canvas cell draws each programme of an interval as wide as its time, the focused one in the focus colour. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun programmeCellsAreDrawnByTheirTime() {
        val context = RuntimeEnvironment.getApplication()
        // A fixed start instant instead of the clock keeps the drawing independent of real time.
        val t0 = 1_700_000_000_000L
        // Each programme lasts exactly half an hour from its start.
        fun programme(from: Long, title: String) =
            SmartCatchUpProgrammeItem(from, null, BaseEpgProgramme("", "", from, from + halfHour, "", title, recordStatus = InternalRecordStatus.ABSENT), from)
        // Text layout needs a measurer, built here on the application's font resolver at density
        // 1.
        val textMeasurer = TextMeasurer(createFontFamilyResolver(context), Density(1f), LayoutDirection.Ltr)
        // The target is 400 × 100 px; at density 1 the dp arguments are pixels.
        val bitmap = ImageBitmap(400, 100)
        // Draws two consecutive half-hour programmes: t0 to t0 + 30 min, then t0 + 30 min to t0 +
        // 1 h. Four colours are passed (yellow, red, green and blue), and only green and red are
        // checked.
        val cell = DrawMultiplyProgramCanvas(
            4.dp, 32.dp, 24.dp, 8.dp, 12.dp, textMeasurer, TextStyle(), TextStyle(), "Live", TextStyle(), Ref.FloatRef(),
            listOf(programme(t0, "first"), programme(t0 + halfHour, "second")), context, t0, 200.dp, false, ImageBitmap(8, 8), ImageBitmap(8, 8),
            Color.Yellow, 0, true, t0 + halfHour + 1, Color.Red, true, Color.Green, Color.Blue, mutableStateOf(TimeStringDto(t0 - halfHour)),
        )
        // Draws the cell straight into the bitmap through a CanvasDrawScope; the NATIVE graphics
        // mode makes Robolectric render real pixels that can be read back.
        CanvasDrawScope().draw(Density(1f), LayoutDirection.Ltr, Canvas(bitmap), Size(400f, 100f)) { cell(this) }
        // x = 5 and x = 205 sit 5 px past the left edge and 5 px past the 200-px middle, one
        // inside each programme's half, and the two halves are expected in green and red.
        assertEquals(Color.Green.toArgb(), bitmap.asAndroidBitmap().getPixel(5, 50))
        assertEquals(Color.Red.toArgb(), bitmap.asAndroidBitmap().getPixel(205, 50))
    }
}
