/*
 * Signs in through PhoneScreensTest, delivers two TV-channel pushes to PushServiceFirebase from a
 * background thread, then taps the notification titled Sport and replays the activity starts this
 * causes: StartActivity first, then MobileSingleActivity. It then checks that the TV model
 * selected channel 2 and is in the PLAYER state, which shows that the tap used the first push's
 * contentId rather than the later one's.
 */
package com.tordanor.android.background

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.tordanor.android.ApplicationTordanor
import com.tordanor.android.StartActivity
import com.tordanor.android.base_core.domain.tv_core.TvModel
import com.tordanor.android.push.PushServiceFirebase
import com.tordanor.android.testing.resetComposeMainDispatcher
import com.tordanor.android.ui_mobile.MobileSingleActivity
import com.tordanor.android.ui_mobile.PhoneScreensTest
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A TV-channel push, tapped on the signed-in phone, goes through StartActivity and opens that channel in the player. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-normal-port-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushOpensTheChannelTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun udpOnThisMachine() = PhoneScreensTest.udpOnThisMachine()
    }

    @Test
    fun aTvChannelPushOpensThatChannel() {
        resetComposeMainDispatcher()
        val phone = PhoneScreensTest().apply { setUp(); startAndSignIn() }
        val app = RuntimeEnvironment.getApplication() as ApplicationTordanor
        // the messaging host delivers the message off the main thread
        val service = Robolectric.buildService(PushServiceFirebase::class.java).create().get()
        // join makes sure both notifications have been posted before the main looper is idled.
        Thread {
            service.onMessageReceived(RemoteMessage("m-2", mapOf("contentType" to "TV_CHANNEL", "contentId" to "2", "title" to "Sport", "body" to "Live now")))
            // a later push must leave the earlier notification's channel as it was
            service.onMessageReceived(RemoteMessage("m-3", mapOf("contentType" to "TV_CHANNEL", "contentId" to "3", "title" to "Kids", "body" to "Live now")))
        }.apply { start(); join() }
        shadowOf(Looper.getMainLooper()).idle()
        // The title selects the m-2 notification, whose contentId is 2; sending its contentIntent
        // fires the PendingIntent as a tap would.
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
            .first { it.extras.getString(Notification.EXTRA_TITLE) == "Sport" }.contentIntent.send()
        shadowOf(Looper.getMainLooper()).idle()

        // Drains recorded starts until one of the named class and drops the others before it;
        // first throws if the sequence ends at null without a match.
        fun started(name: String) = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == name }
        // Robolectric only records started intents, so each activity is built from its recorded
        // intent to run it.
        Robolectric.buildActivity(StartActivity::class.java, started(StartActivity::class.java.name)).setup()
        // Four seconds of looper time let StartActivity do its work and start
        // MobileSingleActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val frame = Robolectric.buildActivity(MobileSingleActivity::class.java, started(MobileSingleActivity::class.java.name)).setup()
        phone.runFor(5)

        val tv = app.tvUseCase.model
        // Channel 2, not 3: the later push did not change the earlier notification's channel.
        assertEquals(2, tv.selectedChannelItem?.id)
        assertTrue(tv.globalTvState.toString(), tv.globalTvState is TvModel.GlobalTvModelState.PLAYER)
        frame.pause().stop().destroy()
    }
}
