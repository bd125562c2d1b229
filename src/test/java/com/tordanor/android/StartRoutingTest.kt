/*
 * Robolectric tests of the app start and of the TV box frame. start() launches StartActivity with
 * push extras, steps the main looper past the splash and returns the intent it started; the device
 * kind comes from resource qualifiers together with FEATURE_LEANBACK. Further tests check session
 * validity per pid, sign-in and menu navigation with backend announcements, and the screensaver
 * countdown. runFor mixes virtual looper time with real sleeps, because some work finishes on
 * other threads or after real-time delays.
 */
package com.tordanor.android

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.SemanticsActions
import com.tordanor.android.base_core.domain.AppConfig
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.analytics.AnalyticsEngineProvider
import com.tordanor.android.base_core.domain.main_frame.MainFrameAction
import com.tordanor.android.base_core.domain.main_frame.NavigationBarItems
import com.tordanor.android.data_db.shared_preferences.TordanorSharedPreferences
import com.tordanor.android.testing.StandInServer
import com.tordanor.android.testing.composeRoots
import com.tordanor.android.testing.resetComposeMainDispatcher
import com.tordanor.android.testing.screenTexts
import com.tordanor.android.testing.semanticsNodes
import com.tordanor.android.testing.semanticsTexts
import com.tordanor.android.udp_service.UDPPingService
import com.tordanor.android.ui_mobile.MobileSingleActivity
import com.tordanor.android.ui_stb.mainframe.StbSingleActivity
import com.tordanor.android.ui_stb.mainframe.screensaver.ScreenSaverActivity
import com.tordanor.android.ui_stb.mainframe.screensaver.ScreenSaverTimeCheckingService
import com.tordanor.android.utils.ServiceRepository
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowDialog
import com.tordanor.android.testing.startOnTheStandIn
import com.tordanor.android.testing.signInOnTvBox

/** StartActivity routes to the host activity of the device kind after the splash delay, handing on the push extras. */
@RunWith(RobolectricTestRunner::class)
class StartRoutingTest {
    companion object {
        /** The UDP group that the app pings on a phone is read when the app starts: a loopback group here. */
        @JvmStatic
        @BeforeClass
        fun udpOnThisMachine() {
            // @BeforeClass runs once, before any @Before, so each test's app start already reads
            // this value.
            System.setProperty("tordanor.udp.group", "127.255.255.255")
        }
    }

    @Before
    fun setUp() {
        // Every test calls this with tvBox = false; the TV tests then mark the device through the
        // television qualifier and FEATURE_LEANBACK.
        startOnTheStandIn(tvBox = false)
    }

    /**
     * Kept so that tests can check the orientation StartActivity requested.
     */
    private var startActivity: StartActivity? = null

