/*
 * Delivers one TV-channel push to PushServiceFirebase off the main thread and checks that exactly
 * one notification titled News 24 is posted. It then fires the notification's content intent and
 * checks that the started activity is StartActivity, with extras that createPushDirection turns
 * into TV_PLAYER for channel 12.
 */
package com.tordanor.android.background

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.tordanor.android.StartActivity
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.push.PushDirection
import com.tordanor.android.base_core.domain.push.PushDirectionKt.createPushDirection
import com.tordanor.android.push.PushServiceFirebase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushTest {

    @Test
    fun tvChannelPushOpensStartActivityWithTheChannelToPlay() {
        val app = RuntimeEnvironment.getApplication()
        // the messaging host delivers the message to the service off the main thread
        val service = Robolectric.buildService(PushServiceFirebase::class.java).create().get()
        val message = RemoteMessage("m-1", mapOf("contentType" to "TV_CHANNEL", "contentId" to "12", "title" to "News 24", "body" to "Live now"))
        // join blocks until onMessageReceived has returned, so the notification exists before
        // anything is inspected.
        val delivery = Thread { service.onMessageReceived(message) }
        delivery.start()
        delivery.join()
        // Runs any work the service posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()

        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(1, notifications.size)
        assertEquals("News 24", shadowOf(notifications[0]).contentTitle)
        notifications[0].contentIntent.send()
        shadowOf(Looper.getMainLooper()).idle()

        val opened = shadowOf(app).nextStartedActivity
        assertEquals(StartActivity::class.java.name, opened.component?.className)
        // The extras go back through createPushDirection, so this holds only if contentType
        // arrives as TV_CHANNEL and contentId as a string that parses to 12.
        assertEquals(
            PushDirection(NavigationItems.TV_PLAYER, 12),
            createPushDirection(opened.getStringExtra("contentType"), opened.getStringExtra("contentId")!!.toInt())
        )
    }
}
