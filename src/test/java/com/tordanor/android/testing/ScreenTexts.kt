package com.tordanor.android.testing

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.os.Looper
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.tordanor.android.base_ui.compose.stb.LocalColors
import com.tordanor.android.base_ui.compose.stb.formStbDarkTheme
import com.tordanor.android.colors.CurrentStbFlavorColor
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** The Compose views under [v]. */
fun composeRoots(v: View): List<ViewRootForTest> =
    if (v is ViewRootForTest) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { composeRoots(g.getChildAt(it)) } } ?: emptyList()

private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

/** Every semantics node of the activity's Compose content, unmerged. */
fun Activity.semanticsNodes(): List<SemanticsNode> = composeRoots(window.decorView).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

/** The texts (and edited text) that [n] shows. */
fun semanticsTexts(n: SemanticsNode): List<String> =
    (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text)

/** The texts on the activity's screen. */
fun Activity.screenTexts(): List<String> = semanticsNodes().flatMap { semanticsTexts(it) }

/** Moves the main looper's clock 400 ms on in steps, the Compose views asked for a layout pass at each (Robolectric draws no frames). */
fun Activity.settle() = repeat(20) { composeRoots(window.decorView).forEach { (it as View).requestLayout() }; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

/** A key of the TV box's remote pressed and released, then [settle]. */
fun Activity.press(keyCode: Int) {
    window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
    window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
    settle()
}

/** [content] shown under the TV box's dark theme, its view focused as the remote finds it. */
fun ComponentActivity.showOnTvBox(content: @Composable () -> Unit) {
    resetComposeMainDispatcher()
    val theme = formStbDarkTheme(CurrentStbFlavorColor(this))
    setContent { CompositionLocalProvider(LocalColors provides theme) { content() } }
    settle()
    findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).requestFocus()
    settle()
}
