/*
 * Starts a local nats-server on a free port, points the StandInServer's messaging options at it,
 * starts the TV box and signs in through the login use case. It then publishes watermark messages
 * until the FingerPrintView over the frame shows, and checks the text, colour, blinking pause,
 * placement and size. A hide must make the overlay invisible again, and a message with a short
 * #RGB colour must still show. The teardown undoes the state shared with later tests: the
 * manager's connection, the activities, the server's messaging options, the process and the UDP
 * property.
 */
package com.tordanor.android.ui_stb

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.thundernettvgo.android.R
import com.tordanor.android.ApplicationTordanor
import com.tordanor.android.StartActivity
import com.tordanor.android.base_core.domain.login.LoginAction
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import com.tordanor.android.testing.startOnTheStandIn

/**
 * After a sign-in the watermark options come from the stand-in's messaging options, the client connects to a
 * real NATS server (Debian's nats-server) and a message shows the overlay over the STB frame with its colour and blinking;
 * a hide hides it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class StbFingerPrintOverlayTest {

    /**
     * Stays null until the test starts nats-server, so teardown's destroy does nothing if the test
     * failed before that.
     */
    private var server: Process? = null
    /**
     * Holds every controller in build order; teardown walks it reversed, so StbSingleActivity is
     * destroyed before StartActivity.
     */
    private val activities = mutableListOf<ActivityController<*>>()

    /**
     * JUnit runs this after each test, whether it passed or failed.
     */
    @After
    fun stop() {
        (RuntimeEnvironment.getApplication() as ApplicationTordanor).applicationComponent.provideFingerPrintManager().disconnect()
        activities.reversed().forEach { it.pause().stop().destroy() }
        // Clears the shared StandInServer's messaging options so that later sign-ins get no
        // servers or subjects from this test.
        StandInServer.shared().admin("messaging", """{"servers":[],"subjects":[],"token":null,"username":null,"password":null,"replySubject":null}""")
        server?.destroy()
        System.clearProperty("tordanor.udp.group")
    }

    @Test
    fun natsShowMessageShowsTheOverlayWithItsOptionsAndHideHidesIt() {
        // Binding port 0 lets the OS pick a free port; the socket is closed at once so nats-server
        // can bind the port itself.
        val port = ServerSocket(0).use { it.localPort }
        // Uses the Debian install path when it exists, otherwise lets the process lookup find the
        // binary on PATH.
        val binary = if (File("/usr/sbin/nats-server").exists()) "/usr/sbin/nats-server" else "nats-server"
        server = ProcessBuilder(binary, "-a", "127.0.0.1", "-p", port.toString()).redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        // The later loops stretch this single deadline by 20, 30 and 40 seconds, so each phase's
        // limit counts from here and not from the start of that phase.
        val deadline = System.currentTimeMillis() + 20_000
        // A TCP connect that succeeds means the server is listening; check throws
        // IllegalStateException once 20 s have passed.
        while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
            check(System.currentTimeMillis() < deadline) { "nats-server did not start" }
            Thread.sleep(50)
        }
        StandInServer.shared().admin("messaging", """{"servers":["nats://127.0.0.1:$port"],"subjects":["watermark.box7"],"replySubject":"watermark.reply"}""")

        System.setProperty("tordanor.udp.group", "127.255.255.255")
        startOnTheStandIn(tvBox = true)
        activities += Robolectric.buildActivity(StartActivity::class.java).setup()
        // Robolectric's main looper runs delayed tasks only as its clock is idled; 4 s of virtual
        // time lets StartActivity start the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // The Intent that StartActivity started, used to build StbSingleActivity with the same
        // extras.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(StbSingleActivity::class.java, next).setup().also { activities += it }.get()
        // single() fails unless exactly one FingerPrintView is a direct child of the content view.
        val overlay = activity.window.decorView.findViewById<View>(android.R.id.content).let { content ->
            (content as android.view.ViewGroup).let { g -> (0 until g.childCount).map { g.getChildAt(it) }.filterIsInstance<FingerPrintView>().single() }
        }
        assertEquals(View.INVISIBLE, overlay.visibility)
        // the sign-in that the login screen sends; on success the messaging options from the API connect the manager
        val login = (activity.application as ApplicationTordanor).applicationComponent.provideLoginUseCase()
        login.onAction(LoginAction.OnLoginAction(userName = "anna", password = "secret1", validationErrorMessage = null, isGuestMode = false))

        Nats.connect("nats://127.0.0.1:$port").use { publisher ->
            val show = """{"id":"fp7","type":"SHOW_WATERMARK","payload":{"id":"p7","timing":{"blinking":{"displaySec":2,"pauseSec":2}},
                |"appearance":{"type":"STATIC","message":"BOX 7","font":{"color":"#FF00FF00","size":300},"position":{"horizontal":"RIGHT","vertical":"TOP"}}}}""".trimMargin()
            // Publishes again every 300 ms because the client may subscribe after the first
            // publish, and plain NATS does not deliver messages sent before a subscription.
            while (overlay.visibility != View.VISIBLE && System.currentTimeMillis() < deadline + 20_000) {
                publisher.publish("watermark.box7", show.toByteArray(StandardCharsets.UTF_8))
                Thread.sleep(300)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // frames run only as the clock moves
            }
            assertEquals("login: ${login.loginModel.loginDomainState}", View.VISIBLE, overlay.visibility)
            assertEquals("BOX 7", overlay.getLeftText())
            assertEquals(Color.GREEN, overlay.findViewById<TextView>(R.id.finger_print_text)!!.currentTextColor)
            assertEquals(View.VISIBLE, overlay.parentView!!.visibility)
            // With displaySec 2, 2.1 s of virtual time ends the display phase, so parentView is
            // hidden during the 2 s pause.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
            assertEquals(View.INVISIBLE, overlay.parentView!!.visibility) // the blinking's pause
            // where the message places it, over the whole frame: the screen's top right corner, at a size that can be read
            val text = overlay.findViewById<TextView>(R.id.finger_print_text)!!
            // RIGHT and TOP put the text 24 px from the overlay's right and top edges.
            assertEquals(overlay.width - 24, text.right)
            assertEquals(24, text.top)
            assertTrue("text size ${text.textSize}", text.textSize >= 20f)

            // The hide names only payload id p7, the id of the shown message.
            publisher.publish("watermark.box7", """{"id":"fp7","type":"HIDE_WATERMARK","payload":{"id":"p7"}}""".toByteArray(StandardCharsets.UTF_8))
            while (overlay.visibility == View.VISIBLE && System.currentTimeMillis() < deadline + 30_000) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
            assertEquals(View.INVISIBLE, overlay.visibility)

            // a colour in the short #RGB form, which Android does not read, is passed over: the message still shows
            val shortColour = show.replace("fp7", "fp8").replace("BOX 7", "BOX 8").replace("#FF00FF00", "#0F0")
            // The replaced ids fp8 and p7's new text make a new message; the loop ends as soon as
            // the overlay is visible again.
            while (overlay.visibility != View.VISIBLE && System.currentTimeMillis() < deadline + 40_000) {
                publisher.publish("watermark.box7", shortColour.toByteArray(StandardCharsets.UTF_8))
                Thread.sleep(300)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
            assertEquals("BOX 8", overlay.getLeftText())
        }
    }
}
