package com.tordanor.android.ui_stb

import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyCharacterMap
import android.view.KeyEvent
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.platform.app.InstrumentationRegistry
import com.tordanor.android.testing.AppScreensTest
import com.tordanor.android.testing.signInOnTvBox
import com.tordanor.android.testing.startOnTheStandIn
import com.tordanor.android.testing.startTvBox
import com.tordanor.android.ui_stb.mainframe.StbMainFrameViewModel
import com.tordanor.android.ui_stb.mainframe.StbSingleActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The TV box from its first start: the sign-in, then the menu with its labels from res. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StbFrameByRemoteTest : AppScreensTest() {
    companion object {
        @JvmStatic
        @BeforeClass
        fun udpOnThisMachine() {
            System.setProperty("tordanor.udp.group", "127.255.255.255")
        }
    }

    private lateinit var controller: ActivityController<StbSingleActivity>
    override val screenActivity get() = controller.get()
    override fun route() = (controller.get().viewModel as StbMainFrameViewModel).appState.value.route

    @Before
    fun setUp() {
        startOnTheStandIn(tvBox = true)
    }

    @After
    fun tearDown() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
    }

    private fun back() {
        screenActivity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        screenActivity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        runFor(2)
    }

    /** A key of the remote, into the window's input queue as the launcher sends it (a D-pad's source). */
    private fun key(code: Int) {
        val root = screenActivity.window.decorView
        if (!root.hasWindowFocus()) root.viewRootImpl.windowFocusChanged(true) // as the window manager gives the top window the input focus
        val now = SystemClock.uptimeMillis()
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP))
            root.viewRootImpl.dispatchKeyFromIme(KeyEvent(now, now, action, code, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, 0, InputDevice.SOURCE_DPAD))
        runFor(2)
    }

    /** The texts of the focused element (a button's label). */
    private fun focusedTexts(): List<String> {
        fun all(n: SemanticsNode): List<String> = texts(n) + n.children.flatMap { all(it) }
        return allNodes().filter { it.config.getOrNull(SemanticsProperties.Focused) == true }.flatMap { all(it) }
    }

    /** The menu by the remote alone: Back from the TV grid gives it the focus, Up/Down move over its items, Center opens each destination. */
    @Test @Config(qualifiers = "w960dp-h540dp-xlarge-land-television-xhdpi") // the launcher's TV box: the whole menu on the screen
    fun theMenuOpensEveryDestinationByTheRemote() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false) // a TV box has no touch screen
        controller = startTvBox()
        awaitText("Request a new code")
        signInOnTvBox(screenActivity, ::runFor)
        back() // from the start channel's player to the TV grid, which takes the focus back
        key(KeyEvent.KEYCODE_BACK) // the grid's Back hands the focus to the menu, on its selected item
        assertEquals("TV", focusedTexts().firstOrNull())
        val routes = linkedMapOf("Search" to "GLOBAL_SEARCH", "Home" to "HOME", "TV" to "TV_MAIN_SCREEN", "Movies" to "MOVIE_MAIN", "TV shows" to "TV_SHOW",
            "Catch-up" to "CATCH_UP", "Live events" to "LIVE_EVENTS_MAIN", "TV guide" to "EPG", "My list" to "MY_LIST_MAIN", "Anna" to "SETTINGS", "Settings" to "SETTINGS")
        val menu = routes.keys.toList() // the profile item shows the profile's name
        for ((label, route) in routes) {
            repeat(menu.size) {
                val at = menu.indexOf(focusedTexts().firstOrNull())
                if (at != menu.indexOf(label)) key(if (at < menu.indexOf(label)) KeyEvent.KEYCODE_DPAD_DOWN else KeyEvent.KEYCODE_DPAD_UP)
            }
            key(KeyEvent.KEYCODE_DPAD_CENTER)
            repeat(10) { if (route() != route) runFor(1) }
            assertEquals(label, route, route())
        }
    }

    @Test
    fun theFirstStartReachesTheSignInAndTheMenuWithItsLabels() {
        controller = startTvBox()
        awaitText("Request a new code") // the first start: the QR sign-in, not a spinner
        signInOnTvBox(screenActivity, ::runFor)
        back() // from the start channel's player (no menu over it) to the TV screen
        awaitText("Settings")
        assertTrue(screen().toString(), screen().containsAll(listOf("Home", "Movies", "TV")) && "HOME" !in screen()) // labels from res
    }
}
