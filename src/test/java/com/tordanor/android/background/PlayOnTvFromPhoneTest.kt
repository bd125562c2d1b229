package com.tordanor.android.background

import android.content.pm.PackageManager
import com.tordanor.android.ApplicationTordanor
import com.tordanor.android.base_core.domain.udp.PlayerType
import com.tordanor.android.base_core.domain.udp.UdpMessage
import com.tordanor.android.base_ui.media.udpdevices.MobileUdpDeviceViewHolder
import com.tordanor.android.ui_stb.mainframe.StbSingleActivity
import com.tordanor.media_ui.compose.mobile.MobilePlayerCastPipTest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Play on TV from the phone's player: the TV box that answers its ping joins the drawer's share row, and a tap on it sends `play`, which the box opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationTordanor::class)
class PlayOnTvFromPhoneTest {
    companion object {
        /** The app reads the UDP group as it starts: the loopback broadcast address here. */
        @JvmStatic
        @BeforeClass
        fun udpOnThisMachine() {
            System.setProperty("tordanor.udp.group", "127.255.255.255")
        }

        @JvmStatic
        @AfterClass
        fun udpDone() {
            System.clearProperty("tordanor.udp.group")
        }
    }

    @Test
    fun theBoxThatAnswersThePlayersPingOpensWhatThePhonePlays() {
        val app = RuntimeEnvironment.getApplication() as ApplicationTordanor
        // the TV box of the same profile on this network
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        val box = startTheBox(app)
        val (pip, _, fragment) = MobilePlayerCastPipTest().pipPlaying()
        try {
            val drawer = fragment.mediaControlDrawer!!
            val row = awaitOnMain { drawer.udpDevices.findViewHolderForAdapterPosition(0) as MobileUdpDeviceViewHolder? }
            assertEquals("box-1", row.device.id)
            row.textView.performClick()

            val opened = awaitOnMain { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == StbSingleActivity::class.java.name } }
            val message = opened.getParcelableExtra("udpMessage", UdpMessage::class.java)!!
            assertEquals(1, message.udpObject?.mediaId)
            assertEquals(PlayerType.MOVIE.ordinal, message.udpObject?.mediaItemType)
            assertEquals("Stand-in trailer", message.udpObject?.mediaItemName)
        } finally {
            box.pinger?.udp?.end()
            app.udpManager.disconnect()
            pip.pause().stop().destroy()
        }
    }
}
