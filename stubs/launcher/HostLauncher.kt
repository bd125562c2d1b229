// Host launcher for the start command (README): does the device's part only - creates the app from the manifest under Robolectric, launches StartActivity as a phone or a TV box, runs the main looper, starts what the app starts, prints each screen's texts, writes a PNG per step and takes input steps.
package com.tordanor.android.launcher

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.platform.app.InstrumentationRegistry
import java.io.File
import java.time.Duration
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowChoreographer

/** Runs the one launch that `launch.ui` names; its @Config qualifiers hold from the app's creation. */
class LauncherRunner(k: Class<*>) : RobolectricTestRunner(k) {
    override fun getChildren() = super.getChildren().filter { it.method.name == System.getProperty("launch.ui", "phone") }
}

@RunWith(LauncherRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class HostLauncher {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val outDir = File("target/launcher").apply { mkdirs() }
    private var shot = 0

    companion object {
        /** The UDP group that the app pings (Play on TV) is read when the app starts: a setting points it at this machine. */
        @JvmStatic
        @BeforeClass
        fun udpOnThisMachine() {
            System.setProperty("tordanor.udp.group", System.getProperty("tordanor.udp.group") ?: "127.255.255.255")
        }
    }

    @Test @Config(qualifiers = "w411dp-h891dp-normal-port-xxhdpi")
    fun phone() = launch(false)

    @Test @Config(qualifiers = "w960dp-h540dp-xlarge-land-television-xhdpi")
    fun tv() = launch(true)

    @Test @Config(qualifiers = "sw800dp-w1280dp-h800dp-xlarge-land")
    fun tablet() = launch(false)

    private fun launch(tv: Boolean) {
        if (tv) {
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
            // no touch screen: the windows start out of touch mode, so a view holds focus
            InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        }
        // frames wait for the clock, as on a device: an endless animation (the loading pulse) would keep idle() busy
        ShadowChoreographer.setPaused(true)
        // the providers that the manifest names (a device creates them at start; Robolectric only on demand)
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
        }
        // the launcher activity that the manifest names
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(main, 0).first().activityInfo
        start(main.setClassName(app.packageName, info.name))
        step("wait 1")
        val steps = System.getProperty("launch.steps", "wait 4; shot")
        // The app ends its process on exit (exitProcess): the device's part is to stop there.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkExit(status: Int) = throw AppExited(status)
        })
        try {
            for (s in steps.split(';').map { it.trim() }.filter { it.isNotEmpty() }) step(s)
        } catch (e: AppExited) {
            println("== the app ended its process (status ${e.status})")
        } finally {
            System.setSecurityManager(null)
        }
    }

    private class AppExited(val status: Int) : SecurityException()

    private fun step(s: String) {
        val (cmd, arg) = s.split(' ', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        println("== step: $s")
        when (cmd) {
            "wait" -> runFor(Duration.ofMillis((arg.toDouble() * 1000).toLong()))
            "click" -> if (!clickText(arg)) println("   no clickable text '$arg'")
            "type" -> typeText(arg)
            "key" -> key(KeyEvent.keyCodeFromString(if (arg.startsWith("KEYCODE_")) arg else "KEYCODE_$arg"))
            "shot" -> {}
            else -> println("   unknown step (wait N | click TEXT | type TEXT | key NAME | shot)")
        }
        runFor(Duration.ofMillis(300))
        show()
    }

    /** Lets the main looper run for [d], starting each activity and service that the app starts meanwhile. */
    private fun runFor(d: Duration) {
        val end = SystemClock.uptimeMillis() + d.toMillis()
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100) // the app's own threads (network, disk) run in real time meanwhile
            while (true) {
                val i = shadowOf(app).nextStartedService ?: break
                val cls = Class.forName(i.component?.className ?: continue).asSubclass(Service::class.java)
                Robolectric.buildService(cls, i).create().startCommand(0, 1)
                println("   service started: ${cls.simpleName}")
            }
            while (true) start(shadowOf(app).nextStartedActivity ?: break)
            while (stack.isNotEmpty() && stack.last().get().isFinishing) {
                stack.removeAt(stack.size - 1).pause().stop().destroy()
                stack.lastOrNull()?.restart()?.resume()
            }
        } while (SystemClock.uptimeMillis() < end)
    }

    private fun start(intent: Intent) {
        val cls = Class.forName(intent.component?.className ?: return).asSubclass(Activity::class.java)
        stack.lastOrNull()?.let { if (!it.get().isFinishing) it.pause().stop() }
        stack.add(Robolectric.buildActivity(cls, intent).setup())
        println("   activity started: ${cls.simpleName}")
    }

    private val top: Activity? get() = stack.lastOrNull()?.get()

    private fun composeRoots(v: View): List<ViewRootForTest> =
        if (v is ViewRootForTest) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { composeRoots(g.getChildAt(it)) } } ?: emptyList()

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    private fun views(v: View): List<View> =
        if (v.visibility != View.VISIBLE) emptyList()
        else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(n: SemanticsNode): List<String> = (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
        listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text) +
        (n.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    /** Prints the visible texts of the current screen and writes its PNG. */
    private fun show() {
        val a = top ?: return println("   (no activity)")
        val decor = a.window.decorView
        println("   screen: ${a.javaClass.simpleName}")
        views(decor).filterIsInstance<TextView>().forEach { if (it.text.isNotEmpty()) println("   text: ${it.text}") }
        composeRoots(decor).forEach { r ->
            nodes(r.semanticsOwner.unmergedRootSemanticsNode).forEach { n ->
                texts(n).forEach { println("   text: $it" + if (n.config.getOrNull(SemanticsProperties.Focused) == true) "  [focused]" else "") }
            }
        }
        if (decor.width > 0 && decor.height > 0) {
            val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bmp))
            val f = File(outDir, "step-%02d.png".format(++shot))
            f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   shot: ${f.path}")
        }
    }

    private fun clickText(t: String): Boolean {
        val decor = top?.window?.decorView ?: return false
        for (r in composeRoots(decor)) {
            var n: SemanticsNode? = nodes(r.semanticsOwner.unmergedRootSemanticsNode).firstOrNull { n -> texts(n).any { it.equals(t, true) } }
                ?: nodes(r.semanticsOwner.unmergedRootSemanticsNode).firstOrNull { n -> texts(n).any { it.contains(t, true) } }
            while (n != null) {
                val click = n.config.getOrNull(SemanticsActions.OnClick)
                if (click?.action != null) return click.action!!.invoke()
                n = n.parent
            }
        }
        var v: View? = views(decor).filterIsInstance<TextView>().firstOrNull { it.text.toString().contains(t, true) }
        while (v != null && !v.isClickable) v = v.parent as? View
        return v?.performClick() ?: false
    }

    private fun typeText(t: String) {
        val decor = top?.window?.decorView ?: return
        for (r in composeRoots(decor)) {
            val n = nodes(r.semanticsOwner.unmergedRootSemanticsNode).firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true && SemanticsActions.SetText in it.config }
            if (n != null) { n.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(t)); return }
        }
        (top?.currentFocus as? EditText)?.append(t) ?: println("   no focused text field")
    }

    /** A remote's key: into the top focusable window's input queue past the IME, as a D-pad's (or keyboard's) key arrives. */
    private fun key(code: Int) {
        val root = WindowManagerGlobal.getInstance().windowViews.lastOrNull {
            it.isShown && ((it.layoutParams as? WindowManager.LayoutParams)?.flags ?: 0) and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE == 0
        } ?: return
        val source = if (KeyEvent.isConfirmKey(code) || code in KeyEvent.KEYCODE_DPAD_UP..KeyEvent.KEYCODE_DPAD_RIGHT) InputDevice.SOURCE_DPAD else InputDevice.SOURCE_KEYBOARD
        val now = SystemClock.uptimeMillis()
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            root.viewRootImpl.dispatchKeyFromIme(KeyEvent(now, now, action, code, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, 0, source))
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
