package com.tordanor.android.ui_stb

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.text.format.DateUtils
import android.view.InputDevice
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import androidx.core.view.children
import com.google.android.exoplayer2.ui.SubtitleView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.platform.app.InstrumentationRegistry
import com.thundernettvgo.android.R
import com.tordanor.android.ApplicationTordanor
import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.udp.UdpMessage
import com.tordanor.android.base_core.domain.udp.UdpObject
import com.tordanor.android.data_db.shared_preferences.TordanorSharedPreferences
import com.tordanor.android.testing.StandInServer
import com.tordanor.android.testing.composeRoots
import com.tordanor.android.testing.semanticsNodes
import com.tordanor.android.testing.semanticsTexts
import com.tordanor.android.base_core.domain.PlayerItem
import androidx.compose.ui.semantics.SemanticsNode
import com.tordanor.android.testing.AppScreensTest
import com.tordanor.android.testing.signInOnTvBox
import com.tordanor.android.testing.startOnTheStandIn
import com.tordanor.android.testing.startTvBox
import com.tordanor.android.testing.wallClockEnd
import com.tordanor.android.ui_stb.mainframe.StbMainFrameViewModel
import com.tordanor.android.ui_stb.mainframe.StbSingleActivity
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The TV box from its first start: the sign-in, then the menu with its labels from res. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-xlarge-land-television-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StbFrameByRemoteTest : AppScreensTest() {
    companion object {
        @JvmStatic
        @BeforeClass
        fun udpOnThisMachine() {
            System.setProperty("tordanor.udp.group", "127.255.255.255")
            StandInServer.shared().useAsRemoteConfig() // the app reads it when it is created, before @Before
        }
    }

    private lateinit var controller: ActivityController<StbSingleActivity>
    override val screenActivity get() = controller.get()
    override fun route() = (controller.get().viewModel as StbMainFrameViewModel).appState.value.route

    @Before
    fun setUp() {
        startOnTheStandIn(tvBox = true)
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false) // a TV box has no touch screen
    }

    @After
    fun tearDown() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
    }

    @Test
    fun theRemoteGetsTheMessagesOfEmptyFieldsAndOfAWrongPassword() {
        controller = startTvBox()
        awaitText("Request a new code")
        key(KeyEvent.KEYCODE_DPAD_CENTER) // the QR sign-in's Password button holds the focus
        awaitFocused("") // the form opens on the user name
        repeat(2) { key(KeyEvent.KEYCODE_DPAD_DOWN) }
        key(KeyEvent.KEYCODE_DPAD_CENTER) // Sign in, the fields empty
        awaitText(screenActivity.getString(R.string.login_not_valid_username_message))
        repeat(2) { key(KeyEvent.KEYCODE_DPAD_UP) }
        type("anna"); key(KeyEvent.KEYCODE_DPAD_DOWN); type("wrong"); key(KeyEvent.KEYCODE_DPAD_DOWN); key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitText("Bad Request") // the HTTP status message that the login mapper hands on
    }

    /** The newest password-reset code that the stand-in "mailed". */
    private fun mailedCode() = JSONObject(StandInServer.shared().admin("state", null)).getJSONObject("codes").let { c -> c.keys().asSequence().filter { it.startsWith("reset:") }.map { c.getString(it) }.last() }

    /** The remote types [text] on the open on-screen keyboard (keys a..z, 1..9, 0 in rows of ten, the focus on a), then OK at the end of its bottom row. */
    private fun typeOnTheKeyboard(text: String) {
        val rows = listOf("abcdefghij", "klmnopqrst", "uvwxyz1234", "567890")
        var (r, c) = 0 to 0
        for (ch in text) {
            val (row, col) = rows.indexOfFirst { ch in it }.let { it to rows[it].indexOf(ch) }
            repeat(c - minOf(c, col)) { key(KeyEvent.KEYCODE_DPAD_LEFT) }
            repeat(Math.abs(row - r)) { key(if (row > r) KeyEvent.KEYCODE_DPAD_DOWN else KeyEvent.KEYCODE_DPAD_UP) }
            repeat(col - minOf(c, col)) { key(KeyEvent.KEYCODE_DPAD_RIGHT) }
            key(KeyEvent.KEYCODE_DPAD_CENTER); r = row; c = col
        }
        repeat(c) { key(KeyEvent.KEYCODE_DPAD_LEFT) }; repeat(4 - r) { key(KeyEvent.KEYCODE_DPAD_DOWN) }; repeat(5) { key(KeyEvent.KEYCODE_DPAD_RIGHT) }
        key(KeyEvent.KEYCODE_DPAD_CENTER)
    }

    /** From the first start by the remote: Forgot password?, anna's email, Submit. */
    private fun requestAResetCode() {
        controller = startTvBox()
        awaitText("Request a new code")
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitFocused("")
        repeat(3) { key(KeyEvent.KEYCODE_DPAD_DOWN) }
        key(KeyEvent.KEYCODE_DPAD_CENTER) // Forgot password?
        awaitFocused("") // the email field
        type("anna@example.org"); key(KeyEvent.KEYCODE_DPAD_DOWN); key(KeyEvent.KEYCODE_DPAD_CENTER) // Submit
    }

    /** The email, then the mailed code and the new password on the on-screen keyboard (a window over the form, which takes the keys): the user signs in with it. */
    @Test
    fun forgotPasswordChangesThePasswordByTheRemote() {
        requestAResetCode()
        awaitText("We sent a code to anna@example.org")
        try {
            awaitFocused(screenActivity.getString(R.string.login_create_account_verify_code))
            key(KeyEvent.KEYCODE_DPAD_CENTER); typeOnTheKeyboard(mailedCode())
            awaitFocused(screenActivity.getString(R.string.stb_v3_verify_and_continue_text))
            key(KeyEvent.KEYCODE_DPAD_CENTER)
            repeat(2) { // the new password, then its confirmation
                awaitFocused(screenActivity.getString(R.string.stb_v3_password_hint_text))
                key(KeyEvent.KEYCODE_DPAD_CENTER); typeOnTheKeyboard("aaaaaa")
            }
            awaitFocused(screenActivity.getString(R.string.stb_v3_submit_btn_text))
            key(KeyEvent.KEYCODE_DPAD_CENTER)
            awaitFocused("") // the sign-in form again
            type("anna"); key(KeyEvent.KEYCODE_DPAD_DOWN); type("aaaaaa"); key(KeyEvent.KEYCODE_DPAD_DOWN); key(KeyEvent.KEYCODE_DPAD_CENTER)
            awaitText("Kids") // signed in: the profile chooser
        } finally { // the old password back for the other tests on the shared stand-in, reset from outside (as on a phone)
            val post = { path: String, body: JSONObject -> (java.net.URL(StandInServer.shared().apiUrl + "api/v3/account/password/" + path).openConnection() as java.net.HttpURLConnection).run {
                requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json"); outputStream.use { it.write(body.toString().toByteArray()) }
                JSONObject(inputStream.reader().readText()) } }
            val id = post("initiate", JSONObject().put("email", "anna@example.org")).getJSONObject("payload").getString("id")
            post("reset", JSONObject().put("id", id).put("resetCode", mailedCode()).put("password", "secret1"))
        }
    }

    /** A wrong mailed code: the error's Try again takes the focus, so the remote can go on. */
    @Test
    fun aWrongResetCodeFocusesTryAgain() {
        requestAResetCode()
        awaitFocused(screenActivity.getString(R.string.login_create_account_verify_code))
        key(KeyEvent.KEYCODE_DPAD_CENTER); typeOnTheKeyboard("111111")
        awaitFocused(screenActivity.getString(R.string.stb_v3_verify_and_continue_text))
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitFocused(screenActivity.getString(R.string.mobile_error_try_again_btn))
    }

    @Test
    fun theQrCodeConfirmedFromOutsideSignsInAndTheRemoteChoosesTheSecondProfile() {
        val pendingQr = { JSONObject(StandInServer.shared().admin("state", null)).getJSONArray("qr").let { a -> List(a.length()) { a.getString(it) } } }
        val before = pendingQr()
        controller = startTvBox()
        awaitText("Request a new code")
        awaitThat({ pendingQr() }) { (pendingQr() - before.toSet()).isNotEmpty() } // the code shown on the TV
        StandInServer.shared().admin("qr/confirm", JSONObject().put("qrIdentifier", (pendingQr() - before.toSet()).last()).put("userName", "anna").toString())
        awaitText("Kids")
        awaitFocused("Anna") // the chooser opens on its first profile
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        awaitFocused("Kids")
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        val profileId = { TordanorSharedPreferences(RuntimeEnvironment.getApplication()).getStoredLoginData().profileId }
        awaitThat({ profileId() }) { profileId() == "2" }
    }

    @Test
    fun backAsksToExitWhoseYesFinishesTheAppAndBackOrCancelCloseIt() {
        controller = startTvBox()
        awaitText("Request a new code")
        val exitHint = screenActivity.getString(R.string.exit_hint)
        val dialog = { composeRoots(windows().first()).flatMap { r -> r.semanticsOwner.getAllSemanticsNodes(false) }.flatMap { semanticsTexts(it) } }
        key(KeyEvent.KEYCODE_BACK)
        awaitThat(dialog) { exitHint in dialog() }
        key(KeyEvent.KEYCODE_BACK) // Back closes it
        awaitThat(dialog) { exitHint !in dialog() }
        key(KeyEvent.KEYCODE_BACK)
        awaitThat(dialog) { exitHint in dialog() }
        key(KeyEvent.KEYCODE_DPAD_RIGHT); key(KeyEvent.KEYCODE_DPAD_CENTER) // Cancel closes it
        awaitThat(dialog) { exitHint !in dialog() }
        key(KeyEvent.KEYCODE_BACK)
        awaitFocused(screenActivity.getString(R.string.yes))
        // the app ends its process on Yes: the device's part (as HostLauncher) is to stop there
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        val exited = try { key(KeyEvent.KEYCODE_DPAD_CENTER); null } catch (e: SecurityException) { e.message } finally { System.setSecurityManager(null) }
        assertEquals("exit 0", exited)
        assertTrue(screenActivity.isFinishing)
    }

    /** The texts of the focused element (a button's label). */
    private fun focusedTexts(): List<String> {
        fun all(n: SemanticsNode): List<String> = texts(n) + n.children.flatMap { all(it) }
        return allNodes().filter { it.config.getOrNull(SemanticsProperties.Focused) == true }.flatMap { all(it) }
    }

    /** Frames (each after a layout pass, as a device draws) until [done] holds, then asserts it with [shown]: on a busy machine the network's answers, and the screens they fill, come late. */
    private fun awaitThat(shown: () -> Any?, done: () -> Boolean) {
        val end = wallClockEnd(30)
        while (System.currentTimeMillis() < end) { if (done()) return else roots(screenActivity.window.decorView).forEach { (it as View).requestLayout() }; runFor(1) }
        assertTrue("${shown()} (route ${route()})", done())
    }

    /** Waits until the focus stays where it is for a frame: the catch-up programmes' cards pass it on to the selected one as they come. */
    private fun awaitFocusSettled() { var last: List<String>? = null; awaitThat({ focusedTexts() }) { (focusedTexts() == last).also { last = focusedTexts() } } }

    /** Waits until the focused element's first text is [text]. */
    private fun awaitFocusFirst(text: String) = awaitThat({ focusedTexts() }) { focusedTexts().firstOrNull() == text }

    /** Waits until the screen's content (a page opened, not the menu nor Settings' items) holds the focus. */
    private fun awaitFocusInContent() = awaitThat({ focusedTexts() }) { focusedTexts().firstOrNull().let { it != null && it !in menuLabels && it != screenActivity.getString(R.string.choose_profile) } }

    /** The menu by the remote alone: Back from the TV grid gives it the focus, Up/Down move over its items, Center opens each destination. */
    @Test
    fun theMenuOpensItsDestinationsByTheRemote() {
        signedInAtTheMenu() // Back from the start channel's player to the TV grid, and from the grid to the menu, on TV
        assertEquals("TV", focusedTexts().firstOrNull())
        val routes = linkedMapOf("Search" to "GLOBAL_SEARCH", "Home" to "HOME", "TV" to "TV_MAIN_SCREEN", "Movies" to "MOVIE_MAIN", "TV shows" to "TV_SHOW",
            "Catch-up" to "CATCH_UP", "Live events" to "LIVE_EVENTS_MAIN", "TV guide" to "EPG", "My list" to "MY_LIST_MAIN", "Anna" to "SETTINGS", "Settings" to "SETTINGS")
        val menu = routes.keys.toList() // the profile item shows the profile's name
        // a screen whose content takes the focus on entry (Search's keyboard, Catch-up's grids) hands it back to the menu on Back
        for (label in listOf("Home", "TV", "Movies", "TV shows", "Search", "Catch-up", "Live events", "TV guide", "My list", "Anna", "Settings")) {
            val route = routes.getValue(label)
            repeat(3) { if (focusedTexts().firstOrNull() !in menu) key(KeyEvent.KEYCODE_BACK) } // a screen whose content took the focus hands it back to the menu on Back
            repeat(menu.size) {
                val at = menu.indexOf(focusedTexts().firstOrNull())
                if (at != menu.indexOf(label)) key(if (at < menu.indexOf(label)) KeyEvent.KEYCODE_DPAD_DOWN else KeyEvent.KEYCODE_DPAD_UP)
            }
            key(KeyEvent.KEYCODE_DPAD_CENTER)
            awaitThat({ "$label ${route()}" }) { route() == route }
            repeat(3) { roots(screenActivity.window.decorView).forEach { (it as View).requestLayout() }; runFor(1) } // a device draws the content at its frames
            if (label in listOf("Search", "Catch-up")) awaitFocusInContent() // the content takes the focus when it comes
            if (label == "Live events") { awaitText("Harbour Regatta"); key(KeyEvent.KEYCODE_DPAD_RIGHT); awaitFocusInContent() } // Right into its content
        }
    }

    /** Settings opened from the menu by the remote; Right gives its items the focus. */
    private fun openSettingsByTheRemote() {
        signedInAtTheMenu() // Back from the start channel's player to the TV grid, and from the grid to the menu, on TV
        repeat(12) { if (focusedTexts().firstOrNull() != "Settings") key(KeyEvent.KEYCODE_DPAD_DOWN) }
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitText(screenActivity.getString(R.string.choose_profile)) // the settings items drawn
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        awaitFocusFirst(screenActivity.getString(R.string.choose_profile))
    }

    /** While the menu shows by default, Settings lies beside it: its first item (focused) is not under the menu's items. */
    @Test
    fun settingsLieBesideTheMenuShownByDefault() {
        openSettingsByTheRemote()
        val item = allNodes().first { it.config.getOrNull(SemanticsProperties.Focused) == true }.boundsInWindow
        val menu = allNodes().filter { texts(it).firstOrNull() in menuLabels.take(9) }.map { it.parent!!.boundsInWindow }
        assertTrue("$item $menu", menu.isNotEmpty() && menu.none { it.overlaps(item) })
    }

    /** A settings page opened by Center gives its items the focus: the time format is changed by keys; Back returns to the settings items. */
    @Test
    fun settingsPagesTakeTheFocusAndTheRemoteChangesTheTimeFormat() {
        val timeFormat = focusSettingsItem(R.string.stb_v3_settings_time_format)
        val stored = { TordanorSharedPreferences(RuntimeEnvironment.getApplication()).getTimeFormat() }
        val before = stored()
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitThat(stored) { stored() == (before + 1) % 3 }
        awaitThat({ focusedTexts() }) { focusedTexts() == listOf(timeFormat, screenActivity.resources.getStringArray(R.array.time_formats)[stored()]) }
        key(KeyEvent.KEYCODE_BACK)
        awaitFocusFirst(screenActivity.getString(R.string.choose_profile))
    }

    /** Opens Settings' inner page by the remote and moves the focus down to the item whose text res holds as [id]; returns that text. */
    private fun focusSettingsItem(id: Int): String {
        openSettingsByTheRemote()
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        key(KeyEvent.KEYCODE_DPAD_CENTER) // Settings' inner page
        awaitFocusInContent()
        val text = screenActivity.getString(id)
        repeat(5) { if (focusedTexts().firstOrNull() != text) key(KeyEvent.KEYCODE_DPAD_DOWN) }
        return text
    }

    /** Settings' connection check (Other) reads res's texts for its states: the API host's Success, no "No internet connection" with the network up. */
    @Test
    fun theConnectionCheckReadsItsStatesTexts() {
        focusSettingsItem(R.string.stb_v3_settings_other)
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitText("127.0.0.1: " + screenActivity.getString(R.string.mobile_v3_success))
        assertTrue(screen().toString(), screen().none { it.contains(screenActivity.getString(R.string.no_internet_connection)) })
    }

    /** The interface language offers the app's languages (English, Español) by the remote; Español brings the box back in Spanish, its settings beside the menu. */
    @Test
    @Config(shadows = [com.tordanor.android.launcher.HostLauncher.WindowDrawnWhenShown::class]) // the recreated window is drawn before it takes the focus
    fun theRemoteChoosesSpanishInSettings() {
        focusSettingsItem(R.string.stb_v3_settings_interface_lang)
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitText("Español")
        awaitThat({ focusedTexts() }) { listOf("English", "Español").any { focusedTexts().firstOrNull()?.startsWith(it) == true } } // the languages take the focus
        assertTrue(screen().toString(), "Deutsch" !in screen() && "Afrikaans" !in screen())
        repeat(2) { if (focusedTexts().firstOrNull() != "Español") key(KeyEvent.KEYCODE_DPAD_DOWN) }
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitText("Elegir perfil") // the recreated box shows the settings in Spanish
        repeat(10) { if ("Inicio" !in screen()) runFor(1) }
        assertTrue(screen().toString(), "Inicio" in screen())
    }

    /** A settings text field passes Down on to its submit item: a profile is created by the remote. */
    @Test
    fun aProfileIsCreatedInSettingsByTheRemote() {
        openSettingsByTheRemote()
        key(KeyEvent.KEYCODE_DPAD_CENTER) // the profiles page
        awaitFocusInContent()
        val add = screenActivity.getString(R.string.add_profile)
        repeat(8) { if (focusedTexts().firstOrNull() != add) key(KeyEvent.KEYCODE_DPAD_DOWN) }
        key(KeyEvent.KEYCODE_DPAD_CENTER) // the new profile's name field takes the focus
        awaitFocused("")
        type("Bob"); key(KeyEvent.KEYCODE_DPAD_DOWN)
        awaitFocusFirst(screenActivity.getString(R.string.new_profile))
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitText(add)
        awaitThat(::screen) { "Bob" in screen() }
    }

    @Test
    fun logOutInSettingsReturnsToTheSignIn() {
        openSettingsByTheRemote()
        val logOut = screenActivity.getString(R.string.mobile_settings_button_logout_content)
        repeat(6) { if (focusedTexts().firstOrNull() != logOut) key(KeyEvent.KEYCODE_DPAD_DOWN) }
        key(KeyEvent.KEYCODE_DPAD_CENTER) // the log-out page: its Log out holds the focus
        awaitText(screenActivity.getString(R.string.mobile_settings_logout_dialog_text))
        awaitFocusFirst(logOut)
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitText("Request a new code")
    }

    /** The guide by the remote: Right from the menu into its grid, on the playing channel (with catch-up) at now; Center plays it live, Back returns to the guide with the focus on it (its header); Left to a past programme; Center plays it in the catch-up player; Back returns to the guide with the focus on it. */
    @Test
    fun theGuidePlaysAPastProgrammeOfACatchUpChannelByTheRemote() {
        signedInAtTheMenu() // Back from the start channel's player to the TV grid, and from the grid to the menu, on TV
        repeat(5) { key(KeyEvent.KEYCODE_DPAD_DOWN) }
        assertEquals("TV guide", focusedTexts().firstOrNull())
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitThat(::route) { route() == "EPG" }
        awaitText("Stand-in News") // the guide drawn
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        awaitFocusInContent()
        val live = screen().take(3)
        key(KeyEvent.KEYCODE_DPAD_CENTER) // the programme on air of the previewed channel: its live player
        awaitFocused("Pause")
        key(KeyEvent.KEYCODE_BACK)
        awaitThat({ screen().take(3) to focusedTexts() }) { screen().take(3) == live && focusedTexts().isNotEmpty() }
        val urls = CopyOnWriteArrayList<String>()
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch { (screenActivity.application as ApplicationTordanor).catchupUsecase.eventFlow.collect { e -> (e.event as? CommonEvent.VideoEvent)?.playerItem?.mediaUrl?.playbackUrl?.let { urls += it } } }
        key(KeyEvent.KEYCODE_DPAD_LEFT) // the keys go on from there: the programme before
        awaitThat({ screen().take(3) }) { screen().take(3) != live }
        repeat(2) { key(KeyEvent.KEYCODE_DPAD_LEFT) }
        val played = screen().take(3) // the header: the channel, the focused programme's title and times
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitThat({ urls }) { urls.isNotEmpty() }
        scope.cancel()
        awaitThat(::route) { route() == "CATCH_UP" }
        assertTrue(urls.toString(), urls.all { "/wbs/media/catchup/" in it })
        key(KeyEvent.KEYCODE_BACK)
        awaitThat(::route) { route() == "EPG" }
        awaitThat({ screen().take(3) to focusedTexts() }) { screen().take(3) == played && focusedTexts().isNotEmpty() }
    }

    /** Catch-up by the remote: Back from its programmes gives the menu the focus, whose Right goes back into the programmes (not down the menu). */
    @Test
    fun rightFromTheMenuGoesBackIntoTheCatchUpProgrammes() {
        signedInAtTheMenu() // the menu's focus on TV
        repeat(3) { key(KeyEvent.KEYCODE_DPAD_DOWN) }
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitText("World Report")
        awaitFocusInContent() // the grids take the focus at their frames
        awaitFocusSettled()
        key(KeyEvent.KEYCODE_BACK)
        awaitFocusFirst("Catch-up")
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        awaitThat({ focusedTexts() }) { listOf("World Report", "Weather", "Morning News").any { it in focusedTexts() } }
    }

    /** Signed in, Back from the start channel's player and from the TV grid gives the menu the focus, whose Home opens. */
    private fun openHomeFromTheMenu() {
        signedInAtTheMenu() // Back from the start channel's player to the TV grid, and from the grid to the menu, on TV
        key(KeyEvent.KEYCODE_DPAD_UP)
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitText("Recommended movies")
    }

    private fun awaitFocusOn(text: String) = awaitThat({ focusedTexts() }) { text in focusedTexts() }

    /** Right hands the focus from the menu to Home's rows; Back, and Left past a row's first card, hand it back. */
    @Test
    fun theMenuHandsTheFocusToHomesRowsAndBackOrLeftHandItBack() {
        openHomeFromTheMenu()
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        awaitFocusOn("The Long Harbour") // the first card of the first row under the banner
        key(KeyEvent.KEYCODE_BACK)
        awaitFocusFirst("Home")
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        awaitFocusOn("The Long Harbour")
        key(KeyEvent.KEYCODE_DPAD_LEFT)
        awaitFocusFirst("Home")
    }

    /** Home opens on its banner; Up from Home's first row to the banner row: its preview shows the banner with its buttons drawn,
     *  above the rows, none marked focused; Up again reaches its buttons, on Play, and Right goes on to Details, whose page Back
     *  leaves for Home on the banner, with its buttons. */
    @Test
    fun homesBannerRowPreviewShowsTheBannersButtons() {
        openHomeFromTheMenu()
        awaitText(screenActivity.getString(R.string.vod_preview_play_btn)) // the banner, while the menu keeps the focus
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        awaitFocusOn("The Long Harbour")
        key(KeyEvent.KEYCODE_DPAD_UP)
        awaitText(screenActivity.getString(R.string.vod_preview_play_btn))
        val bounds = { text: String -> allNodes().first { texts(it).firstOrNull() == text }.boundsInWindow }
        val play = { bounds(screenActivity.getString(R.string.vod_preview_play_btn)) }
        awaitThat(play) { play().height > 0f && play().bottom <= bounds("Recommended movies").top } // a device draws the preview at its frames
        fun all(n: SemanticsNode): List<String> = texts(n) + n.children.flatMap { all(it) }
        val marked = { allNodes().filter { it.config.getOrNull(SemanticsProperties.Selected) == true }.flatMap { all(it) } }
        assertEquals(emptyList<String>(), marked())
        key(KeyEvent.KEYCODE_DPAD_UP); key(KeyEvent.KEYCODE_DPAD_RIGHT)
        awaitThat(marked) { marked() == listOf(screenActivity.getString(R.string.mainscreen_poster_details)) }
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitThat({ screen() }) { "Recommended movies" !in screen() }
        key(KeyEvent.KEYCODE_BACK)
        awaitThat({ screen() }) { "Recommended movies" in screen() && screenActivity.getString(R.string.vod_preview_play_btn) in screen() }
    }

    /** Home with a movie's and a channel's banners (the stand-in's, put back after), then Up from the channel's banner to its buttons. */
    private fun atAChannelBannersButtons(then: () -> Unit) {
        val banners = StandInServer.shared().admin("banners", """{"bannerBundles":[{"bannerBundleId":1,"sortOrder":1,"contentType":"VOD","contentId":101,"resourceType":"CONTENT"},
            {"bannerBundleId":3,"sortOrder":2,"contentType":"TV_CHANNEL","contentId":2,"resourceType":"CONTENT"}]}""")
        try {
            openHomeFromTheMenu()
            key(KeyEvent.KEYCODE_DPAD_RIGHT)
            awaitFocusOn("The Long Harbour")
            repeat(3) { if ("Play" !in screen()) key(KeyEvent.KEYCODE_DPAD_UP) } // the banner row
            repeat(3) { if ("Stand-in Sport" !in screen()) key(KeyEvent.KEYCODE_DPAD_RIGHT) }
            key(KeyEvent.KEYCODE_DPAD_UP) // the banner's buttons
            then()
        } finally {
            StandInServer.shared().admin("banners", banners)
        }
    }

    /** A channel's banner (the stand-in's banners end with a channel for this test): Up from the banner row gives its buttons
     *  the focus, Right goes from Play to "+", Center adds the channel to the favourites, which My list then shows. */
    @Test
    fun aChannelBannersPlusAddsTheChannelToTheFavouritesByKeys() = atAChannelBannersButtons {
        key(KeyEvent.KEYCODE_DPAD_RIGHT); key(KeyEvent.KEYCODE_DPAD_CENTER) // "+"
        awaitFocusOn(screenActivity.getString(R.string.added_to_favorite))
        key(KeyEvent.KEYCODE_BACK)
        openFromTheMenu("My list")
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        awaitText("Stand-in Sport")
    }

    /** Right past the banner's last button ("+") keeps the buttons' focus, on "+", so Left goes back to the channel's Play. */
    @Test
    fun rightPastABannersLastButtonStaysOnItByKeys() = atAChannelBannersButtons {
        key(KeyEvent.KEYCODE_DPAD_RIGHT); key(KeyEvent.KEYCODE_DPAD_RIGHT) // "+", then past it
        key(KeyEvent.KEYCODE_DPAD_LEFT)
        fun all(n: SemanticsNode): List<String> = texts(n) + n.children.flatMap { all(it) }
        awaitFocusOn("Play") // the channel's buttons' row (Play, "+" with its word; a movie's show Details too)
        val selected = { allNodes().filter { it.config.getOrNull(SemanticsProperties.Selected) == true }.flatMap { all(it) } }
        awaitThat(selected) { selected() == listOf("Play") }
    }

    /** "+" on the next movie's banner, after a movie's banner, adds the movie shown (not the first, whose action was kept). */
    @Test
    fun plusOnTheNextMoviesBannerAddsThatMovieByKeys() {
        val banners = StandInServer.shared().admin("banners", """{"bannerBundles":[{"bannerBundleId":1,"sortOrder":1,"contentType":"VOD","contentId":101,"resourceType":"CONTENT"},
            {"bannerBundleId":2,"sortOrder":2,"contentType":"VOD","contentId":102,"resourceType":"CONTENT"},{"bannerBundleId":3,"sortOrder":3,"contentType":"VOD","contentId":104,"resourceType":"CONTENT"}]}""")
        try {
            openHomeFromTheMenu()
            key(KeyEvent.KEYCODE_DPAD_RIGHT)
            awaitFocusOn("The Long Harbour")
            repeat(3) { if ("Play" !in screen()) key(KeyEvent.KEYCODE_DPAD_UP) } // the banner row, on a movie's banner
            key(KeyEvent.KEYCODE_DPAD_RIGHT) // the next movie's banner
            val titles = listOf("Laughing Matters", "Harbour Lights")
            awaitThat(::screen) { titles.any { it in screen() } }
            val shown = titles.first { it in screen() }
            key(KeyEvent.KEYCODE_DPAD_UP); key(KeyEvent.KEYCODE_DPAD_RIGHT); key(KeyEvent.KEYCODE_DPAD_RIGHT); key(KeyEvent.KEYCODE_DPAD_CENTER) // "+"
            awaitFocusOn(screenActivity.getString(R.string.added_to_favorite))
            key(KeyEvent.KEYCODE_BACK)
            openFromTheMenu("My list")
            key(KeyEvent.KEYCODE_DPAD_RIGHT)
            awaitText(shown)
        } finally {
            StandInServer.shared().admin("banners", banners)
        }
    }

    /** Center on a Home card opens its details; back on Home, the rows take the focus again on that card. */
    @Test
    fun centerOnAHomeCardOpensItsDetailsAndHomeTakesTheFocusBack() {
        openHomeFromTheMenu()
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        awaitFocusOn("The Long Harbour")
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitText("1h52m") // the movie's details
        key(KeyEvent.KEYCODE_BACK)
        awaitText("Recommended movies")
        awaitFocusOn("The Long Harbour")
    }

    /** Back while Home is drawn again after a card's details, before its rows take the focus (nothing focused), gives the menu the focus: no exit question. */
    @Test
    fun backBeforeHomesRowsTakeTheFocusGivesItToTheMenuNotTheExitQuestion() {
        openHomeFromTheMenu()
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        awaitFocusOn("The Long Harbour")
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitText("1h52m")
        back() // Home again, not laid out yet (no frame drawn here): its rows hold no focus
        back()
        awaitFocused("Home")
    }

    /** A bundle in Home's bundle row opens the bundles list, whose focused bundle opens its items, whose focused movie opens its details. */
    @Test
    fun homesBundleRowOpensTheBundlesListAndABundlesItemsByTheRemote() {
        openHomeFromTheMenu()
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        awaitFocusOn("The Long Harbour")
        repeat(6) { if ("Harbour Collection" !in focusedTexts()) key(KeyEvent.KEYCODE_DPAD_DOWN) }
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitText("Movie bundles")
        awaitFocusOn("Harbour Collection")
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitFocusOn("The Long Harbour") // the bundle's first movie
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitText("1h52m")
    }

    @Test
    fun theFirstStartReachesTheSignInAndTheMenuWithItsLabels() {
        controller = startTvBox()
        awaitText("Request a new code") // the first start: the QR sign-in, not a spinner
        signInOnTvBox(screenActivity, ::runFor)
        awaitFocused("Pause")
        back() // from the start channel's player (no menu over it) to the TV screen
        awaitThat(::screen) { screen().containsAll(listOf("Home", "Movies", "TV")) && "HOME" !in screen() } // labels from res
    }

    /** The sign-in form by the remote: [name], [password], Sign in. */
    private fun signInByKeys(name: String, password: String) {
        controller = startTvBox()
        awaitText("Request a new code")
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitFocused("")
        type(name); key(KeyEvent.KEYCODE_DPAD_DOWN); type(password); key(KeyEvent.KEYCODE_DPAD_DOWN); key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitText("Go to portal") // the lapsed account's portal error, not a spinner
    }

    /** A lapsed account reaches the portal error (its link and Try again); Down to Log out and Center return to the sign-in. */
    @Test
    fun aLapsedAccountSeesThePortalErrorAndLogsOutByTheRemote() {
        signInByKeys("bert", "secret2")
        assertEquals("ERROR", route())
        key(KeyEvent.KEYCODE_DPAD_DOWN); key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitText("Request a new code")
    }

    /** The lapsed account renewed (the device-messages stream tells the box): it signs in again and leaves the portal error for Home. */
    @Test
    fun aRenewalBringsTheLapsedAccountBackFromThePortalError() {
        signInByKeys("bert", "secret2")
        val server = StandInServer.shared()
        try {
            repeat(30) { // told again until the box, once it listens to the stream, is back (an earlier test's stream may count as delivered)
                if (route() == "ERROR") { server.admin("subscription", """{"userName":"bert","until":"2099-01-01T00:00:00Z"}"""); runFor(1) }
            }
            assertTrue(route(), route() != "ERROR") // back in the app, at its start destination
        } finally {
            server.admin("subscription", """{"userName":"bert","until":"2020-06-30T00:00:00Z"}""") // lapsed again (the box passes this news over, as it took the subscription's news once); OneAppAtATime ends its stream before the next test's app starts
        }
    }

    /** As UDPPingService hands a phone's "play" to the running frame: [type] 0 is a channel, 1 a movie. */
    private fun play(id: Int, type: Int) = controller.newIntent(Intent(screenActivity, StbSingleActivity::class.java)
        .putExtra("action", "start").putExtra("udpMessage", UdpMessage("play", udpObject = UdpObject(id, "", 0L, type)))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))

    @Test
    fun aPhonesPlayOnTvReachesTheRunningBoxAndPlaysThatChannelThenThatMovie() {
        controller = startTvBox()
        awaitText("Request a new code")
        signInOnTvBox(screenActivity, ::runFor)
        back()
        awaitText("Settings")
        val app = screenActivity.application as ApplicationTordanor
        val channels = CopyOnWriteArrayList<PlayerItem>()
        val movies = CopyOnWriteArrayList<PlayerItem>()
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch { app.applicationComponent.provideTvUseCase().eventFlow.collect { e -> (e.event as? CommonEvent.VideoEvent)?.playerItem?.let { channels += it } } }
        scope.launch { app.movieUseCase.eventFlow.collect { e -> (e.event as? CommonEvent.VideoEvent)?.playerItem?.let { movies += it } } }
        play(2, 0) // the TV screen is shown already
        awaitThat({ channels }) { channels.isNotEmpty() }
        assertTrue(channels.toString(), channels.all { it.mediaUrl?.playbackUrl?.contains("/wbs/media/channel/2/index.m3u8") == true })
        play(101, 1) // the movie player plays what the API gives, not a blocked placeholder
        awaitThat({ movies }) { movies.isNotEmpty() }
        scope.cancel()
        assertTrue(movies.toString(), movies.all { !it.isBlocked && it.mediaUrl?.playbackUrl?.contains("/wbs/media/vod/101/index.m3u8") == true })
    }


    private val menuLabels = listOf("Search", "Home", "TV", "Movies", "TV shows", "Catch-up", "Live events", "TV guide", "My list", "Anna", "Settings")

    /** Signed in: from the start channel's player to the TV grid, whose Back hands the focus to the menu. */
    private fun signedInAtTheMenu() {
        controller = startTvBox()
        awaitText("Request a new code")
        signInOnTvBox(screenActivity, ::runFor)
        awaitFocused("Pause") // the start channel's player (an announcement's OK closed)
        back()
        key(KeyEvent.KEYCODE_BACK)
        awaitFocusFirst("TV")
    }

    /** The menu's Up/Down to [label], then Center. */
    private fun openFromTheMenu(label: String) {
        awaitThat({ focusedTexts() }) { focusedTexts().firstOrNull() in menuLabels }
        repeat(menuLabels.size) {
            val at = menuLabels.indexOf(focusedTexts().firstOrNull())
            if (at != menuLabels.indexOf(label)) key(if (at < menuLabels.indexOf(label)) KeyEvent.KEYCODE_DPAD_DOWN else KeyEvent.KEYCODE_DPAD_UP)
        }
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        runFor(3)
    }

    @Test
    fun rightHandsTheFocusToMoviesTvShowsAndMyListAndBackGivesItBackToTheMenu() {
        signedInAtTheMenu()
        for (label in listOf("Movies", "TV shows", "My list")) {
            openFromTheMenu(label)
            awaitText(mapOf("Movies" to "Harbour Collection", "TV shows" to "Family Series", "My list" to "Purchased movies").getValue(label)) // the rows draw cards
            key(KeyEvent.KEYCODE_DPAD_RIGHT)
            awaitFocusInContent()
            key(KeyEvent.KEYCODE_BACK)
            awaitFocused(label)
        }
    }

    /** A movie's subtitles chosen by keys in its player's settings draw their cues ("Subtitle N") over the picture; Off hides them. */
    @Test
    fun aMoviesSubtitlesChosenByKeysShowOverThePictureAndOffHidesThem() {
        openHomeFromTheMenu()
        playTheLongHarbourFromHome()
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        awaitFocusOn("Pause")
        key(KeyEvent.KEYCODE_DPAD_RIGHT); key(KeyEvent.KEYCODE_DPAD_CENTER) // the settings, then their subtitles
        awaitText("Subtitles")
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitFocusOn("✓ Off")
        key(KeyEvent.KEYCODE_DPAD_DOWN); key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitThat({ focusedTexts() }) { subtitlesDrawn() }
        key(KeyEvent.KEYCODE_DPAD_UP); key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitFocusOn("✓ Off")
        assertFalse(subtitlesDrawn())
    }

    /** The default languages stored in Settings: the audio list ticks its own (not the interface's), and a movie played untouched shows the default subtitles. */
    @Test
    fun theDefaultLanguagesTickInSettingsAndAMovieShowsTheDefaultSubtitles() {
        TordanorSharedPreferences(RuntimeEnvironment.getApplication()).apply { setDefaultAudioLang("de"); setDefaultSubsTrack("en") }
        focusSettingsItem(R.string.stb_v3_settings_audio_lang)
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitFocusOn("Deutsch ✓")
        repeat(3) { key(KeyEvent.KEYCODE_BACK) } // the settings' pages, then the menu
        openFromTheMenu("Home")
        playTheLongHarbourFromHome()
        awaitThat({ focusedTexts() }) { subtitlesDrawn() }
    }

    /** From Home: Right to the movie's card, Center, then its Play, until its player shows. */
    private fun playTheLongHarbourFromHome() {
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        awaitFocusOn("The Long Harbour")
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitFocusOn(screenActivity.getString(R.string.vod_preview_play_btn))
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitText("01:52:00") // the movie's player
    }

    /** Whether the player's subtitle view draws anything. */
    private fun subtitlesDrawn(): Boolean {
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.children?.flatMap { views(it) }?.toList() ?: emptyList())
        return views(screenActivity.window.decorView).filterIsInstance<SubtitleView>().filter { it.width > 0 && it.height > 0 }.any { view ->
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
            IntArray(view.width * view.height).also { bitmap.getPixels(it, 0, view.width, 0, 0, view.width, view.height) }.any { it != 0 }
        }
    }

    /** Movies by keys: a bundle's list focuses its first movie, Center opens its details, "+" adds it to My list, Play plays it;
     *  Back leaves the player for the details, then the list; My list shows the movie and Center opens it. */
    @Test
    fun aMovieIsOpenedAddedAndPlayedByKeysAndMyListShowsIt() {
        signedInAtTheMenu()
        openFromTheMenu("Movies")
        awaitText("Harbour Collection")
        key(KeyEvent.KEYCODE_DPAD_RIGHT); key(KeyEvent.KEYCODE_DPAD_DOWN) // the movie bundles row
        awaitFocusOn("Harbour Collection")
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitText("Harbour Lights")
        awaitThat({ focusedTexts() }) { focusedTexts() == listOf("The Long Harbour") }
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        val play = screenActivity.getString(R.string.vod_preview_play_btn)
        awaitText(play)
        key(KeyEvent.KEYCODE_DPAD_RIGHT); key(KeyEvent.KEYCODE_DPAD_CENTER) // the favourite ("+")
        awaitText(screenActivity.getString(R.string.added_to_favorite))
        key(KeyEvent.KEYCODE_DPAD_LEFT)
        val movies = CopyOnWriteArrayList<PlayerItem>()
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch { (screenActivity.application as ApplicationTordanor).movieUseCase.eventFlow.collect { e -> (e.event as? CommonEvent.VideoEvent)?.playerItem?.let { movies += it } } }
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitThat({ movies }) { movies.isNotEmpty() }
        scope.cancel()
        assertTrue(movies.toString(), movies.all { it.mediaUrl?.playbackUrl?.contains("/wbs/media/vod/101/") == true })
        key(KeyEvent.KEYCODE_BACK)
        awaitText(play)
        key(KeyEvent.KEYCODE_BACK)
        awaitText("Harbour Lights")
        awaitThat({ focusedTexts() }) { focusedTexts() == listOf("The Long Harbour") }
        repeat(2) { key(KeyEvent.KEYCODE_BACK) } // the movies' rows, then the menu
        openFromTheMenu("My list")
        awaitText("Favorite movies")
        awaitThat(::screen) { "The Long Harbour" in screen() }
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        awaitFocusInContent()
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitThat(::route) { route() == "MOVIE_MAIN" }
    }

    /** The reset code's step fits the TV screen: its request-code countdown, under Verify and continue, lies above the bottom edge. */
    @Test
    fun theResetCodeStepFitsTheScreen() {
        requestAResetCode()
        awaitText("We sent a code to anna@example.org")
        val line = allNodes().first { n -> texts(n).any { it.startsWith("You can request a new code") } }
        assertTrue("${line.positionInWindow} ${line.size}", line.positionInWindow.y + line.size.height <= screenActivity.window.decorView.height)
    }

    /** Back from a catch-up programme's player gives the focus back to the played programme's card, not to the list's first one. */
    @Test
    fun backFromTheCatchUpPlayerFocusesThePlayedProgramme() {
        signedInAtTheMenu()
        openFromTheMenu("Catch-up")
        awaitText("World Report")
        repeat(3) { roots(screenActivity.window.decorView).forEach { (it as View).requestLayout() }; runFor(1) } // the grids take the focus at their frames
        key(KeyEvent.KEYCODE_BACK); key(KeyEvent.KEYCODE_DPAD_RIGHT) // the menu, then the programmes
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        val played = focusedTexts()
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        repeat(10) { if ("Catch-up" in screen()) runFor(1) } // the player, over the menu
        key(KeyEvent.KEYCODE_BACK)
        awaitFocusOn(played.last())
        assertEquals(played, focusedTexts())
    }

    /** Catch-up by the remote: a day chosen, Down in its programmes moves the focus to the next programme (starting as the focused one ends), not past it. */
    @Test
    fun downInTheCatchUpProgrammesMovesToTheNextOne() {
        signedInAtTheMenu()
        openFromTheMenu("Catch-up")
        awaitText("World Report")
        awaitFocusInContent()
        awaitFocusSettled()
        if (" - " in focusedTexts().first()) key(KeyEvent.KEYCODE_DPAD_LEFT) // from a programme to the dates
        repeat(2) { key(KeyEvent.KEYCODE_DPAD_DOWN) } // the last date: the oldest
        key(KeyEvent.KEYCODE_DPAD_UP) // yesterday: a whole day at any hour
        assertEquals(DateFormatUtils.formatMillisToDayOfWeekDayMonthSimple(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS, ""), focusedTexts().first())
        key(KeyEvent.KEYCODE_DPAD_CENTER) // its programmes come and take the focus
        awaitThat({ focusedTexts() }) { " - " in focusedTexts().first() }
        awaitFocusSettled()
        val from = focusedTexts().first()
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals(from.substringAfter(" - "), focusedTexts().first().substringBefore(" - "))
    }

    /** The movie player's bar lies between the elapsed and the total time. */
    @Test
    fun theMoviePlayerShowsItsElapsedAndTotalTime() {
        signedInAtTheMenu()
        openFromTheMenu("Movies")
        key(KeyEvent.KEYCODE_DPAD_RIGHT); key(KeyEvent.KEYCODE_DPAD_CENTER) // the first movie's details
        awaitText(screenActivity.getString(R.string.vod_preview_play_btn))
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        repeat(10) { if (screen().count { Regex("\\d{2}(:\\d{2})+").matches(it) } < 2) runFor(1) }
        assertEquals(screen().toString(), 2, screen().count { Regex("\\d{2}(:\\d{2})+").matches(it) })
    }
}
