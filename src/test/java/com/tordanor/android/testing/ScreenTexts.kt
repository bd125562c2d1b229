package com.tordanor.android.testing

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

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
