package com.tordanor.android.base_ui

import android.content.pm.PackageManager
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.facebook.internal.FacebookInitProvider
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
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.login_ui.presentation.stb.StbLoginViewModel
import com.tordanor.android.login_ui.presentation.stb.compose.LoginScreenUiState
import com.tordanor.android.testing.AppScreensTest
import com.tordanor.android.testing.StandInServer
import com.tordanor.android.testing.resetComposeMainDispatcher
import com.tordanor.android.ui_stb.mainframe.StbMainFrameViewModel
import com.tordanor.android.ui_stb.mainframe.StbSingleActivity
import java.time.Duration
import org.junit.After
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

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
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        ShadowChoreographer.setPaused(true)
        StandInServer.shared().useAsRemoteConfig()
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
    }

    @After
    fun tearDown() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
    }

    /** StartActivity routes a TV box to StbSingleActivity; the user signs in with the stand-in's account and chooses a profile. */
    private fun startAndSignIn() {
        resetComposeMainDispatcher()
        Robolectric.buildActivity(StartActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        controller = Robolectric.buildActivity(StbSingleActivity::class.java, next).setup()
        runFor(4)
        val login = ViewModelProvider(ViewModelStore(), activity.viewModelFactory)[StbLoginViewModel::class.java]
        login.onCreateLogic()
        runFor(2)
        login.loginProcess(activity, name = "anna", psw = "secret1")
        var choose: LoginScreenUiState.ChooseProfile? = null
        repeat(20) { if (choose == null) { runFor(1); choose = login.uiState.value as? LoginScreenUiState.ChooseProfile } }
        login.onAction(LoginAction.OnChooseProfileAction(choose!!.state.profiles.first()))
        runFor(5)
    }

    @Test
    fun theMenuMovesBetweenItsDestinations() {
        startAndSignIn()
        awaitText("Stand-in News")
        click("VOD")
        assertEquals(NavigationItems.MOVIE_MAIN.name, viewModel.appState.value.route)
        click("HOME")
        assertEquals(NavigationItems.HOME.name, viewModel.appState.value.route)
        click("TV")
        assertEquals(NavigationItems.TV_MAIN_SCREEN.name, viewModel.appState.value.route)
    }

    @Test
    fun searchShowsTheResultsByTypeAndOpensOne() {
        startAndSignIn()
        click("SEARCH")
        assertEquals(NavigationItems.GLOBAL_SEARCH.name, viewModel.appState.value.route)
        val field = allNodes().first { SemanticsActions.SetText in it.config }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("harbour"))
        runFor(1)
        allNodes().first { SemanticsActions.OnImeAction in it.config }.config[SemanticsActions.OnImeAction].action!!.invoke()
        awaitText("Harbour Lights")
        assertTrue(screen().toString(), screen().containsAll(listOf("Movies", "The Long Harbour")))
        click("The Long Harbour")
        assertEquals(NavigationItems.MOVIE_MAIN.name, viewModel.appState.value.route)
        awaitText("A ferry captain's last season.")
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

    /** The remote's Back on the home destination, which no screen takes, asks to exit the app (the app state keeps HOME). */
    @Test
    fun backAtTheFramesRootAsksToExit() {
        startAndSignIn()
        click("HOME")
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        awaitText("Do you want to exit the app?")
        assertEquals(NavigationItems.HOME.name, viewModel.appState.value.route)
    }
}
