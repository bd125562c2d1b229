package com.tordanor.android.ui_mobile

import android.os.Looper
import android.view.View
import androidx.compose.ui.graphics.toArgb
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_ui.compose.common.FlavorColors
import com.tordanor.android.base_ui.compose.mobile.components.formMobileDarkTheme
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import org.robolectric.shadows.ShadowDialog
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.allTvCategory
import kotlin.math.abs
import kotlinx.coroutines.runBlocking
import com.facebook.internal.FacebookInitProvider
import com.tordanor.android.ApplicationTordanor
import com.tordanor.android.StartActivity
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.utils.SystemProviderImpl
import com.tordanor.android.base_core.domain.CommonEvent
import com.tordanor.android.base_core.domain.PlayerItem
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.domain.main_frame.MainFrameAction
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.InternalErrorResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.login_ui.presentation.mobile.MobileLoginViewModel
import com.tordanor.android.testing.AppScreensTest
import com.tordanor.media_ui.players.TordanorVideo
import com.google.android.exoplayer2.Player
import com.tordanor.media_ui.players.exo.HardwareStyledPlayerView
import com.tordanor.android.testing.StandInServer
import com.tordanor.android.testing.resetComposeMainDispatcher
import com.tordanor.android.testing.wallClockEnd
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.tordanor.media_core.MediaModel
import com.tordanor.media_ui.presentation.mobile.MobileMediaViewModel
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.movie.Movie
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/** The phone's frame and screens from the app's start: sign in, moving between the destinations and back, settings. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-normal-port-xxhdpi")
// As the host launcher: native graphics, which also gives this class a sandbox (and app singletons) of its own.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneScreensTest : AppScreensTest() {
    companion object {
        @JvmStatic
        @BeforeClass
        fun udpOnThisMachine() {
            System.setProperty("tordanor.udp.group", "127.255.255.255")
        }
    }

    internal lateinit var activity: MobileSingleActivity
    private var frame: org.robolectric.android.controller.ActivityController<MobileSingleActivity>? = null
    private val viewModel get() = activity.viewModel as MobileMainFrameViewModel
    override val screenActivity get() = activity
    override fun route() = viewModel.appState.value.route

    /** The frame ends with its test (its view model's and screens' jobs with it). */
    @After
    fun tearDown() {
        frame?.pause()?.stop()?.destroy()
    }

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        ShadowChoreographer.setPaused(true)
        StandInServer.shared().useAsRemoteConfig()
    }

    /** StartActivity routes to MobileSingleActivity, which shows the sign-in. */
    private fun start() {
        resetComposeMainDispatcher()
        Robolectric.buildActivity(StartActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        frame = Robolectric.buildActivity(MobileSingleActivity::class.java, next).setup()
        activity = frame!!.get()
        runFor(4)
        awaitText("Sign in")
    }

    /** StartActivity routes to MobileSingleActivity; the user signs in with the stand-in's account, chooses a profile and lands on the account's first destination. */
    internal fun startAndSignIn() {
        start()
        // The sign-in form's submit with the stand-in's account (the phone form opens on its phone-number tab)
        val login = ViewModelProvider(ViewModelStore(), activity.viewModelFactory)[MobileLoginViewModel::class.java]
        login.onCreateLogic()
        runFor(2)
        login.loginProcess(activity, login = "anna", password = "secret1")
        var choose: LoginDomainState.ChooseProfile? = null
        val end = wallClockEnd(20)
        while (choose == null && System.currentTimeMillis() < end) { runFor(1); choose = login.loginState.value as? LoginDomainState.ChooseProfile }
        login.onProfileSelected(choose!!.profiles.first())
        runFor(5)
    }

    @Test
    fun theFrameMovesBetweenItsDestinationsAndBack() {
        startAndSignIn()
        // The stand-in's account starts on the channels; the bar moves to the home, the movies and back to the channels.
        awaitText("Stand-in News")
        // the bar's items read as words, from the resources
        assertTrue(screen().toString(), screen().containsAll(listOf("Home", "TV", "Movies", "Search", "Settings")) && "HOME" !in screen())
        click("Home")
        runFor(2)
        assertEquals(NavigationItems.HOME.name, viewModel.appState.value.route)
        click("Movies")
        runFor(2)
        assertEquals(NavigationItems.MOVIE_MAIN.name, viewModel.appState.value.route)
        // the top bar's tabs are labelled from the resources
        awaitText("TV shows")
        assertTrue(screen().toString(), "Movies" in screen() && "MOVIE_MAIN" !in screen())
        click("TV")
        runFor(2)
        assertEquals(NavigationItems.TV_MAIN_SCREEN.name, viewModel.appState.value.route)
    }

    @Test
    fun theHomeBannersDetailsOpenTheMoviesDetails() {
        startAndSignIn()
        awaitText("Stand-in News")
        click("HOME")
        roots(activity.window.decorView).forEach { (it as View).requestLayout() }
        awaitText("Recommended movies")
        click("Details") // of the first banner's movie
        roots(activity.window.decorView).forEach { (it as View).requestLayout() }
        awaitText("More like this")
        assertEquals(NavigationItems.MOVIE_MAIN.name, viewModel.appState.value.route) // the movies destination shows the details
        assertTrue(screen().toString(), screen().containsAll(listOf("The Long Harbour", "Play")))
        roots(activity.window.decorView).forEach { (it as View).requestLayout() } // the description is laid out in a layout pass of its own
        awaitText("A ferry captain's last season") // the banner's movie's description
    }

    /** The home banner's favourite button reads its word, as wide as Details beside it and on the screen. */
    @Test
    fun theHomeBannersFavouriteButtonIsAsWideAsDetails() {
        startAndSignIn()
        awaitText("Stand-in News")
        click("HOME")
        roots(activity.window.decorView).forEach { (it as View).requestLayout() }
        awaitText("Recommended movies")
        fun button(n: SemanticsNode): SemanticsNode = if (SemanticsActions.OnClick in n.config) n else button(n.parent!!)
        val shown = allNodes().filter { it.boundsInRoot.left >= 0f && it.boundsInRoot.right <= activity.window.decorView.width }
        val favourite = button(shown.first { texts(it).any { t -> t.endsWith("to favorites") } }).boundsInRoot
        val details = button(shown.first { "Details" in texts(it) && abs(button(it).boundsInRoot.top - favourite.top) < 1f }).boundsInRoot
        assertEquals(details.width, favourite.width, 1f)
    }

    @Test
    fun settingsOpenItsItemsAndProfileCreateShowsTheInitial() {
        startAndSignIn()
        // The bar's settings item opens the frame's settings destination.
        click("SETTINGS")
        awaitText("About")
        click("About")
        awaitText("Device information")
        activity.onBackPressedDispatcher.onBackPressed()
        runFor(2)
        click("Choose profile")
        awaitText("Add profile")
        click("Add profile")
        awaitText("New profile")
        click("Enter profile name")
        type("zoe")
        assertTrue(screen().toString(), "Z" in screen())
    }

    /** Settings -> App language offers the app's languages (English, Español); Español brings the screen back in Spanish. */
    @Test
    @Config(shadows = [com.tordanor.android.launcher.HostLauncher.WindowDrawnWhenShown::class]) // the recreated window is drawn before it takes the focus
    fun choosingSpanishInSettingsBringsTheScreenBackInSpanish() {
        startAndSignIn()
        click("Settings")
        click("Settings") // the settings list's global settings
        click("App language")
        awaitText("Español")
        assertTrue(screen().toString(), "Deutsch" !in screen() && "Afrikaans" !in screen())
        click("Español")
        activity = frame!!.get() // recreated in the new language
        awaitText("Ajustes de la cuenta")
    }

    @Test
    fun theHomeShowsTheStandInRows() {
        startAndSignIn()
        awaitText("Stand-in News")
        click("HOME")
        // Robolectric draws no frames, so Compose lays out the new destination only on a layout pass (a drawn frame on a device).
        roots(activity.window.decorView).forEach { (it as View).requestLayout() }
        awaitText("Recommended movies")
        assertTrue(screen().toString(), screen().containsAll(listOf("The Long Harbour", "Featured movies")))
        // the rows stand on the app palette's dark ground, not on Material's near-white default (a pixel left of a header)
        val header = allNodes().first { "Featured movies" in texts(it) }.boundsInWindow
        assertEquals(formMobileDarkTheme(AppConfigProvider.config.flavourColor as FlavorColors).dynamicColors.background.toArgb(), pixel(1, header.center.y.toInt()))
        // the banners' auto-scroll settings of the server (on, every 5 s) reach what the carousel reads
        val system: SystemProvider = SystemProviderImpl(activity.application as ApplicationTordanor)
        assertTrue(system.bannerAutoScrollEnable)
        assertEquals(5, system.bannerAutoScrollInt)
        // the rows below the fold (continue watching, left by other tests on the shared stand-in, may come first) as the list scrolls
        repeat(5) { if ("Partner products" !in screen()) { allNodes().first { SemanticsProperties.VerticalScrollAxisRange in it.config }.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 800f); runFor(1) } }
        assertTrue(screen().toString(), "Partner products" in screen())
    }

    @Test
    fun searchShowsTheResultsByTypeAndOpensOne() {
        startAndSignIn()
        awaitText("Stand-in News")
        click("SEARCH")
        click("Search")
        type("harbour")
        // the search runs on the keyboard's Search action
        val field = allNodes().first { SemanticsActions.OnImeAction in it.config }
        field.config[SemanticsActions.OnImeAction].action!!.invoke()
        click("The Long Harbour") // the movies' cards carry their names
        runFor(2)
        assertEquals(NavigationItems.MOVIE_MAIN.name, viewModel.appState.value.route)
        awaitText("Play") // in the account's package
        assertTrue(screen().toString(), "The Long Harbour" in screen())
    }

    @Test
    fun theBackendsVersionShowsTheCredentialChangeAndANewUsernameReachesTheStandIn() {
        // A server of its own: the account's user name changes
        StandInServer.start().use { own ->
            own.useAsRemoteConfig()
            try {
                startAndSignIn()
                viewModel.onAction(MainFrameAction.ColdNavigationAction(NavigationItems.SETTINGS))
                runFor(3)
                click("Account")
                awaitText("Change password")
                click("Change username")
                click("Username")
                type("anna3")
                click("Submit")
                val signIn = URL(own.apiUrl + "android/auth").openConnection() as HttpURLConnection
                signIn.requestMethod = "POST"
                signIn.doOutput = true
                signIn.setRequestProperty("Content-Type", "application/json")
                signIn.outputStream.use { it.write("""{"userName":"anna3","password":"secret1"}""".toByteArray()) }
                assertEquals(200, signIn.responseCode)
            } finally {
                StandInServer.shared().useAsRemoteConfig()
            }
        }
    }

    /** The channels' player items as TvUseCase hands them to the player, from the app's start on. */
    private fun channelItems(): Pair<CopyOnWriteArrayList<PlayerItem>, CoroutineScope> {
        val tv = (RuntimeEnvironment.getApplication() as ApplicationTordanor).applicationComponent.provideTvUseCase()
        val items = CopyOnWriteArrayList<PlayerItem>()
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch { tv.eventFlow.collect { e -> (e.event as? CommonEvent.VideoEvent)?.playerItem?.let { items += it } } }
        return items to scope
    }

    /** Opens the first channel card of the TV screen's [category] tab and waits for its player item. */
    private fun openFirstChannelOf(category: String, items: List<PlayerItem>): PlayerItem {
        click(category)
        roots(activity.window.decorView).forEach { (it as View).requestLayout() }
        runFor(2)
        // the tab's cards replace the previous tab's on a later layout pass
        repeat(15) {
            if (screen().any { it.startsWith("Stand-in ") && !it.endsWith(category) }) {
                roots(activity.window.decorView).forEach { (it as View).requestLayout() }
                runFor(1)
            }
        }
        val before = items.size
        // the channel cards (named, unlike the tabs, after the channel) stand under the category tabs
        allNodes().first { SemanticsActions.OnClick in it.config && it.boundsInRoot.top > 330 && it.boundsInRoot.top < 2000 && (texts(it) + it.children.flatMap { c -> texts(c) }).any { t -> t == "Stand-in $category" } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // (the channel that played before may come again first)
        repeat(20) { if (items.size == before || items.last().contentTitle?.endsWith(category) != true) runFor(1) }
        return items.last()
    }

    /**
     * The account opens on its start channel, which plays the URL that the API gives for it, with the day's programmes
     * under it; back on the channels by category, a channel of the account's package plays and a locked one asks for the PIN.
     */
    @Test
    fun theStartChannelPlaysItsUrlAndTheCategoriesChannelsKeepTheirRules() {
        val (items, scope) = channelItems()
        startAndSignIn()
        awaitText("Morning News")
        val news = items.single()
        assertTrue(news.mediaUrl?.playbackUrl, news.mediaUrl!!.playbackUrl!!.contains("/wbs/media/channel/1/index.m3u8"))
        assertFalse(news.isPaidContent || news.isLocked)
        assertTrue(screen().toString(), screen().any { Regex("\\d{1,2}:\\d{2}( [AP]M)?").matches(it) })
        activity.onBackPressedDispatcher.onBackPressed()
        runFor(2)
        roots(activity.window.decorView).forEach { (it as View).requestLayout() }
        awaitText("Sport")
        val sport = openFirstChannelOf("Sport", items)
        assertEquals("Stand-in Sport", sport.contentTitle)
        assertFalse(sport.isPaidContent) // in the account's package
        assertTrue(sport.mediaUrl?.playbackUrl, sport.mediaUrl!!.playbackUrl!!.contains("/wbs/media/channel/2/index.m3u8"))
        activity.onBackPressedDispatcher.onBackPressed()
        runFor(2)
        roots(activity.window.decorView).forEach { (it as View).requestLayout() }
        awaitText("Kids")
        val kids = openFirstChannelOf("Kids", items)
        assertEquals("Stand-in Kids", kids.contentTitle)
        assertTrue(kids.isLocked)
        scope.cancel()
    }

    /** Each category tab shows its own channels and ALL every channel, whichever tab came before. */
    @Test
    fun eachCategoryTabShowsItsOwnChannels() {
        startAndSignIn()
        awaitText("Morning News")
        activity.onBackPressedDispatcher.onBackPressed()
        runFor(2)
        val channels = { screen().filter { it.startsWith("Stand-in ") } }
        for ((tab, shown) in listOf("Sport" to listOf("Sport"), "Kids" to listOf("Kids"), "ALL" to listOf("News", "Sport", "Kids", "Cinema"), "Sport" to listOf("Sport"))) {
            click(tab)
            repeat(10) { if (channels() != shown.map { "Stand-in $it" }) { roots(activity.window.decorView).forEach { (it as View).requestLayout() }; runFor(1) } }
            assertEquals(tab, shown.map { "Stand-in $it" }, channels())
        }
    }

    /** Taps the playing channel's video (the 16:9 box) so that its controls show. */
    private fun showPlayerControls() {
        allNodes().first { SemanticsActions.OnClick in it.config && it.boundsInRoot.height > 0 && abs(it.boundsInRoot.width / it.boundsInRoot.height - 16f / 9f) < 0.05f }
            .config[SemanticsActions.OnClick].action!!.invoke()
        awaitText("Live now")
    }

    /** The start channel's player: its favourite toggle puts the channel in the favourite channels, and a second tap takes it out. */
    @Test
    fun theChannelPlayersFavouriteToggleAddsTheChannelToTheFavourites() {
        startAndSignIn()
        awaitText("Morning News")
        val tv = (RuntimeEnvironment.getApplication() as ApplicationTordanor).applicationComponent.provideTvUseCase()
        val favourites = { runBlocking { tv.tVRepository.getTvChannels(allTvCategory, null, SourceDataType.TvChannelFavoriteType) }.data.orEmpty().map { it.name } }
        val before = "Stand-in News" in favourites()
        repeat(2) { time ->
            showPlayerControls()
            allNodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Favorite TV channels") == true }
                .config[SemanticsActions.OnClick].action!!.invoke()
            repeat(10) { if (("Stand-in News" in favourites()) == before xor (time == 0)) runFor(1) }
            assertEquals(before xor (time == 0), "Stand-in News" in favourites())
        }
    }

    /** Timeshift: on the start channel (rewind allowed), setting its live seek bar back ten minutes plays the channel's rewind URL. */
    @Test
    fun theLiveSeekBarRewindsTheStartChannel() {
        val (items, scope) = channelItems()
        startAndSignIn()
        awaitText("Morning News")
        assertTrue(items.single().mediaUrl!!.playbackUrl!!.contains("live=1"))
        // the player reports that it plays (Robolectric decodes no video); its presenter is the playing destination's media view model's
        val nav = activity.viewModelStore.keys().mapNotNull { activity.viewModelStore[it] }.first { it.javaClass.simpleName == "NavControllerViewModel" }
        val stores = nav.javaClass.getDeclaredField("viewModelStores").apply { isAccessible = true }.get(nav) as Map<*, *>
        stores.values.flatMap { s -> (s as ViewModelStore).keys().mapNotNull { s[it] } }.filterIsInstance<MobileMediaViewModel>().single()
            .getMediaController().refreshPlayerDomain(MediaModel.PlayerState.PLAYING, null, null)
        showPlayerControls()
        val bar = allNodes().first { SemanticsActions.SetProgress in it.config }
        bar.config[SemanticsActions.SetProgress].action!!.invoke(-600_000f)
        val isRewound = { item: PlayerItem -> item.mediaUrl?.playbackUrl?.contains("live=1") == false }
        repeat(20) { if (items.none(isRewound)) runFor(1) }
        scope.cancel()
        assertEquals(items.map { it.mediaUrl?.playbackUrl }.toString(), "Stand-in News", items.firstOrNull(isRewound)?.contentTitle)
    }

    /** The guide lists the channels with their programmes by time; catch-up lists its channels and their past programmes. */
    @Test
    fun theGuideAndCatchupShowTheStandInChannelsAndProgrammes() {
        startAndSignIn()
        awaitText("Morning News")
        viewModel.onAction(MainFrameAction.ColdNavigationAction(NavigationItems.EPG))
        runFor(2)
        roots(activity.window.decorView).forEach { (it as View).requestLayout() }
        awaitText("Stand-in Cinema")
        assertTrue(screen().toString(), screen().containsAll(listOf("Stand-in News", "Stand-in Sport", "Stand-in Kids")))
        viewModel.onAction(MainFrameAction.ColdNavigationAction(NavigationItems.CATCH_UP))
        runFor(2)
        roots(activity.window.decorView).forEach { (it as View).requestLayout() }
        awaitText("Kids")
        // the categories of the channels with catch-up (News and Kids), and the days back of the selected one
        assertTrue(screen().toString(), screen().containsAll(listOf("News", "Kids")) && "Sport" !in screen())
        assertTrue(screen().toString(), screen().count { Regex("\\d{1,2} [A-Z][a-z]{2}").matches(it) } >= 2)
    }

    /**
     * A past programme of the catch-up screen opens the catch-up player, whose ExoPlayer loads the catch-up URL that the
     * API gives and gets ready (the stand-in's audio tracks have no decoder here: it plays on the player's own clock).
     */
    @Test
    fun aPastCatchupProgrammePlaysInThePhonePlayer() {
        startAndSignIn()
        awaitText("Morning News")
        viewModel.onAction(MainFrameAction.ColdNavigationAction(NavigationItems.CATCH_UP))
        runFor(2)
        roots(activity.window.decorView).forEach { (it as View).requestLayout() }
        val programme = Regex("\\d{1,2}:\\d{2}.*  .+")
        repeat(10) { if (screen().none { programme.matches(it) }) { roots(activity.window.decorView).forEach { (it as View).requestLayout() }; runFor(1) } }
        click(screen().first { programme.matches(it) })
        repeat(20) { if (find(HardwareStyledPlayerView::class.java)?.player?.playbackState != Player.STATE_READY) runFor(1) }
        assertTrue(find(TordanorVideo::class.java)?.url, find(TordanorVideo::class.java)?.url?.contains("/wbs/media/catchup/") == true)
        assertEquals(Player.STATE_READY, find(HardwareStyledPlayerView::class.java)?.player?.playbackState)
    }

    /** Sign-up in the app: the account's form, then the code that the stand-in sent; the new account has no subscription yet. */
    @Test
    fun signUpCreatesTheAccountThatItsCodeSignsIn() {
        start()
        click("Sign up")
        clickInDialog("Continue")
        listOf("Email" to "dora@example.org", "Username" to "dora", "Password" to "secret4").forEach { (field, text) -> click(field); type(text) }
        click("Sign up")
        awaitText("Verification code")
        val codes = org.json.JSONObject(StandInServer.shared().admin("state", null)).getJSONObject("codes")
        val id = codes.keys().asSequence().first { it.startsWith("pending:") && codes.getJSONObject(it).optString("username") == "dora" }.removePrefix("pending:")
        click("Code")
        type(codes.getString("register:$id"))
        click("Submit")
        awaitText("Your subscription has expired")
    }

    /** The password reset's code step counts down the wait for a new code, which the use case gives in ms, in seconds. */
    @Test
    fun theResetCodeStepCountsTheWaitForANewCodeInSeconds() {
        start()
        click("Email")
        click("Forgot password?")
        click("Email")
        type("anna@example.org")
        click("Verify and continue")
        clickInDialog("OK")
        awaitText("You can request a new code in")
        assertTrue(screen().toString(), screen().any { Regex("You can request a new code in (5\\d|60) s").matches(it) })
    }

    /** The password reset's request shows the dialog of its step: the code went to the email given (not an account's creation). */
    @Test
    fun theResetRequestsDialogSaysTheCodeWentToTheEmail() {
        start()
        click("Email")
        click("Forgot password?")
        click("Email")
        type("anna@example.org")
        click("Verify and continue")
        repeat(10) { if (ShadowDialog.getShownDialogs().none { it.isShowing }) runFor(1) }
        assertTrue(popup().toString(), popup().containsAll(listOf("Reset password", "We sent a code to anna@example.org")))
    }

    /** Settings' log-out, confirmed, signs the account out and shows the sign-in, which signs in again. */
    @Test
    fun logOutShowsTheSignInThatSignsInAgain() {
        startAndSignIn()
        click("SETTINGS")
        click("Log out")
        clickInDialog("Log out")
        awaitText("Sign in")
        click("Email")
        click("Username or email")
        type("anna")
        click("Password")
        type("secret1")
        click("Submit")
        awaitText("Choose profile")
    }

    /** Settings' subtitle language list shows the languages by name under its title; the one tapped is marked and stored. */
    @Test
    fun theSubtitleLanguageTappedIsMarkedAndStored() {
        startAndSignIn()
        click("SETTINGS")
        click("Settings")
        click("Subtitles language")
        click("Deutsch")
        assertEquals(screen().toString(), "Deutsch", screen().getOrNull(screen().indexOf("✓") - 1))
        assertEquals("de", AppConfigProvider.config.defaultSubsLang)
    }

    /** A movie left midway is in Home's continue-watching row under its name, with the part watched. */
    @Test
    fun theHomesContinueWatchingCardShowsTheMoviesNameAndProgress() {
        startAndSignIn()
        awaitText("Stand-in News")
        val app = RuntimeEnvironment.getApplication() as ApplicationTordanor
        app.applicationComponent.makeMoviesUseCase().onAction(CommonAction.UpdatePlayingPositionAction(1_800_000, 3_480_000, false, Movie(id = 103, name = "Deep Blue North", length = "00:58:00")))
        runFor(2)
        click("HOME")
        roots(activity.window.decorView).forEach { (it as View).requestLayout() }
        awaitText("Continue watching")
        assertTrue(screen().toString(), "Deep Blue North" in screen().drop(screen().indexOf("Continue watching")))
        assertTrue(allNodes().any { (it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo)?.current ?: 0f) > 0.4f })
        // the shared stand-in's Home as the other tests find it: a stopped time of 0 takes the movie off the row
        runBlocking(Dispatchers.IO) { com.tordanor.android.utils.ServiceRepository.apiGet.addContinueWatchingMovie(103, 0) }
    }

    /** A show found by search lists its season's episodes: its seasons and episodes are asked for without the search's query. */
    @Test
    fun aShowFoundBySearchListsItsEpisodes() {
        startAndSignIn()
        awaitText("Stand-in News")
        click("SEARCH")
        click("Search")
        type("coast")
        allNodes().first { SemanticsActions.OnImeAction in it.config }.config[SemanticsActions.OnImeAction].action!!.invoke()
        awaitText("TV shows")
        val all = allNodes()
        all.drop(all.indexOfFirst { "TV shows" in texts(it) }).first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        awaitText("Storm Warning")
    }

    /** After Season 1's episode played, Season 2's episode plays its own stream (its URL asked under Season 2). */
    @Test
    fun season2sEpisodePlaysAfterSeason1s() {
        startAndSignIn()
        awaitText("Stand-in News")
        click("Movies")
        click("TV shows")
        click("Coast Guard")
        click("Storm Warning")
        fun assertPlays(episode: Int) {
            repeat(20) { if (find(TordanorVideo::class.java)?.url?.contains("/wbs/media/episode/$episode/") != true) runFor(1) }
            assertTrue(find(TordanorVideo::class.java)?.url, find(TordanorVideo::class.java)?.url?.contains("/wbs/media/episode/$episode/") == true)
        }
        assertPlays(20111)
        click("Season 2")
        click("Return")
        assertPlays(20121)
    }

    /** The live events' tabs show their events with the start time in words; an event opens its details. */
    @Test
    fun liveEventsTabsShowTheirEventsAndAnEventItsDetails() {
        startAndSignIn()
        awaitText("Morning News")
        activity.onBackPressedDispatcher.onBackPressed()
        click("Live events")
        click("Upcoming")
        awaitText("Cup Final")
        assertTrue(screen().toString(), screen().any { Regex("\\d{1,2}:\\d{2}.* \\d{1,2} [A-Z][a-z]{2}").matches(it) })
        click("Cup Final")
        awaitText("The season's final.")
        click("Play") // the event begins tomorrow: its play says so
        val dialog = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { com.tordanor.android.testing.composeRoots(it.window!!.decorView) }
            .flatMap { allIn(it.semanticsOwner.unmergedRootSemanticsNode) }.flatMap { texts(it) }
        assertTrue(dialog.toString(), "This event has not started yet" in dialog)
    }

    /** A tapped past programme under the playing channel plays in the catch-up player. */
    @Test
    fun aPastProgrammeUnderThePlayingChannelPlaysItsCatchup() {
        startAndSignIn()
        awaitText("Morning News")
        click(screen()[screen().indexOf("Today") - 1]) // yesterday: all its programmes are past
        click("Morning News")
        repeat(20) { if (find(TordanorVideo::class.java)?.url?.contains("/wbs/media/catchup/") != true) runFor(1) }
        assertTrue(find(TordanorVideo::class.java)?.url, find(TordanorVideo::class.java)?.url?.contains("/wbs/media/catchup/") == true)
        // its controls read the recording's position and length, not the time since the channel's live programme began
        roots(activity.window.decorView).forEach { (it as View).requestLayout() }
        runFor(1)
        allNodes().first { SemanticsActions.OnClick in it.config && it.boundsInRoot.height > 0 && abs(it.boundsInRoot.width / it.boundsInRoot.height - 16f / 9f) < 0.05f }
            .config[SemanticsActions.OnClick].action!!.invoke()
        repeat(10) { if (screen().none { it.trim() == "/" }) runFor(1) }
        val readout = screen().indexOfFirst { it.trim() == "/" }
        assertTrue(screen().toString(), Regex("00:\\d\\d").matches(screen()[readout - 1]) && screen()[readout + 1] == "00:18")
    }

    /** The server's refusal of a scanned TV code (WG0088) shows the error screen with Try again at its foot; Try again opens the sign-in's profiles, from which Back asks before leaving instead of bringing the error back. */
    @Test
    fun theErrorScreensTryAgainLeavesItForGood() {
        startAndSignIn()
        awaitText("Stand-in News")
        val refusal = RequestStatus.ERROR("Bad Request", receivedServerErrorCode = "WG0088", internalError = InternalErrorResult.QR_CODE_NOT_FOUND_OR_EXPIRED)
        CoroutineScope(Dispatchers.IO).launch { (RuntimeEnvironment.getApplication() as ApplicationTordanor).applicationComponent.provideMasterBrain().onAction(BrainAction.ErrorAction(DataResult(refusal, null))) }
        awaitText("Try again")
        roots(activity.window.decorView).forEach { (it as View).requestLayout() }
        runFor(1)
        val button = allNodes().first { "Try again" in texts(it) }.boundsInRoot
        assertTrue("$button", button.top > activity.window.decorView.height / 2)
        click("Try again")
        awaitText("Choose profile")
        back()
        assertTrue(screen().toString(), "Choose profile" in screen() && "Try again" !in screen())
    }

    /** The paid channel (not bought, the fourth of all channels) asks for its purchase: the popup shows its name and, with Remote Config's PAYMENT_SHOWPRICES on, its price. */
    @Test
    fun thePaidChannelShowsThePaymentPopupWithItsPrice() {
        StandInServer.shared().useAsRemoteConfig().appendText("PAYMENT_SHOWPRICES=true\n")
        startAndSignIn()
        awaitText("Morning News")
        activity.onBackPressedDispatcher.onBackPressed()
        runFor(2)
        roots(activity.window.decorView).forEach { (it as View).requestLayout() }
        awaitText("Sport")
        runFor(2)
        click("Stand-in Cinema") // its card under the category tabs
        repeat(20) { if ("Stand-in Cinema" !in popup()) runFor(1) }
        assertTrue(popup().toString(), "Stand-in Cinema" in popup() && popup().any { "Buy: 4.99 EUR" in it })
    }

    /** The paid channel tapped under the playing start channel asks for its purchase too (without prices: the popup's name). */
    @Test
    fun thePaidChannelTappedUnderThePlayingChannelShowsThePaymentPopup() {
        startAndSignIn()
        awaitText("Morning News")
        click("Stand-in Cinema") // its card in the channels' row under the player
        repeat(20) { if ("Stand-in Cinema" !in popup()) runFor(1) }
        assertTrue(popup().toString(), "Stand-in Cinema" in popup() && "How to watch" in popup())
    }

    /** The texts of the shown dialogs (the payment popup), windows of their own. */
    private fun popup() = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { com.tordanor.android.testing.composeRoots(it.window!!.decorView) }
        .flatMap { allIn(it.semanticsOwner.unmergedRootSemanticsNode) }.flatMap { texts(it) }

    private fun allIn(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { allIn(it) }

    /** Clicks [text] in the dialog on top: a window of its own, outside the activity's. */
    private fun clickInDialog(text: String) {
        repeat(10) { if (ShadowDialog.getShownDialogs().none { it.isShowing }) runFor(1) }
        val root = com.tordanor.android.testing.composeRoots(ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView).first()
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        var n: SemanticsNode? = all(root.semanticsOwner.unmergedRootSemanticsNode).first { texts(it).any { t -> t.equals(text, true) } }
        while (n != null && SemanticsActions.OnClick !in n.config) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        runFor(2)
    }

    private fun <T : View> find(type: Class<T>, view: View = activity.window.decorView): T? = if (type.isInstance(view)) type.cast(view)
        else (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(type, group.getChildAt(it)) } }
}
