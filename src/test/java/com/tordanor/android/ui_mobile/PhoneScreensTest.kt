package com.tordanor.android.ui_mobile

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.facebook.internal.FacebookInitProvider
import com.tordanor.android.StartActivity
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.domain.main_frame.MainFrameAction
import com.tordanor.android.login_ui.presentation.mobile.MobileLoginViewModel
import com.tordanor.android.testing.StandInServer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
class PhoneScreensTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun udpOnThisMachine() {
            System.setProperty("tordanor.udp.group", "127.255.255.255")
        }
    }

    internal lateinit var activity: MobileSingleActivity
    private val viewModel get() = activity.viewModel as MobileMainFrameViewModel

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        ShadowChoreographer.setPaused(true)
        StandInServer.shared().useAsRemoteConfig()
    }

    internal fun runFor(seconds: Long) {
        repeat((seconds * 10).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    private fun roots(v: View): List<ViewRootForTest> =
        if (v is ViewRootForTest) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList()

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    private fun allNodes() = roots(activity.window.decorView).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun texts(n: SemanticsNode): List<String> =
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text)

    private fun screen(): List<String> = allNodes().flatMap { texts(it) }

    private fun click(text: String) {
        awaitText(text)
        var n: SemanticsNode? = allNodes().firstOrNull { n -> texts(n).any { it.equals(text, true) } }
            ?: allNodes().firstOrNull { n -> texts(n).any { it.contains(text, true) } }
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick)?.action == null) n = n.parent
        assertTrue("no clickable '$text' in ${screen()}", n?.config?.get(SemanticsActions.OnClick)?.action?.invoke() == true)
        runFor(1)
    }

    private fun type(text: String) {
        val field = allNodes().first { it.config.getOrNull(SemanticsProperties.Focused) == true && SemanticsActions.SetText in it.config }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        runFor(1)
    }

    private fun awaitText(text: String, seconds: Long = 10) {
        repeat(seconds.toInt()) { if (screen().any { it.contains(text, true) }) return else runFor(1) }
        assertTrue("'$text' not in ${screen()} (route ${viewModel.appState.value.route})", screen().any { it.contains(text, true) })
    }

    /** StartActivity routes to MobileSingleActivity; the user signs in with the stand-in's account, chooses a profile and lands on the account's first destination. */
    internal fun startAndSignIn() {
        Robolectric.buildActivity(StartActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        activity = Robolectric.buildActivity(MobileSingleActivity::class.java, next).setup().get()
        runFor(4)
        awaitText("Sign in")
        // The sign-in form's submit with the stand-in's account (the phone form opens on its phone-number tab)
        val login = ViewModelProvider(ViewModelStore(), activity.viewModelFactory)[MobileLoginViewModel::class.java]
        login.onCreateLogic()
        runFor(2)
        login.loginProcess(activity, login = "anna", password = "secret1")
        var choose: LoginDomainState.ChooseProfile? = null
        repeat(20) { if (choose == null) { runFor(1); choose = login.loginState.value as? LoginDomainState.ChooseProfile } }
        login.onProfileSelected(choose!!.profiles.first())
        runFor(5)
    }

    @Test
    fun theFrameMovesBetweenItsDestinationsAndBack() {
        startAndSignIn()
        // The stand-in's account starts on the channels; the bar moves to the home, the movies and back to the channels.
        awaitText("Stand-in News")
        click("HOME")
        runFor(2)
        assertEquals(NavigationItems.HOME.name, viewModel.appState.value.route)
        click("VOD")
        runFor(2)
        assertEquals(NavigationItems.MOVIE_MAIN.name, viewModel.appState.value.route)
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
        awaitText("Recently added movies")
        click("Details") // of the first banner's movie
        roots(activity.window.decorView).forEach { (it as View).requestLayout() }
        awaitText("More like this")
        assertEquals(NavigationItems.MOVIE_MAIN.name, viewModel.appState.value.route) // the movies destination shows the details
        assertTrue(screen().toString(), screen().containsAll(listOf("The Long Harbour", "Play")))
        roots(activity.window.decorView).forEach { (it as View).requestLayout() } // the description is laid out in a layout pass of its own
        awaitText("A ferry captain's last season") // the banner's movie's description
    }

    @Test
    fun settingsOpenItsItemsAndProfileCreateShowsTheInitial() {
        startAndSignIn()
        // The frame's settings destination (the phone's bar does not list it).
        viewModel.onAction(MainFrameAction.ColdNavigationAction(NavigationItems.SETTINGS))
        runFor(3)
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

    @Test
    fun theHomeShowsTheStandInRows() {
        startAndSignIn()
        awaitText("Stand-in News")
        click("HOME")
        // Robolectric draws no frames, so Compose lays out the new destination only on a layout pass (a drawn frame on a device).
        roots(activity.window.decorView).forEach { (it as View).requestLayout() }
        awaitText("Recently added movies")
        assertTrue(screen().toString(), screen().containsAll(listOf("The Long Harbour", "Featured movies", "Partner products")))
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
}
