// Host launcher for the start command (README): does the device's part only - creates the app from the manifest under Robolectric, launches StartActivity as a phone or a TV box, runs the main looper, starts what the app starts, prints each screen's texts, writes a PNG per step and takes input steps.
package com.tordanor.android.launcher

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.InputDevice
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.tordanor.android.testing.installAudioDecoders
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/** Runs the one launch that `launch.ui` names; its @Config qualifiers hold from the app's creation. */
class LauncherRunner(k: Class<*>) : RobolectricTestRunner(k) {
    override fun getChildren() = super.getChildren().filter { it.method.name == System.getProperty("launch.ui", "phone") }
}

@RunWith(LauncherRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [HostLauncher.WindowDrawnWhenShown::class])
class HostLauncher {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val outDir = File("target/launcher").apply { mkdirs() }
    private var shot = 0
    /** The system's permission question that the app asked and the user has not answered yet: the activity that asked, and its request. */
    private var asked: Pair<Activity, Intent>? = null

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
        // an app's start of an activity that nothing on the device takes fails (ActivityNotFoundException), as on a device: it has no
        // browser; the system's permission controller takes the app's permission requests, whose question a step answers (allow | deny)
        shadowOf(app).checkActivities(true)
        val asker = ComponentName(app.packageManager.permissionControllerPackageName ?: "android", "GrantPermissionsActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(asker)
        shadowOf(app.packageManager).addIntentFilterForActivity(asker, IntentFilter(PackageManager.ACTION_REQUEST_PERMISSIONS).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        installAudioDecoders() // a box decodes MP3 and AAC audio: the player selects the stream's audio track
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

    /** An activity's window, once shown, is drawn at the next frame as on a device (frames wait for the clock here), so that the window
     *  that the app's recreate() (its language change) makes is drawn before it takes the focus. */
    @Implements(Activity::class)
    class WindowDrawnWhenShown : ShadowActivity() {
        @Implementation
        protected fun makeVisible() {
            reflector(Direct::class.java, realActivity).makeVisible()
            ShadowSystemClock.advanceBy(ShadowChoreographer.getFrameDelay())
        }

        @ForType(Activity::class)
        interface Direct {
            @org.robolectric.util.reflector.Direct
            fun makeVisible()
        }
    }

    private fun step(s: String) {
        val (cmd, arg) = s.split(' ', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        println("== step: $s")
        when (cmd) {
            "wait" -> runFor(Duration.ofMillis((arg.toDouble() * 1000).toLong()))
            "click" -> if (!clickText(arg)) println("   no clickable text '$arg'")
            "tap" -> tap(arg.split(' ', ',').filter { it.isNotBlank() }.map { it.toFloat() })
            "type" -> typeText(arg)
            "key" -> key(KeyEvent.keyCodeFromString(if (arg.startsWith("KEYCODE_")) arg else "KEYCODE_$arg"))
            "push" -> push(arg)
            "notification" -> tapNotification()
            "allow", "deny" -> answer(cmd == "allow")
            // what the user reads elsewhere (a code sent by mail) and then keys in: the steps that FILE will hold, once written
            "steps" -> { val f = java.io.File(arg); while (!f.exists()) Thread.sleep(200); f.readText().split(';').map { it.trim() }.filter { it.isNotEmpty() }.forEach(::step) }
            "shot" -> {}
            else -> println("   unknown step (wait N | click TEXT | tap X Y | type TEXT | key NAME | push KEY=VALUE, ... | notification | allow | deny | steps FILE | shot)")
        }
        runFor(Duration.ofMillis(300))
        show()
    }

    /** Lets the main looper run for [d], starting each activity and service that the app starts meanwhile. */
    private fun runFor(d: Duration) {
        val end = SystemClock.uptimeMillis() + d.toMillis()
        do {
            // a device draws its windows at the frames, which lays out their Compose content (Robolectric draws none)
            windows().forEach { w -> composeRoots(w).filter { it.hasPendingMeasureOrLayout }.forEach { it.view.requestLayout() } }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100) // the app's own threads (network, disk) run in real time meanwhile
            while (true) {
                val i = shadowOf(app).nextStartedService ?: break
                val cls = Class.forName(i.component?.className ?: continue).asSubclass(Service::class.java)
                Robolectric.buildService(cls, i).create().startCommand(0, 1)
                println("   service started: ${cls.simpleName}")
            }
            while (true) start(shadowOf(app).nextStartedActivity ?: break)
            stack.filter { it.get().isFinishing }.forEach { end(it) }
            stack.lastOrNull()?.takeIf { !resumed(it) }?.let { restart(it).resume() }
            focusTopWindow()
        } while (SystemClock.uptimeMillis() < end)
    }

    /** Starts the activity of [intent], or hands the intent to the running one (onNewIntent) where its flags or launch mode say so. */
    private fun start(intent: Intent) {
        if (intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS) return run { asked = top!! to intent }
        val cls = Class.forName(intent.component?.className ?: return).asSubclass(Activity::class.java)
        val mode = app.packageManager.getActivityInfo(intent.component!!, 0).launchMode
        val i = stack.indexOfLast { it.get().javaClass == cls && !it.get().isFinishing }
        val clearTop = i >= 0 && (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 || mode >= ActivityInfo.LAUNCH_SINGLE_TASK)
        if (clearTop) while (stack.size > i + 1) end(stack.last())
        val singleTop = mode != ActivityInfo.LAUNCH_MULTIPLE || intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0
        if (i >= 0 && (i == stack.lastIndex && singleTop || !clearTop && intent.flags and Intent.FLAG_ACTIVITY_REORDER_TO_FRONT != 0)) {
            val running = stack.removeAt(i)
            if (resumed(running)) running.pause() else { stack.lastOrNull()?.let { stop(it) }; restart(running) }
            stack.add(running.newIntent(intent).resume())
            return println("   new intent to: ${cls.simpleName}")
        }
        if (clearTop) end(stack[i])
        stack.lastOrNull()?.let { stop(it) }
        stack.add(Robolectric.buildActivity(cls, intent).setup())
        println("   activity started: ${cls.simpleName}")
    }

    /** The user's tap on the system's permission question: the permissions are granted or refused, and the activity that asked gets the answer. */
    private fun answer(allow: Boolean) {
        val (a, ask) = asked ?: return println("   no question of the system's to answer")
        asked = null
        val names = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES) ?: emptyArray()
        if (allow) shadowOf(app).grantPermissions(*names) else shadowOf(app).denyPermissions(*names)
        val results = IntArray(names.size) { if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, Intent().putExtras(ask).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results))
    }

