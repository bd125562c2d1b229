/*
 * Calls BrowserActivity.tryBrowser with a link and checks that the started intent targets
 * BrowserActivity. It then builds that activity from the intent and checks that its browser web
 * view loaded the same link.
 */
package com.tordanor.android.base_ui

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A link (payment, banner, sign-up page) opens in the app's own browser where the device has none, as on a TV box. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrowserActivityTest {
    @Test
    fun theLinkOpensInBrowserActivity() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Makes startActivity throw when no activity resolves the intent.
        app.checkActivities(true)
        BrowserActivity.tryBrowser(RuntimeEnvironment.getApplication(), "https://pay.example/cart?item=7")
        val opened = app.nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, opened.component?.className)
        val controller = Robolectric.buildActivity(BrowserActivity::class.java, opened).setup()
        assertEquals("https://pay.example/cart?item=7", shadowOf(controller.get().browser).lastLoadedUrl)
        // Runs the rest of the lifecycle so the activity is destroyed.
        controller.pause().stop().destroy()
    }
}
