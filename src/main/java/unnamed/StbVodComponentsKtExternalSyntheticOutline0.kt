/*
 * Gathers small standalone helpers: string builders that join strings with numbers, booleans or
 * objects, a linear value mapping, a lookup from state number to label, and routines that remember
 * values, open replaceable groups and close groups on a Compose ComposerImpl. The functions hold
 * no state of their own. The composer helpers act only on the composer passed in, so groups stay
 * balanced only when every group these helpers open is later closed, for example through the end
 * helpers here. The functions that take a StringBuilder change the caller's builder before
 * returning its full text.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("StbVodComponentsKt\$\$ExternalSyntheticOutline0")

package unnamed

import android.hardware.camera2.CaptureResult
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.node.ComposeUiNode
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.internal.ContextScope

fun defaultGetCaptureResult(): CaptureResult {
return defaultGetCaptureResult()
}

/**
 * Shifts value by origin, scales the difference, then adds offset; for example value 5, origin 2,
 * scale 3, offset 1 gives (5 - 2) * 3 + 1 = 10.
 */
fun mapLinear(value: Float, origin: Float, scale: Float, offset: Float): Float {
return (value - origin) * scale + offset
}

/**
 * Labels states 1 through 5; any other number, including 0 or negatives, yields the four-letter
 * text "null" rather than a null reference.
 */
fun stringValueOf(state: Int): String {
when (state) {
1 -> return "PENDING_OPEN"
2 -> return "OPENING"
3 -> return "OPEN"
4 -> return "CLOSING"
5 -> return "CLOSED"
}
return "null"
}

/**
 * Creates a new source on every call and stores it in the composer's current remembered slot
 * without first checking for an existing value.
 */
internal fun rememberMutableInteractionSource(composer: ComposerImpl): MutableInteractionSource {
val interactionSource = MutableInteractionSource()
composer.updateRememberedValue(interactionSource)
return interactionSource
}

internal fun rememberCoroutineScopeCanceller(
scope: ContextScope,
composer: ComposerImpl
): CompositionScopedCoroutineScopeCanceller {
// Wraps the scope, stores the wrapper in the current remembered slot and returns that same
// wrapper.
val canceller = CompositionScopedCoroutineScopeCanceller(scope)
composer.updateRememberedValue(canceller)
return canceller
}

/**
 * Opens two nested replaceable groups, outer key first, and reads the slot inside the inner one;
 * the caller must later end both groups.
 */
internal fun getRememberedValueInGroups(composer: ComposerImpl, outerKey: Int, innerKey: Int): Any? {
composer.startReplaceableGroup(outerKey)
composer.startReplaceableGroup(innerKey)
return composer.rememberedValue()
}

internal fun endGroupAndGetRememberedValue(
composer: ComposerImpl,
isNode: Boolean,
outerKey: Int,
innerKey: Int
): Any? {
// Closes the currently open group first, so the two new groups open as its siblings rather than
// inside it.
composer.end(isNode)
composer.startReplaceableGroup(outerKey)
composer.startReplaceableGroup(innerKey)
return composer.rememberedValue()
}

/**
 * Counts from the end: offset 1 returns the last element and offset equal to size returns the
 * first; offset 0 or an offset above size puts the index outside the list, so get throws.
 */
fun getFromEnd(list: ArrayList<*>, offset: Int): Any? {
return list.get(list.size - offset)
}

fun concatWithInt(prefix: String, value: Int): String {
return StringBuilder(prefix).append(value).toString()
}

fun concatWithIntAndString(prefix: String, value: Int, suffix: String): String {
return StringBuilder(prefix).append(value).append(suffix).toString()
}

fun concat(first: String, second: String): String {
return first + second
}

fun concat3(first: String, second: String, third: String): String {
return StringBuilder(first).append(second).append(third).toString()
}

fun concat4(first: String, second: String, third: String, fourth: String): String {
return StringBuilder(first).append(second).append(third).append(fourth).toString()
}

fun concat5(
first: String,
second: String,
third: String,
fourth: String,
fifth: String
): String {
return StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString()
}

/**
 * Appends to the given builder in place, so the builder still holds the added text after the
 * returned string is made.
 */
fun appendIntAndChar(builder: StringBuilder, value: Int, suffix: Char): String {
builder.append(value)
builder.append(suffix)
return builder.toString()
}

fun appendLongAndString(builder: StringBuilder, value: Long, suffix: String): String {
builder.append(value)
builder.append(suffix)
return builder.toString()
}

fun appendObjectAndString(builder: StringBuilder, value: Any?, suffix: String): String {
builder.append(value)
builder.append(suffix)
return builder.toString()
}

fun appendStrings(builder: StringBuilder, first: String, second: String): String {
builder.append(first)
builder.append(second)
return builder.toString()
}

fun appendBooleanAndString(
builder: StringBuilder,
value: Boolean,
suffix: String
): String {
builder.append(value)
builder.append(suffix)
return builder.toString()
}

/**
 * Returns the builder itself rather than a string, so callers can keep appending to it.
 */
fun newBuilderWithInt(prefix: String, value: Int, suffix: String): StringBuilder {
return StringBuilder(prefix).append(value).append(suffix)
}

fun newBuilderWithLong(prefix: String, value: Long, suffix: String): StringBuilder {
return StringBuilder(prefix).append(value).append(suffix)
}

fun newBuilderFromTwo(first: String, second: String): StringBuilder {
return StringBuilder().append(first).append(second)
}

fun newBuilderFromThree(first: String, second: String, third: String): StringBuilder {
return StringBuilder(first).append(second).append(third)
}

internal fun applyRememberedValue(
rememberedValue: Int,
composer: ComposerImpl,
appliedValue: Int,
block: ComposeUiNode.(Int) -> Unit
) {
// Stores rememberedValue in the current slot, then records block to run on the current node with
// appliedValue.
composer.updateRememberedValue(rememberedValue)
composer.apply(appliedValue, block)
}

internal fun invokeLambdaInGroup(
changed: Int,
impl: ComposableLambdaImpl,
updater: SkippableUpdater<*>,
composer: ComposerImpl,
groupKey: Int
) {
// Passes the changed flags boxed as an Integer, then opens a replaceable group that the caller
// must end.
impl.invoke(updater, composer, Integer.valueOf(changed))
composer.startReplaceableGroup(groupKey)
}

internal fun invokeAndEndTwoGroups(
changed: Int,
function: Function2<ComposerImpl, Int, Unit>,
composer: ComposerImpl,
innerIsNode: Boolean,
outerIsNode: Boolean
) {
// Runs function with the changed flags, then closes two groups; the innermost closes first and
// uses innerIsNode.
function.invoke(composer, changed)
composer.end(innerIsNode)
composer.end(outerIsNode)
}

internal fun endThreeGroups(composer: ComposerImpl, firstIsNode: Boolean, secondIsNode: Boolean, thirdIsNode: Boolean) {
// Each end closes the innermost open group, so firstIsNode describes the deepest of the groups
// being closed.
composer.end(firstIsNode)
composer.end(secondIsNode)
composer.end(thirdIsNode)
}

internal fun endFourGroups(
composer: ComposerImpl,
firstIsNode: Boolean,
secondIsNode: Boolean,
thirdIsNode: Boolean,
fourthIsNode: Boolean
) {
composer.end(firstIsNode)
composer.end(secondIsNode)
composer.end(thirdIsNode)
composer.end(fourthIsNode)
}

fun ensureNull(value: Any?) {
// Any non-null value throws ClassCastException; null returns without effect.
if (value != null) {
throw ClassCastException()
}
}
