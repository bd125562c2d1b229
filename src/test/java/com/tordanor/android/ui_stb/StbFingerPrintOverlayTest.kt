package com.tordanor.android.ui_stb

import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import com.facebook.internal.FacebookInitProvider
import com.tordanor.android.StartActivity
import com.tordanor.android.base_core.domain.finger_print.FingerPrintConfig
import com.tordanor.android.base_ui.stb.custom_views.FingerPrintView
import com.tordanor.android.testing.StandInServer
import com.tordanor.android.ui_stb.mainframe.StbSingleActivity
import io.nats.client.Nats
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.nio.charset.StandardCharsets
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/** A watermark message from a real NATS server (Debian's nats-server) shows the overlay over the STB frame; a hide hides it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class StbFingerPrintOverlayTest {

    private var server: Process? = null

    @After
    fun stopServer() {
        server?.destroy()
    }

    @Test
    fun natsShowMessageShowsTheOverlayWithItsTextAndHideHidesIt() {
        System.setProperty("tordanor.udp.group", "127.255.255.255")
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        ShadowChoreographer.setPaused(true)
        StandInServer.shared().useAsRemoteConfig()
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        Robolectric.buildActivity(StartActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(StbSingleActivity::class.java, next).setup().get()
        val overlay = activity.window.decorView.findViewById<View>(android.R.id.content).let { content ->
            (content as android.view.ViewGroup).let { g -> (0 until g.childCount).map { g.getChildAt(it) }.filterIsInstance<FingerPrintView>().single() }
        }
        assertEquals(View.INVISIBLE, overlay.visibility)

        val port = ServerSocket(0).use { it.localPort }
        val binary = if (File("/usr/sbin/nats-server").exists()) "/usr/sbin/nats-server" else "nats-server"
        server = ProcessBuilder(binary, "-a", "127.0.0.1", "-p", port.toString()).redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        val deadline = System.currentTimeMillis() + 15_000
        while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
            check(System.currentTimeMillis() < deadline) { "nats-server did not start" }
            Thread.sleep(50)
        }
        activity.viewModel!!.fingerPrintManager.connectNats(
            FingerPrintConfig(arrayListOf("nats://127.0.0.1:$port"), arrayListOf("watermark.box7"), null, null, null, "watermark.reply")
        )
        Nats.connect("nats://127.0.0.1:$port").use { publisher ->
            val show = """{"id":"fp7","type":"SHOW_WATERMARK","payload":{"id":"p7","appearance":{"message":"BOX 7"}}}"""
            while (overlay.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
                publisher.publish("watermark.box7", show.toByteArray(StandardCharsets.UTF_8))
                Thread.sleep(300)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // frames run only as the clock moves
            }
            assertEquals(View.VISIBLE, overlay.visibility)
            assertEquals("BOX 7", overlay.getLeftText())

            publisher.publish("watermark.box7", """{"id":"fp7","type":"HIDE_WATERMARK","payload":{"id":"p7"}}""".toByteArray(StandardCharsets.UTF_8))
            while (overlay.visibility == View.VISIBLE && System.currentTimeMillis() < deadline + 5_000) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // frames run only as the clock moves
            }
            assertEquals(View.INVISIBLE, overlay.visibility)
        }
        activity.viewModel!!.fingerPrintManager.disconnect()
    }
}