    /**
     * The two 2 s steps bound the splash delay. Nothing has started after 2 s, and an activity has
     * started after 4 s, so the delay is above 2 s and at most 4 s.
     */
    private fun start(): Intent {
        val push = Intent().putExtra("contentType", "channel").putExtra("contentId", "7")
        startActivity = Robolectric.buildActivity(StartActivity::class.java, push).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull("the splash stays for its delay", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Pops the first started intent from the shadow's queue. It is null when nothing was
        // started, and the callers' !! turns that into a failure.
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    /** Robolectric draws no frames: newly shown Compose content is laid out on a layout pass (a drawn frame on a device). */
    private fun layOut(activity: Activity) = composeRoots(activity.window.decorView).forEach { (it as View).requestLayout() }

    /**
     * Each of the seconds × 10 rounds advances 100 ms of looper time and sleeps 50 ms so that
     * other threads can post back. For example, runFor(3) is 30 rounds: 3 s of looper time and
     * about 1.5 s of real time.
     */
    private fun runFor(seconds: Long) = repeat((seconds * 10).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }

    @Test
    fun phoneReachesMobileSingleActivityWithThePushExtras() {
        val next = start()
        // With the default qualifiers the device counts as a phone.
        assertEquals(MobileSingleActivity::class.java.name, next.component!!.className)
        assertEquals("7", next.getStringExtra("contentId"))
        assertNotNull("the app's analytics engine is registered at start", AnalyticsEngineProvider.getAnalyticsEngine())
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, startActivity!!.requestedOrientation)
        // Sets up the target activity with the forwarded intent, so an exception there fails the
        // test.
        Robolectric.buildActivity(MobileSingleActivity::class.java, next).setup()
    }

    @Test
    @Config(qualifiers = "television")
    fun tvBoxReachesStbSingleActivityAndStartsThePingService() {
        // Together with the television qualifier, the leanback feature makes the app treat the
        // device as a TV box.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        val next = start()
        assertEquals(StbSingleActivity::class.java.name, next.component!!.className)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // generateSequence stops at the first null, so this drains every started service, whatever
        // their order.
        val services = generateSequence { app.nextStartedService }.map { it.component!!.className }.toList()
        assertTrue(services.toString(), UDPPingService::class.java.name in services)
        Robolectric.buildActivity(StbSingleActivity::class.java, next).setup()
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-xlarge-land")
    fun tabletStartsInLandscapeAndReachesMobileSingleActivity() {
        // The tablet qualifiers still route to MobileSingleActivity, only with a landscape
        // orientation.
        assertEquals(MobileSingleActivity::class.java.name, start().component!!.className)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, startActivity!!.requestedOrientation)
    }

    @Test
    fun theSessionStaysValidForAnHourAndForFiveMinutesWithTheTestProviders() {
        // Validity depends on the pid. With "300", 50 min passes and 61 min fails, which is a
        // one-hour window. With "998", 6 min fails and 4 min passes, about a five-minute window.
        val preferences = TordanorSharedPreferences(RuntimeEnvironment.getApplication())
        val config = AppConfigProvider.getConfig()
        preferences.savePid("300")
        preferences.setLastSessionRefreshingTime(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(50))
        assertTrue(config.isSessionValid())
        preferences.setLastSessionRefreshingTime(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(61))
        assertFalse(config.isSessionValid())
        preferences.savePid("998")
        preferences.setLastSessionRefreshingTime(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(6))
        assertFalse(config.isSessionValid())
        preferences.setLastSessionRefreshingTime(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(4))
        assertTrue(config.isSessionValid())
    }

    /** The TV box's frame: sign in, the menu's destinations, and an announcement of the backend. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-xlarge-land-television-xhdpi")
    fun tvBoxFrameSignsInMovesThroughItsMenuAndShowsAnAnnouncement() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        resetComposeMainDispatcher()
        // start() routes using the TV qualifiers, and its intent, push extras included, starts the
        // frame.
        val controller = Robolectric.buildActivity(StbSingleActivity::class.java, start()).setup()
        val activity = controller.get()
        signInOnTvBox(activity, ::runFor)
        val frame = activity.viewModel
        assertTrue(frame.barValues.value.toString(), frame.barValues.value.containsAll(listOf(NavigationBarItems.HOME, NavigationBarItems.TV, NavigationBarItems.VOD)))
        for (item in listOf(NavigationBarItems.TV, NavigationBarItems.VOD, NavigationBarItems.HOME)) {
            // Each destination is requested by a cold navigation action and given 3 s before its
            // route name is compared; the loop ends on HOME.
            frame.onAction(MainFrameAction.ColdNavigationAction(item.navigationItem))
            runFor(3)
            assertEquals(item.navigationItem.name, frame.appState.value.route)
        }
        // an announcement of the backend shows after the app's next call
        StandInServer.shared().admin("announcement", """{"userName":"anna","subject":"Maintenance tonight","message":"The service pauses at two."}""")
        // Any API call is enough for the announcement to arrive; runBlocking on IO waits for the
        // call off the main looper.
        runBlocking(Dispatchers.IO) { ServiceRepository.apiGet.getProfiles() }
        // the announcement is a dialog window over the activity: every window's nodes
        fun nodes() = WindowManagerGlobal.getInstance().let { wm -> wm.viewRootNames.map { wm.getRootView(it) } }
            .flatMap { composeRoots(it) }.flatMap { it.semanticsOwner.getAllSemanticsNodes(false) }
        fun texts() = nodes().flatMap { semanticsTexts(it) }
        // Up to ten rounds of a layout pass plus 1 s; once the title shows, the remaining rounds
        // do nothing.
        repeat(10) { if ("Maintenance tonight" !in texts()) { layOut(activity); runFor(1) } }
        assertTrue(texts().toString(), "Maintenance tonight" in texts())
        fun ok() {
            // Takes the last node holding OK text, then walks up its parents to the nearest
            // ancestor with a click action, because the text node itself may have none.
            var ok = nodes().lastOrNull { "OK" in semanticsTexts(it) }
            while (ok != null && SemanticsActions.OnClick !in ok.config) ok = ok.parent
            // Fails with a null pointer error if no clickable OK was found.
            ok!!.config[SemanticsActions.OnClick].action!!.invoke()
            layOut(activity)
            runFor(1)
        }
        // Back goes on to the next one, as OK does: the one after it is not lost
        ShadowDialog.getLatestDialog().let { d -> listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { d.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) } }
        // A layout pass and 1 s give the next announcement's dialog time to compose.
        layOut(activity)
        runFor(1)
        // the next one, its text filled from the tokens sent along
        assertTrue(texts().toString(), "Hello Anna, welcome back." in texts())
        // Dismisses the second announcement; afterwards no OK text is left in any window, so no
        // further announcement follows it.
        ok()
        assertFalse(texts().toString(), "OK" in texts())
        // Runs the activity through to destroy so that it is torn down before the next test.
        controller.pause().stop().destroy()
    }

    /** The TV box's screensaver (off in this build's settings, switched on here): after the idle time a warning counts down, then the screensaver starts. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-xlarge-land-television-xhdpi")
    fun tvBoxScreensaverWarnsAfterTheIdleTimeThenStarts() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        resetComposeMainDispatcher()
        val next = start()
        val config = AppConfigProvider.getConfig()
        // A Proxy over the current config: isScreensaverEnable answers true, and every other call
        // goes to the original config. args is null for methods without parameters, hence the
        // emptyArray.
        AppConfigProvider.initialize(Proxy.newProxyInstance(AppConfig::class.java.classLoader, arrayOf(AppConfig::class.java)) { _, method, args ->
            if (method.name == "isScreensaverEnable") true else method.invoke(config, *(args ?: emptyArray()))
        } as AppConfig)
        // two minutes of idle time (the warning comes a minute early); the last key press was five minutes ago
        app.getSharedPreferences("Shared_Pref", 0).edit().putLong("PREFS_USERDATA_SCREEN_SAVER_TIME", 2)
            .putLong("PREFS_LATEST_ACTION_TIME", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(5)).commit()
        // The service is built but not created yet; its binder is registered so that any
        // bindService to this component receives it.
        val service = Robolectric.buildService(ScreenSaverTimeCheckingService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ScreenSaverTimeCheckingService::class.java), service.get().onBind(Intent()))
        val controller = Robolectric.buildActivity(StbSingleActivity::class.java, next).setup()
        service.create()
        runFor(1)
        // Gives the activity window focus, as a shown window has on a device.
        controller.windowFocusChanged(true)
        assertNull(ShadowDialog.getLatestDialog())
        // After 61 s of looper time, the warning dialog, which was absent just before, must be
        // showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        // the countdown's delays run in real time
        repeat(24) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); Thread.sleep(500) }
        // Drains every started activity, since the screensaver need not be first in the queue.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component!!.className }.toList()
        assertTrue(started.toString(), ScreenSaverActivity::class.java.name in started)
        controller.pause().stop().destroy()
        service.destroy()
    }
}
