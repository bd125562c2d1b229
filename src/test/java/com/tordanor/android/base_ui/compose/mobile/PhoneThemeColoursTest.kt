package com.tordanor.android.base_ui.compose.mobile

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.facebook.internal.FacebookInitProvider
import com.tordanor.android.StartActivity
import com.tordanor.android.testing.AppScreensTest
import com.tordanor.android.testing.StandInServer
import com.tordanor.android.testing.resetComposeMainDispatcher
import com.tordanor.android.ui_mobile.MobileMainFrameViewModel
import com.tordanor.android.ui_mobile.MobileSingleActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/** The phone's theme follows the system's dark mode (AppConfig.selectedAppTheme); the frame takes its palette when it starts. */
@RunWith(RobolectricTestRunner::class)
// a sandbox of its own, as PhoneScreensTest's second one: with this app start in theirs, PhoneScreensTest's category tab
// (theStartChannelPlays…) failed in two full runs of three under load (not when the NATIVE-sandbox classes ran alone)
@Config(qualifiers = "w411dp-h891dp-normal-port-night-xxhdpi", instrumentedPackages = ["com.tordanor.android.phone_theme_sandbox"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneThemeColoursTest : AppScreensTest() {
    private var frame: ActivityController<MobileSingleActivity>? = null
    override val screenActivity get() = frame!!.get()
    override fun route() = (screenActivity.viewModel as MobileMainFrameViewModel).appState.value.route

    @After
    fun tearDown() {
        frame?.pause()?.stop()?.destroy()
    }

    /** The colour that the sign-in form's password visibility icon is drawn in: the commonest in its box but the ground's. */
    private fun passwordIconColour(): Int {
        awaitText("Sign in")
        click("Email")
        click("Password")
        type("secret1")
        // Robolectric draws no frames: the form that the tab showed is laid out on a layout pass
        roots(screenActivity.window.decorView).forEach { (it as View).requestLayout() }
        runFor(1)
        val field = allNodes().first { it.config.getOrNull(SemanticsProperties.Focused) == true }.boundsInWindow
        val icon = allNodes().first {
            SemanticsActions.OnClick in it.config && SemanticsActions.SetText !in it.config && field.contains(it.boundsInWindow.center)
        }.boundsInWindow
        val decor = screenActivity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val ground = bitmap.getPixel(icon.left.toInt(), icon.top.toInt())
        return (icon.left.toInt() until icon.right.toInt()).flatMap { x -> (icon.top.toInt() until icon.bottom.toInt()).map { y -> bitmap.getPixel(x, y) } }
            .filter { it != ground }.groupingBy { it }.eachCount().maxBy { it.value }.key
    }

    @Test
    fun theSystemsDarkModeChoosesThePaletteThatTheSignInIconIsDrawnIn() {
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        ShadowChoreographer.setPaused(true)
        StandInServer.shared().useAsRemoteConfig()
        resetComposeMainDispatcher()
        Robolectric.buildActivity(StartActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        frame = Robolectric.buildActivity(MobileSingleActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
        val dark = darkDefaultPalette.material.onSecondary.toArgb()
        val light = lightDefaultPalette.material.onSecondary.toArgb()
        assertEquals(dark, passwordIconColour())
        // the system turns to light mode: the frame is made anew (it does not handle uiMode) with the light theme's
        // palette; Robolectric's remade activity is shown on visible()
        RuntimeEnvironment.setQualifiers("+notnight")
        frame!!.configurationChange().visible()
        runFor(4)
        assertEquals(light, passwordIconColour())
    }
}
