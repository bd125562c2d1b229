/*
 * Checks two mobile seek controllers. The first is an empty controller that has no bar. The second
 * is a subclass of MobileSeekStateController that builds an Active bar from each video state and
 * records each consumeSeek call instead of acting on it. Each test passes the runBlocking scope as
 * the controller's scope, so the controller's coroutines, such as the delayed consume of a drag,
 * are children of the test. They are cancelled at the end so that runBlocking can return.
 */
package com.tordanor.media_ui

import com.tordanor.media_core.MediaModel
import com.tordanor.media_ui.compose.entity.MobileBarState
import com.tordanor.media_ui.compose.entity.VideoState
import com.tordanor.media_ui.compose.mobile.controllers.MobileSeekStateController
import com.tordanor.media_ui.compose.mobile.controllers.SeekStateControllerEmpty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Seek rules of the mobile player's seek bar: nothing without a bar, user seeks consumed once, drags debounced. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MobileSeekRulesTest {

    /**
     * Passes null as the second constructor argument. It overrides updateVideoState to write the
     * protected _videoState and _barState flows directly, so an Active bar with the range
     * 0..duration exists as soon as a video state arrives.
     */
    private class RecordingController(scope: CoroutineScope) : MobileSeekStateController(scope, null) {
        val consumed = mutableListOf<MobileBarState>()
        override fun updateVideoState(value: VideoState) {
            _videoState.value = value
            _barState.value = MobileBarState.Active(
                value.currentPosition, value.isSeekEnable, value.duration, 0f..value.duration.toFloat(),
                null, value.isLiveLikeOnDemand, 0f..0f, true, value.offset ?: 0L, value.timeHasPassed ?: 0L
            )
        }
        /**
         * Stores each state handed to consumption, so the tests can count the consumes and read
         * each one's userBarState offset.
         */
        override fun consumeSeek(state: MobileBarState) { consumed += state }
    }

    /**
     * A VideoState in state PLAYING at the given position, with all other fields fixed.
     */
    private fun playing(position: Long) = VideoState(
        600_000L, position, 0L, 0L, true, true, true, 0L, MediaModel.PlayerState.PLAYING, null, false
    )

    @Test
    fun seekWithoutBarStateDoesNothing() = runBlocking {
        val controller = SeekStateControllerEmpty(this)
        controller.updateVideoState(playing(10_000L))
        // With no bar, onSeekProcess returns 0 instead of the requested 30 000. It leaves the bar
        // Empty and userBarState null, even for a finished user seek.
        assertEquals(0L, controller.onSeekProcess(30_000L, finished = true, fromUser = true))
        assertTrue(controller.barState.value is MobileBarState.Empty)
        assertNull(controller.userBarState)
        // Cancels any coroutine that the controller left on the runBlocking scope; without this,
        // runBlocking would wait for it.
        coroutineContext.cancelChildren()
    }

    @Test
    fun finishedUserSeekIsConsumedOnceAndDragIsDebounced() = runBlocking {
        val controller = RecordingController(this)
        controller.updateVideoState(playing(10_000L))

        // A finished user seek returns its target of 30 000 at once and reaches consumeSeek
        // exactly once. The bar's userBarState then carries offset 30 000.
        assertEquals(30_000L, controller.onSeekProcess(30_000L, finished = true, fromUser = true))
        assertEquals(1, controller.consumed.size)
        assertEquals(30_000L, (controller.barState.value as MobileBarState.Active).userBarState?.offset)

        controller.consumed.clear()
        // Two unfinished drags in a row consume nothing at once. After 700 ms exactly one consume
        // has happened, and it carries the last target of 50 000. The 40 000 drag is dropped.
        controller.onSeekProcess(40_000L, finished = false, fromUser = true)
        controller.onSeekProcess(50_000L, finished = false, fromUser = true)
        assertTrue(controller.consumed.isEmpty())
        delay(700)
        assertEquals(1, controller.consumed.size)
        assertEquals(50_000L, (controller.consumed[0] as MobileBarState.Active).userBarState?.offset)
        coroutineContext.cancelChildren()
    }
}