    private fun resumed(c: ActivityController<out Activity>) = ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(c.get()) == Stage.RESUMED

    /** Pauses and stops the activity of [c] where it runs; a device hides a stopped activity's window, and shows it again on restart. */
    private fun stop(c: ActivityController<out Activity>) {
        if (resumed(c)) c.pause().stop().get().window.decorView.visibility = View.INVISIBLE
    }

    private fun restart(c: ActivityController<out Activity>) = c.restart().also { it.get().window.decorView.visibility = View.VISIBLE }

    /** Ends the activity of [c] (finished, or cleared off the stack by an intent), paused and stopped first where it runs. */
    private fun end(c: ActivityController<out Activity>) {
        stop(c)
        stack.remove(c)
        if (!c.get().isFinishing) c.get().finish()
        c.destroy()
        println("   activity ended: ${c.get().javaClass.simpleName}")
    }

    private val top: Activity? get() = stack.lastOrNull()?.get()
    private val notifications get() = app.getSystemService(NotificationManager::class.java)!!

    private fun composeRoots(v: View): List<ViewRootForTest> =
        if (v is ViewRootForTest) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { composeRoots(g.getChildAt(it)) } } ?: emptyList()

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    private fun views(v: View): List<View> =
        if (v.visibility != View.VISIBLE) emptyList()
        else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(n: SemanticsNode): List<String> = (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
        listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text) +
        (n.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    /** The app's windows on screen, the top one first: the top activity's, and each dialog, popup or picker in a window of its own. */
    private fun windows(): List<View> {
        val wm = WindowManagerGlobal.getInstance()
        return wm.viewRootNames.map { wm.getRootView(it) }.filter { it.visibility == View.VISIBLE }.reversed()
    }

    private fun popup(w: View) = (w.layoutParams as? WindowManager.LayoutParams)?.type in WindowManager.LayoutParams.FIRST_SUB_WINDOW..WindowManager.LayoutParams.LAST_SUB_WINDOW

    /** A window that takes every touch on the screen (a dialog): the windows below it get none. */
    private fun touchModal(w: View) = (w.layoutParams as? WindowManager.LayoutParams)?.let {
        it.flags and (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0
    } ?: true

    /** Prints the visible texts of the current screen, window by window from the top, and writes its PNG. */
    private fun show() {
        val a = top ?: return println("   (no activity)")
        val decor = a.window.decorView
        println("   screen: ${a.javaClass.simpleName}")
        val windows = windows()
        for (w in windows) {
            if (windows.size > 1) println("   window: " + if (w === decor) a.javaClass.simpleName else if (popup(w)) "popup" else "dialog")
            views(w).filterIsInstance<TextView>().forEach { if (it.text.isNotEmpty()) println("   text: ${it.text}") }
            views(w).filterIsInstance<WebView>().forEach { println("   web page: ${shadowOf(it).lastLoadedUrl}") }
            composeRoots(w).forEach { r ->
                nodes(r.semanticsOwner.unmergedRootSemanticsNode).forEach { n ->
                    texts(n).forEach { println("   text: $it" + if (n.config.getOrNull(SemanticsProperties.Focused) == true) "  [focused]" else "") }
                }
            }
        }
        asked?.let { (_, ask) ->
            val names = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!.joinToString { it.substringAfterLast('.') }
            println("   system asks: Allow ${app.applicationInfo.loadLabel(app.packageManager)} to use $names? (allow | deny)")
        }
        notifications.activeNotifications.forEach { n ->
            n.notification.extras.getCharSequence(Notification.EXTRA_TITLE)?.let { println("   notification: $it: ${n.notification.extras.getCharSequence(Notification.EXTRA_TEXT)}") }
        }
        if (decor.width > 0 && decor.height > 0) {
            val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            for (w in windows.reversed()) {
                val lp = w.layoutParams as? WindowManager.LayoutParams
                if (lp != null && lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((lp.dimAmount * 255).toInt(), 0, 0, 0))
                // placed on the screen as the window manager places it: by its gravity and offset
                val at = Rect().also { Gravity.apply(lp?.gravity ?: 0, w.width, w.height, Rect(0, 0, decor.width, decor.height), lp?.x ?: 0, lp?.y ?: 0, it) }
                canvas.save()
                canvas.translate(at.left.toFloat(), at.top.toFloat())
                w.draw(canvas)
                canvas.restore()
            }
            val f = File(outDir, "step-%02d.png".format(++shot))
            f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   shot: ${f.path}")
        }
    }

    /** Clicks the element that shows [t], in the top window first, as a touch does: a disabled one takes no click. */
    private fun clickText(t: String): Boolean {
        for (w in windows()) {
            for (r in composeRoots(w)) {
                var n: SemanticsNode? = nodes(r.semanticsOwner.unmergedRootSemanticsNode).firstOrNull { n -> texts(n).any { it.equals(t, true) } }
                    ?: nodes(r.semanticsOwner.unmergedRootSemanticsNode).firstOrNull { n -> texts(n).any { it.contains(t, true) } }
                while (n != null) {
                    val click = n.config.getOrNull(SemanticsActions.OnClick)
                    if (click?.action != null && SemanticsProperties.Disabled in n.config) return true.also { println("   '$t' is disabled: nothing happens") }
                    if (click?.action != null) return click.action!!.invoke()
                    n = n.parent
                }
            }
            var v: View? = views(w).filterIsInstance<TextView>().firstOrNull { it.text.toString().contains(t, true) }
            while (v != null && !v.isClickable) v = v.parent as? View
            if (v != null && !v.isEnabled) return true.also { println("   '$t' is disabled: nothing happens") }
            if (v != null) return v.performClick()
            if (touchModal(w) && w !== top?.window?.decorView) return false.also { println("   (the dialog over the screen takes the touch)") }
        }
        return false
    }

    /** A finger's tap at X Y, pixels of the step PNGs (the screen): down and up to the top window under it. */
    private fun tap(at: List<Float>) {
        val (x, y) = at
        val w = windows().firstOrNull { w -> IntArray(2).also(w::getLocationOnScreen).let { x >= it[0] && y >= it[1] && x < it[0] + w.width && y < it[1] + w.height } || touchModal(w) }
            ?: return println("   nothing under $x $y")
        val origin = IntArray(2).also(w::getLocationOnScreen)
        val t = SystemClock.uptimeMillis()
        for ((a, at) in listOf(MotionEvent.ACTION_DOWN to t, MotionEvent.ACTION_UP to t + 50)) {
            MotionEvent.obtain(t, at, a, x - origin[0], y - origin[1], 0).apply { source = InputDevice.SOURCE_TOUCHSCREEN }.also { w.dispatchTouchEvent(it); it.recycle() }
            // the finger is down for 50 ms, during which the app's main thread runs on (a press's work that it posted)
            if (a == MotionEvent.ACTION_DOWN) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    private fun typeText(t: String) {
        val windows = windows()
        for (r in windows.flatMap { composeRoots(it) }) {
            val n = nodes(r.semanticsOwner.unmergedRootSemanticsNode).firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true && SemanticsActions.SetText in it.config }
            if (n != null) { n.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(t)); return }
        }
        (windows.firstNotNullOfOrNull { it.findFocus() } as? EditText)?.append(t) ?: println("   no focused text field")
    }

    /** The device's Firebase hands a message (its data: KEY=VALUE, ...) to the messaging service that the manifest names. */
    private fun push(data: String) {
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        val service = app.packageManager.queryIntentServices(intent, 0).firstOrNull()?.serviceInfo ?: return println("   no messaging service")
        data.split(',').filter { it.isNotBlank() }.map { it.split('=', limit = 2) }.forEach { intent.putExtra(it[0].trim(), it.getOrElse(1) { "" }.trim()) }
        app.startService(intent.setClassName(service.packageName, service.name).putExtra("google.message_id", "0:${System.currentTimeMillis()}"))
    }

    /** Taps the newest notification: its content intent is sent, and an auto-cancel one leaves the shade. */
    private fun tapNotification() {
        val n = notifications.activeNotifications.sortedBy { it.postTime }.lastOrNull() ?: return println("   no notification")
        println("   tapped: ${n.notification.extras.getCharSequence(Notification.EXTRA_TITLE)}")
        n.notification.contentIntent?.send()
        if (n.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) notifications.cancel(n.tag, n.id)
    }

    /** The app's windows that take the input focus, the top one first. */
    private fun focusableWindows() = windows().filter {
        it.isAttachedToWindow && ((it.layoutParams as? WindowManager.LayoutParams)?.flags ?: 0) and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE == 0
    }

    /** As the window manager does: the top focusable window has the input focus (a window without it drops keys). */
    private fun focusTopWindow() {
        val windows = focusableWindows()
        windows.forEach { if (it.hasWindowFocus() != (it === windows.first())) it.viewRootImpl.windowFocusChanged(it === windows.first()) }
    }

    /** A remote's key: into the top focusable window's input queue past the IME, as a D-pad's (or keyboard's) key arrives. */
    private fun key(code: Int) {
        val root = focusableWindows().firstOrNull() ?: return
        val source = if (KeyEvent.isConfirmKey(code) || code in KeyEvent.KEYCODE_DPAD_UP..KeyEvent.KEYCODE_DPAD_RIGHT) InputDevice.SOURCE_DPAD else InputDevice.SOURCE_KEYBOARD
        val now = SystemClock.uptimeMillis()
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            root.viewRootImpl.dispatchKeyFromIme(KeyEvent(now, now, action, code, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, 0, source))
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
