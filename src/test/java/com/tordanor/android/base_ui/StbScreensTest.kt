package com.tordanor.android.base_ui

import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyCharacterMap
import android.view.KeyEvent
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import com.tordanor.android.testing.semanticsNodes
import androidx.test.platform.app.InstrumentationRegistry
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_ui.compose.common.StbFlavorColors
import com.tordanor.android.base_ui.compose.stb.formStbDarkTheme
import com.tordanor.android.ApplicationTordanor
import com.tordanor.android.StartActivity
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.bundles.BundleAction
import com.tordanor.android.base_core.domain.bundles.BundleState
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.testing.AppScreensTest
import com.tordanor.android.ui_stb.mainframe.StbMainFrameViewModel
import com.tordanor.android.ui_stb.mainframe.StbSingleActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.tordanor.android.testing.startOnTheStandIn
import com.tordanor.android.testing.startTvBox
import com.tordanor.android.testing.signInOnTvBox
import com.tordanor.android.testing.composeRoots
import com.tordanor.android.testing.semanticsTexts
import androidx.compose.ui.semantics.getAllSemanticsNodes
import org.robolectric.shadows.ShadowDialog

/** The TV box's frame from the app's start: sign in, the menu's destinations, the global search and the bundles. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StbScreensTest : AppScreensTest() {
    companion object {
        @JvmStatic
        @BeforeClass
        fun udpOnThisMachine() {
            System.setProperty("tordanor.udp.group", "127.255.255.255")
        }
    }

    private lateinit var controller: ActivityController<StbSingleActivity>
    private val activity get() = controller.get()
    private val viewModel get() = activity.viewModel as StbMainFrameViewModel
    override val screenActivity get() = activity
    override fun route() = viewModel.appState.value.route

    @Before
    fun setUp() {
        startOnTheStandIn(tvBox = true)
    }

    @After
    fun tearDown() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
    }

    /** StartActivity routes a TV box to StbSingleActivity; the user signs in with the stand-in's account and chooses a profile. */
    private fun startAndSignIn() {
        controller = startTvBox()
        signInOnTvBox(activity, ::runFor)
        // the start channel plays with no menu over it; Back leaves its player for the TV screen
        back()
    }

    /** The frame draws the sign-in on the app's TV palette: its ground, not the window's near-white one. */
    @Test
    fun theFrameDrawsOnTheTvPalettesGround() {
        controller = startTvBox()
        runFor(4)
        assertEquals(formStbDarkTheme(AppConfigProvider.config.stbFlavourColor as StbFlavorColors).material.background.toArgb(),
            pixel(1, activity.window.decorView.height / 2))
    }

    /** The remote's Back on the home destination, which no screen takes, asks to exit the app (the app state keeps HOME). */
    @Test
    fun backAtTheFramesRootAsksToExit() {
        startAndSignIn()
        click("Home")
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        runFor(2) // the question in a dialog window of its own
        val dialog = composeRoots(ShadowDialog.getLatestDialog().window!!.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(false) }
        assertTrue("Do you want to exit the app?" in dialog.flatMap { semanticsTexts(it) })
        assertEquals(NavigationItems.HOME.name, viewModel.appState.value.route)
    }

    @Test
    fun theMenuMovesBetweenItsDestinations() {
        startAndSignIn()
        awaitText("Stand-in News")
        click("Movies")
        assertEquals(NavigationItems.MOVIE_MAIN.name, viewModel.appState.value.route)
        click("Home")
        assertEquals(NavigationItems.HOME.name, viewModel.appState.value.route)
        click("TV")
        assertEquals(NavigationItems.TV_MAIN_SCREEN.name, viewModel.appState.value.route)
    }

    /** The remote's keys, one after the other. */
    private fun keys(vararg codes: Int) = codes.forEach(::key)

    /** The search's on-screen keyboard has the focus on entry: "har" typed on its keys (a..j on the first row, k..t on the second) shows the results beside it; Right reaches the first one (the live event), Center opens it and plays it. */
    @Test @Config(qualifiers = "w960dp-h540dp-xlarge-land-television-xhdpi") // a TV box's screen, as the launcher's
    fun searchTypedWithTheRemoteShowsTheResultsAndOpensOne() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false) // a TV box has no touch screen
        startAndSignIn()
        click("Search")
        assertEquals(NavigationItems.GLOBAL_SEARCH.name, viewModel.appState.value.route)
        val right7 = IntArray(7) { KeyEvent.KEYCODE_DPAD_RIGHT }
        val left7 = IntArray(7) { KeyEvent.KEYCODE_DPAD_LEFT }
        keys(*right7, KeyEvent.KEYCODE_DPAD_CENTER, *left7, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN, *right7, KeyEvent.KEYCODE_DPAD_CENTER)
        awaitText("Harbour Regatta")
        assertTrue(screen().toString(), screen().containsAll(listOf("har", "The Long Harbour")))
        keys(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        awaitText("Live from the harbour.")
        assertEquals(NavigationItems.LIVE_EVENTS_MAIN.name, viewModel.appState.value.route)
        keys(KeyEvent.KEYCODE_DPAD_CENTER) // the preview's Play: the live event's player, its info the event's name
        repeat(30) { if ("Harbour Regatta" !in screen() || "Live from the harbour." in screen()) runFor(1) } // the player may show nothing while it opens
        assertTrue(screen().toString(), "Harbour Regatta" in screen() && "Live from the harbour." !in screen())
    }

    /** A query that finds nothing ("aaa", the focused first key thrice) says so with the app's no-content text; the focused key's symbol takes the key's focused content colour (readable on its light ground). */
    @Test @Config(qualifiers = "w960dp-h540dp-xlarge-land-television-xhdpi") // a TV box's screen, as the launcher's
    fun searchWithNoResultSaysSo() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false) // a TV box has no touch screen
        startAndSignIn()
        click("Search")
        keys(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_CENTER)
        awaitText("There are no items in this category")
        val color = { t: String -> activity.semanticsNodes().first { semanticsTexts(it) == listOf(t) && SemanticsActions.GetTextLayoutResult in it.config }
            .let { n -> mutableListOf<TextLayoutResult>().also { n.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.first().layoutInput.style.color } }
        assertNotEquals(color("b"), color("a"))
    }

    @Test
    fun theMovieBundlesListOpensABundlesContent() {
        startAndSignIn()
        // as the home's bundle row does (formBundlesSeeAllAction): the list of the movie bundles
        val list = BundleAction.UpdateModelAction(null, BundleState.List(SourceDataType.MovieBundleType()), NavigationItems.HOME)
        CoroutineScope(Dispatchers.IO).launch { (activity.application as ApplicationTordanor).masterBrain.onAction(BrainAction.NavigateAction(NavigationItems.HOME, NavigationItems.BUNDLE_LIST, NavigationItems.HOME, list, false)) }
        awaitText("Movie bundles")
        assertEquals(NavigationItems.BUNDLE_LIST.name, viewModel.appState.value.route)
        click("Harbour Collection")
        // the bundle's movies, and only these, in the movies' list
        awaitText("Harbour Lights")
        assertEquals(NavigationItems.MOVIE_MAIN.name, viewModel.appState.value.route)
        assertTrue(screen().toString(), "The Long Harbour" in screen() && "Laughing Matters" !in screen())
    }
}
