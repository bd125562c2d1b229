/*
 * Renders the phone's partner-product card and a live-event preview together in a
 * ComponentActivity, then reads the shown text back from Compose semantics. rootOf finds the
 * Compose root under the window's decor view, and texts flattens its semantics tree into strings.
 * The test loop alternates real sleeps with looper advances until the countdown has drawn its
 * value. The event's start is set relative to the current time, so the expected countdown text
 * holds whenever the test runs.
 */
package com.tordanor.android.mainscreen_ui

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import com.tordanor.android.base_ui.compose.mobile.components.LocalMobileLocalColors
import com.tordanor.android.base_ui.compose.mobile.components.MobileLiveEventsPreviewContent
import com.tordanor.android.base_ui.compose.mobile.components.formMobileDarkTheme
import com.tordanor.android.colors.CurrentFlavorColor
import com.tordanor.android.mainscreen_ui.presentation.mobile.compose.partner_product.MobilePartnersProductCard
import com.tordanor.android.testing.resetComposeMainDispatcher
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The phone home's partner-product card shows the product; a live event that starts tomorrow counts down to its start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MobilePartnersAndCounterTest {
    /**
     * Depth-first search for the first view that implements ViewRootForTest. It returns null when
     * neither the view nor any descendant does.
     */
    private fun rootOf(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { rootOf(group.getChildAt(it)) } }

    /**
     * Pre-order walk over the unmerged semantics tree: a node's own Text values come before its
     * children's, and a node without Text adds nothing.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    @Test
    fun partnerCardAndLiveEventCountdown() {
        resetComposeMainDispatcher()
        // Start is 26 hours ahead in UTC; for example, 10:00 now gives 12:00 the next day. The
        // days field then reads 01, and the hours read 02 or, once seconds pass, 01, so "01" is
        // what the loop waits for.
        val start = DateTime.now(DateTimeZone.UTC).plusDays(1).plusHours(2).toString("yyyy-MM-dd'T'HH:mm:ss'Z'")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            CompositionLocalProvider(LocalMobileLocalColors provides formMobileDarkTheme(CurrentFlavorColor(activity))) {
                Column {
                    MobilePartnersProductCard(PartnerProductItem(501, "Music Streaming"), { false }, 100f)
                    MobileLiveEventsPreviewContent(false, "", "The season's final.", "Cup Final", false, null, false, {}, 3, "", start, false, Modifier)
                }
            }
        }
        var shown = emptyList<String>()
        // At most 30 rounds, each a 100 ms sleep plus a 200 ms looper advance. Once "01" has been
        // read, the remaining rounds do nothing.
        repeat(30) {
            if ("01" !in shown) {
                // The counter's delays run on real time (Compose's main dispatcher has no clock of its own)
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                // The Compose root is searched anew each round, and !! throws if no
                // ViewRootForTest is in the window yet.
                shown = texts(rootOf(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
            }
        }
        // All the texts read are the failure message, so a missing label shows what was drawn
        // instead.
        assertTrue(shown.toString(), shown.containsAll(listOf("Music Streaming", "Cup Final", "The season's final.", "Days", "Hours", "Minutes", "01")))
    }
}
