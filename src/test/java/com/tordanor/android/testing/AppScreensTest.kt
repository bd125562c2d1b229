package com.tordanor.android.testing

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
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

    protected fun roots(v: View): List<ViewRootForTest> =
        if (v is ViewRootForTest) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList()

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    protected fun allNodes() = roots(screenActivity.window.decorView).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    protected fun texts(n: SemanticsNode): List<String> =
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text)

    protected fun screen(): List<String> = allNodes().flatMap { texts(it) }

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

    /** Robolectric draws no frames, so a newly shown destination is laid out on a layout pass (a drawn frame on a device). */
    protected fun awaitText(text: String, seconds: Long = 10) {
        repeat(seconds.toInt()) {
            if (screen().any { it.contains(text, true) }) return
            roots(screenActivity.window.decorView).forEach { (it as View).requestLayout() }
            runFor(1)
        }
        assertTrue("'$text' not in ${screen()} (route ${route()})", screen().any { it.contains(text, true) })
    }
}
