/*
 * Starts a nats-server process on a free loopback port before each test, connects a
 * FingerPrintManager to it, publishes watermark JSON from a second NATS client and checks what
 * reaches the manager's listener. The @Before waits until the port accepts TCP connections, so the
 * manager never connects to a server that is still booting, and @After destroys the process. The
 * test expects the show message to arrive with its font size multiplied by 0.108, and a hide
 * message with the same id to reach onHide.
 */
package com.tordanor.android.background

import com.tordanor.android.base_core.domain.finger_print.FingerPrint
import com.tordanor.android.base_core.domain.finger_print.FingerPrintConfig
import com.tordanor.android.base_core.domain.finger_print.FingerPrintListener
import com.tordanor.android.base_core.domain.finger_print.FingerPrintManager
import io.nats.client.Nats
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.nio.charset.StandardCharsets
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The watermark client against a real NATS server (Debian's nats-server) on a free port of this machine. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FingerPrintNatsTest {

    private lateinit var server: Process
    private var port = 0

    @Before
    fun startServer() {
        // Port 0 asks the OS for any free port; `use` closes the socket at once so nats-server can
        // bind the same number.
        port = ServerSocket(0).use { it.localPort }
        // Falls back to whatever nats-server is on the PATH when the fixed path is absent.
        val binary = if (File("/usr/sbin/nats-server").exists()) "/usr/sbin/nats-server" else "nats-server"
        // Output is merged and discarded, so the server never stalls writing to a pipe nobody
        // reads.
        server = ProcessBuilder(binary, "-a", "127.0.0.1", "-p", port.toString()).redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        // Polls every 50 ms for up to 10 s until a TCP connect succeeds; check fails early if the
        // process has died or the deadline has passed.
        val deadline = System.currentTimeMillis() + 10_000
        while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
            check(server.isAlive && System.currentTimeMillis() < deadline) { "nats-server did not start" }
            Thread.sleep(50)
        }
    }

    @After
    fun stopServer() {
        // Each test gets its own server on its own port, so this one must end here.
        server.destroy()
    }

    @Test
    fun watermarkMessageFromTheServerReachesTheListenersScaledAndHideHidesIt() {
        val shown = LinkedBlockingQueue<FingerPrint>()
        val hidden = LinkedBlockingQueue<FingerPrint>()
        val manager = FingerPrintManager()
        manager.initData(object : FingerPrintListener {
            override fun onHide(fingerPrint: FingerPrint) { hidden.add(fingerPrint) }
            override fun onShow(fingerPrint: FingerPrint) { shown.add(fingerPrint) }
        })
        // The first list holds the server URL with the chosen port, and the second holds the
        // subject the publisher sends on below.
        manager.connectNats(FingerPrintConfig(arrayListOf("nats://127.0.0.1:$port"), arrayListOf("watermark.device42"), null, null, null, "watermark.reply"))

        val show = """{"id":"fp1","type":"SHOW_WATERMARK","payload":{"id":"p1","appearance":{"message":"ID 42","font":{"size":20.0}},"extra":1}}"""
        Nats.connect("nats://127.0.0.1:$port").use { publisher ->
            var received: FingerPrint? = null
            val deadline = System.currentTimeMillis() + 15_000
            // The show message is re-sent every 300 ms for up to 15 s, because the manager's
            // subscription may not be active yet and plain NATS publishes are lost when no
            // subscriber is listening.
            while (received == null && System.currentTimeMillis() < deadline) {
                publisher.publish("watermark.device42", show.toByteArray(StandardCharsets.UTF_8))
                received = shown.poll(300, TimeUnit.MILLISECONDS)
            }
            assertNotNull(received)
            assertEquals("fp1", received!!.id)
            assertEquals("ID 42", received.payload.appearance?.message)
            // A payload size of 20.0 is expected as 20 × 0.108 = 2.16, within 0.0001.
            assertEquals(20f * 0.108f, received.payload.appearance?.font?.size!!, 0.0001f)

            // The hide message carries only the ids, and onHide is expected within 5 s.
            publisher.publish("watermark.device42", """{"id":"fp1","type":"HIDE_WATERMARK","payload":{"id":"p1"}}""".toByteArray(StandardCharsets.UTF_8))
            assertEquals("fp1", hidden.poll(5, TimeUnit.SECONDS)?.id)
        }
        manager.disconnect()
    }
}
