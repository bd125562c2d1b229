/*
 * Runs a UDPPingService as the TV box and a UdpManager as the phone inside one Robolectric
 * process, with both pointed at the loopback broadcast address through the tordanor.udp.group
 * system property. The phone pings until the box answers with its DeviceInfo, then sends a play
 * message. The tests check that the box starts StbSingleActivity with that message, that a
 * datagram that is no message does not stop it answering, and that after the preferences are
 * cleared nothing is started. awaitOnMain drives the main looper while polling, and startTheBox
 * seeds the profile and device ids the box reports.
 */
package com.tordanor.android.background

import android.app.Application
import android.content.Context
import android.os.Looper
import com.tordanor.android.base_core.domain.udp.DeviceInfo
import com.tordanor.android.base_core.domain.udp.UdpListener
import com.tordanor.android.base_core.domain.udp.UdpManager
import com.tordanor.android.base_core.domain.udp.UdpMessage
import com.tordanor.android.base_core.domain.udp.UdpObject
import com.tordanor.android.udp_service.UDPPingService
import com.tordanor.android.ui_stb.mainframe.StbSingleActivity
import java.net.DatagramPacket
import java.net.InetAddress
import java.net.MulticastSocket
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Play on TV over UDP on this machine: the group address setting points at the loopback broadcast address. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "television")
class PlayOnTvUdpTest {

    private val phone = UdpManager()

    @After
    fun stop() {
        phone.disconnect()
        // Cleared so the group address does not carry over to other tests in the same JVM.
        System.clearProperty("tordanor.udp.group")
    }

    @Test
    fun phoneFindsTheBoxOfItsProfileAndTheBoxOpensWhatThePhonePlays() {
        // Set before the box and the phone start.
        System.setProperty("tordanor.udp.group", "127.255.255.255")
        val app = RuntimeEnvironment.getApplication()
        val box = startTheBox(app)

        var found: DeviceInfo? = null
        phone.initUdpService(app)
        phone.initData(object : UdpListener {
            override fun onDeviceListRecive(list: MutableList<String>?) {}
            override fun onDeviceReceived(deviceInfo: DeviceInfo) { found = deviceInfo }
        })
        val device = awaitOnMain {
            // The ping is re-sent on every poll until an answer sets found, since the first ping
            // may go out before the box listens.
            if (found == null) phone.sendMessage("ping")
            found
        }
        assertEquals("box-1", device.id)

        // The first UdpObject argument, 42, is the mediaId checked on the opened intent.
        phone.sendEventMessage(UdpMessage("play", device, udpObject = UdpObject(42, "News 24", 0L, 1)))
        val opened = awaitOnMain { shadowOf(app).nextStartedActivity }
        assertEquals(StbSingleActivity::class.java.name, opened.component?.className)
        assertEquals("start", opened.getStringExtra("action"))
        val message = opened.getParcelableExtra("udpMessage", UdpMessage::class.java)
        assertNotNull(message)
        assertEquals(42, message!!.udpObject?.mediaId)
        // profile-5 is the profile id startTheBox wrote to the preferences.
        assertEquals("profile-5", message.userInfo?.id)
        // Ends the box's udp thread that startTheBox started.
        box.pinger?.udp?.end()
    }

    @Test
    fun theBoxStillAnswersAfterADatagramThatIsNoMessage() {
        System.setProperty("tordanor.udp.group", "127.255.255.255")
        val app = RuntimeEnvironment.getApplication()
        val box = startTheBox(app)
        // Waits until the box's udp thread is alive, so the datagram below is sent while the box
        // is already listening.
        awaitOnMain { box.pinger?.udp?.takeIf { it.isAlive } }
        // Five raw bytes with no message structure, sent to port 6789 on the broadcast address;
        // the box must still answer the ping that follows.
        MulticastSocket().use { it.send(DatagramPacket("hello".toByteArray(), 5, InetAddress.getByName("127.255.255.255"), 6789)) }

        var found: DeviceInfo? = null
        phone.initUdpService(app)
        phone.initData(object : UdpListener {
            override fun onDeviceListRecive(list: MutableList<String>?) {}
            override fun onDeviceReceived(deviceInfo: DeviceInfo) { found = deviceInfo }
        })
        assertEquals("box-1", awaitOnMain {
            if (found == null) phone.sendMessage("ping")
            found
        }.id)
        box.pinger?.udp?.end()
    }

    @Test
    fun aSignedOutBoxOpensNothingThatASignedOutPhonePlays() {
        System.setProperty("tordanor.udp.group", "127.255.255.255")
        val app = RuntimeEnvironment.getApplication()
        val box = startTheBox(app)
        // Clearing Shared_Pref after the box has started removes the profile and device ids it
        // wrote, so both sides run signed out.
        app.getSharedPreferences("Shared_Pref", Context.MODE_PRIVATE).edit().clear().commit()

        var found: DeviceInfo? = null
        phone.initUdpService(app)
        phone.initData(object : UdpListener {
            override fun onDeviceListRecive(list: MutableList<String>?) {}
            override fun onDeviceReceived(deviceInfo: DeviceInfo) { found = deviceInfo }
        })
        val device = awaitOnMain {
            if (found == null) phone.sendMessage("ping")
            found
        }
        phone.sendEventMessage(UdpMessage("play", device, udpObject = UdpObject(42, "News 24", 0L, 1)))
        // Thirty rounds of 100 ms looper time plus 100 ms real sleep, about 3 s in all, give the
        // box time to react before the check that nothing was started.
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS); Thread.sleep(100) }
        assertNull(shadowOf(app).nextStartedActivity)
        box.pinger?.udp?.end()
    }
}

/** Runs the main looper until [what] gives a value. */
internal fun <T> awaitOnMain(what: () -> T?): T {
    // Fails with "timed out" after 15 s of wall time.
    val deadline = System.currentTimeMillis() + 15_000
    while (true) {
        // Each round first runs 100 ms of main-looper time so posted callbacks run, then asks
        // what; on null it sleeps 100 ms of real time so background threads can progress.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        what()?.let { return it }
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(100)
    }
}

/** The TV box "box-1" of profile-5 on this network: it runs the ping service as the system starts it. */
internal fun startTheBox(app: Context): UDPPingService {
    // commit writes synchronously, so the ids are stored before the service is created below.
    app.getSharedPreferences("Shared_Pref", Context.MODE_PRIVATE).edit()
        .putString("PREFS_USERDATA_PROFILE_ID_STR", "profile-5")
        .putString("PREFS_USERDATA_DEVICE_IDENTIFIER", "box-1").commit()
    // create followed by startCommand(0, 1) (flags 0, start id 1) runs the service lifecycle as a
    // system start would; get returns the service instance.
    return Robolectric.buildService(UDPPingService::class.java).create().startCommand(0, 1).get()
}
