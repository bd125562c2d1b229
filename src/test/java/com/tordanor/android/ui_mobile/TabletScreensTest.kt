package com.tordanor.android.ui_mobile

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.main_frame.MainFrameAction
import com.tordanor.android.testing.AppScreensTest
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The phone UI on a landscape tablet (1280 dp wide) from the app's start: what the players and the home lay out beside or over the whole width. */
@RunWith(RobolectricTestRunner::class)
// a sandbox of its own: the device's kind (DeviceProperties.isPhone) is read once per sandbox
@Config(qualifiers = "sw800dp-w1280dp-h800dp-xlarge-land", instrumentedPackages = ["com.tordanor.android.tablet_sandbox"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TabletScreensTest : AppScreensTest() {
    companion object {
        @JvmStatic
        @BeforeClass
        fun udpOnThisMachine() = PhoneScreensTest.udpOnThisMachine()
    }

    private val phone = PhoneScreensTest()
    override val screenActivity get() = phone.activity
    private val viewModel get() = phone.activity.viewModel as MobileMainFrameViewModel
    override fun route() = viewModel.appState.value.route

    @After
    fun tearDown() = phone.tearDown()

    private fun startAndSignIn() {
        phone.setUp()
        phone.startAndSignIn()
        awaitText("Morning News")
    }

    private fun layout() = roots(screenActivity.window.decorView).forEach { (it as View).requestLayout() }

    /** The node that shows [text] (or describes itself so) stands inside the window. */
    private fun onScreen(text: String): Boolean {
        val node = allNodes().firstOrNull { n -> text in texts(n) || n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true } ?: return false
        val decor = screenActivity.window.decorView
        return node.boundsInRoot.bottom <= decor.height && node.boundsInRoot.right <= decor.width
    }

    private fun video() = allNodes().firstOrNull { SemanticsActions.OnClick in it.config && it.boundsInRoot.height > 0 && abs(it.boundsInRoot.width / it.boundsInRoot.height - 16f / 9f) < 0.05f }

    /** The start channel plays with its name, days and programmes beside the video; the full-screen toggle leaves the video alone and back. */
    @Test
    fun theChannelPlayerShowsItsPreviewBesideTheVideoAndTogglesFullScreen() {
        startAndSignIn()
        assertTrue(screen().toString(), listOf("Stand-in News", "Today", "Morning News").all { onScreen(it) })
        // the controls show on a tap of the 16:9 video
        video()!!.config[SemanticsActions.OnClick].action!!.invoke()
        awaitText("Live now")
        for ((toggle, previewShown) in listOf("Full screen" to false, "Exit full screen" to true)) {
            allNodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(toggle) == true }.config[SemanticsActions.OnClick].action!!.invoke()
            runFor(1)
            layout()
            runFor(1)
            assertEquals(screen().toString(), previewShown, "Today" in screen())
        }
    }

    /** A past catch-up programme plays with the day's programmes beside it; the home's banner spans the screen's width. */
    @Test
    fun theCatchupPlayerKeepsItsProgrammesInViewAndTheBannerSpansTheWidth() {
        startAndSignIn()
        viewModel.onAction(MainFrameAction.ColdNavigationAction(NavigationItems.CATCH_UP))
        runFor(2)
        layout()
        val programme = Regex("\\d{1,2}:\\d{2}.*  .+")
        repeat(10) { if (screen().none { programme.matches(it) }) { layout(); runFor(1) } }
        val played = screen().first { programme.matches(it) }
        click(played)
        layout()
        runFor(2)
        assertTrue(screen().toString(), video() != null && onScreen(screen().last { programme.matches(it) }))
        screenActivity.onBackPressedDispatcher.onBackPressed()
        runFor(2)
        click("HOME")
        layout()
        awaitText("Featured movies")
        // the banners' pager is the home's first horizontal scroller
        val pager = allNodes().filter { SemanticsProperties.HorizontalScrollAxisRange in it.config }.minBy { it.boundsInRoot.top }
        assertEquals(screenActivity.window.decorView.width.toFloat(), pager.boundsInRoot.width, 1f)
        assertFalse(screen().toString(), pager.boundsInRoot.height > screenActivity.window.decorView.height / 2)
    }
}
