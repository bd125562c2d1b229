package com.tordanor.android

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import com.facebook.internal.FacebookInitProvider
import com.tordanor.android.base_core.domain.analytics.AnalyticsEngineProvider
import com.tordanor.android.testing.StandInServer
import com.tordanor.android.udp_service.UDPPingService
import com.tordanor.android.ui_mobile.MobileSingleActivity
import com.tordanor.android.ui_stb.mainframe.StbSingleActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowChoreographer

/** StartActivity routes to the host activity of the device kind after the splash delay, handing on the push extras. */
@RunWith(RobolectricTestRunner::class)
class StartRoutingTest {
    companion object {
        /** The UDP group that the app pings on a phone is read when the app starts: a loopback group here. */
        @JvmStatic
        @BeforeClass
        fun udpOnThisMachine() {
            System.setProperty("tordanor.udp.group", "127.255.255.255")
        }
    }

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        // frames wait for the clock: the screens' endless loading pulse would otherwise keep idle() busy
        ShadowChoreographer.setPaused(true)
        StandInServer.shared().useAsRemoteConfig()
    }

    private fun start(): Intent {
        val push = Intent().putExtra("contentType", "channel").putExtra("contentId", "7")
        Robolectric.buildActivity(StartActivity::class.java, push).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    @Test
    fun phoneReachesMobileSingleActivityWithThePushExtras() {
        val next = start()
        assertEquals(MobileSingleActivity::class.java.name, next.component!!.className)
        assertEquals("7", next.getStringExtra("contentId"))
        assertNotNull("the app's analytics engine is registered at start", AnalyticsEngineProvider.getAnalyticsEngine())
        Robolectric.buildActivity(MobileSingleActivity::class.java, next).setup()
    }

    @Test
    @Config(qualifiers = "television")
    fun tvBoxReachesStbSingleActivityAndStartsThePingService() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        val next = start()
        assertEquals(StbSingleActivity::class.java.name, next.component!!.className)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val services = generateSequence { app.nextStartedService }.map { it.component!!.className }.toList()
        assertTrue(services.toString(), UDPPingService::class.java.name in services)
        Robolectric.buildActivity(StbSingleActivity::class.java, next).setup()
    }
}
