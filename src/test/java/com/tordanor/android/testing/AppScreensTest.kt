package com.tordanor.android.testing

import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.facebook.internal.FacebookInitProvider
import com.tordanor.android.StartActivity
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.login_ui.presentation.stb.StbLoginViewModel
import com.tordanor.android.login_ui.presentation.stb.compose.LoginScreenUiState
import com.tordanor.android.ui_stb.mainframe.StbSingleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The host activity's Compose screens read and driven through their semantics, as the app's start tests of both devices use them. */
abstract class AppScreensTest {
    protected abstract val screenActivity: Activity

    /** The frame's current route, named when an awaited text is missing. */
    protected abstract fun route(): String

    internal fun runFor(seconds: Long) {
        repeat((seconds * 10).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /** Back, handed to the activity's window. */
    protected fun back() {
        screenActivity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        screenActivity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        runFor(2)
    }

    /** The app's windows that take the input focus, the top one (a dialog over the activity) first. */
    protected fun windows() = WindowManagerGlobal.getInstance().let { wm -> wm.viewRootNames.map { wm.getRootView(it) } }.reversed()
        .filter { it.visibility == View.VISIBLE && it.isAttachedToWindow && (it.layoutParams as WindowManager.LayoutParams).flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE == 0 }

    /** A remote's key into the input queue of the top focusable window, which has the input focus, as HostLauncher.key sends it. */
    protected fun key(code: Int) {
        val windows = windows()
        composeRoots(windows.first()).forEach { (it as View).requestLayout() } // a device lays the screen out at its frames (Robolectric draws none)
        runFor(1)
        windows.forEach { if (it.hasWindowFocus() != (it === windows.first())) it.viewRootImpl.windowFocusChanged(it === windows.first()) }
        val now = SystemClock.uptimeMillis()
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            windows.first().viewRootImpl.dispatchKeyFromIme(KeyEvent(now, now, action, code, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, 0, InputDevice.SOURCE_DPAD))
            shadowOf(Looper.getMainLooper()).idle()
        }
        runFor(1)
    }

    /** The texts of the top window's focused element. */
    protected fun focused() = composeRoots(windows().first()).flatMap { r -> r.semanticsOwner.getAllSemanticsNodes(true) }
        .filter { it.config.getOrNull(SemanticsProperties.Focused) == true }.flatMap { semanticsTexts(it) }

    protected fun awaitFocused(text: String) {
        // an announcement left for the account on the shared stand-in comes over the screen: its OK closes it, as a user does
        val end = wallClockEnd(30)
        while (System.currentTimeMillis() < end) if (text in focused()) return else if ("OK" in focused()) key(KeyEvent.KEYCODE_DPAD_CENTER) else runFor(1)
        assertEquals(listOf(text), focused())
    }

    protected fun roots(v: View) = composeRoots(v)

    protected fun allNodes() = screenActivity.semanticsNodes()

    protected fun texts(n: SemanticsNode) = semanticsTexts(n)

    protected fun screen() = screenActivity.screenTexts()

    protected fun click(text: String) {
        awaitText(text)
        var n: SemanticsNode? = allNodes().firstOrNull { n -> texts(n).any { it.equals(text, true) } }
            ?: allNodes().firstOrNull { n -> texts(n).any { it.contains(text, true) } }
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick)?.action == null) n = n.parent
        assertTrue("no clickable '$text' in ${screen()}", n?.config?.get(SemanticsActions.OnClick)?.action?.invoke() == true)
        runFor(2)
    }

    protected fun type(text: String) {
        val field = allNodes().first { it.config.getOrNull(SemanticsProperties.Focused) == true && SemanticsActions.SetText in it.config }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        runFor(1)
    }

    /** The colour of the window's pixel at ([x], [y]) as the activity draws it (native graphics). */
    protected fun pixel(x: Int, y: Int): Int {
        val decor = screenActivity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        return bitmap.getPixel(x, y)
    }

    /** Robolectric draws no frames, so a newly shown destination is laid out on a layout pass (a drawn frame on a device). */
    protected fun awaitText(text: String, seconds: Long = 60) {
        val end = wallClockEnd(seconds)
        while (System.currentTimeMillis() < end) {
            if (screen().any { it.contains(text, true) }) return
            roots(screenActivity.window.decorView).forEach { (it as View).requestLayout() }
            runFor(1)
        }
        assertTrue("'$text' not in ${screen()} (route ${route()})", screen().any { it.contains(text, true) })
    }
}

/** The end of a wait of [seconds] of wall clock: on a busy machine the app's network threads answer late, while the main looper's seconds ([AppScreensTest.runFor]) pass at their pace. */
fun wallClockEnd(seconds: Long) = System.currentTimeMillis() + seconds * 1000

/** The app starts against the backend stand-in (its remote config too); frames wait for the clock, or the screens' endless loading pulse would keep idle() busy. */
fun startOnTheStandIn(tvBox: Boolean) {
    Robolectric.setupContentProvider(FacebookInitProvider::class.java)
    ShadowChoreographer.setPaused(true)
    StandInServer.shared().useAsRemoteConfig()
    if (tvBox) shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
}

/** StartActivity routes a TV box to StbSingleActivity after the splash delay. */
fun startTvBox(): ActivityController<StbSingleActivity> {
    resetComposeMainDispatcher()
    Robolectric.buildActivity(StartActivity::class.java).setup()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
    return Robolectric.buildActivity(StbSingleActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
}

/** On the TV box's sign-in screen the user signs in with the stand-in's account and chooses the first profile. */
fun signInOnTvBox(activity: StbSingleActivity, runFor: (Long) -> Unit) {
    runFor(4)
    val login = ViewModelProvider(ViewModelStore(), activity.viewModelFactory)[StbLoginViewModel::class.java]
    login.onCreateLogic()
    runFor(2)
    login.loginProcess(activity, name = "anna", psw = "secret1")
    val end = wallClockEnd(20)
    while (login.uiState.value !is LoginScreenUiState.ChooseProfile && System.currentTimeMillis() < end) runFor(1)
    login.onAction(LoginAction.OnChooseProfileAction((login.uiState.value as LoginScreenUiState.ChooseProfile).state.profiles.first()))
    runFor(5)
}
