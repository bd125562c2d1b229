/*
 * Adapts one stored function, offset, to many call shapes, with classId deciding how the argument
 * is cast, converted or inspected before it reaches that function. The generic invoke is the entry
 * point: it casts its Any? argument and forwards to typed overloads for strings, key events, sizes
 * and ints, or handles snapshots, drawing, long values and profiles inline. Some branches return
 * the function's result, some return Unit, and key-event branches return whether the event was
 * consumed. Snapshot branches use the shared snapshot lock, the global id counter and the
 * open-snapshot set.
 */
package androidx.compose.foundation.layout

import android.text.TextUtils
import androidx.compose.runtime.snapshots.ReadonlySnapshot
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.runtime.snapshots.lock
import androidx.compose.runtime.snapshots.nextSnapshotId
import androidx.compose.runtime.snapshots.openSnapshots
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.Profile
import com.tordanor.android.base_ui.compose.stb.PinInputAction
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideItem
import com.tordanor.android.settings_core.entity.SettingsAction
import kotlin.jvm.internal.Lambda
import unnamed.`StbVodComponentsKt$$ExternalSyntheticOutline0`

class `OffsetKt$offset$2`(
    @JvmField val classId: Int,
    @JvmField val offset: (Any?) -> Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    private fun takeNestedSnapshot(value: Any?): ReadonlySnapshot {
        val invalid = value as SnapshotIdSet
        // The next id is taken under the shared lock so concurrent callers never get the same one;
        // the snapshot then uses the given invalid set and the stored function as its read
        // observer.
        val id = synchronized(lock) { nextSnapshotId++ }
        return ReadonlySnapshot(id, invalid, offset as ((Any) -> Unit)?)
    }

    fun invoke(value: String) {
        // Ids 14, 16 and 18 pass the string through unchanged; any other id wraps it in
        // SettingsAction.OnLanguageChanged first.
        when (classId) {
            14 -> offset(value)
            16 -> offset(value)
            18 -> offset(value)
            else -> offset(SettingsAction.OnLanguageChanged(value))
        }
    }

    fun invoke(event: KeyEvent): Boolean {
        when (classId) {
            // On key down, Backspace sends PinInputAction.Minus and a digit-only label sends
            // PinInputAction.Add. Down is swallowed. The up events of these keys are also reported
            // as handled.
            15 -> {
                val label = event.nativeKeyEvent.displayLabel.toString()
                return if (event.key == Key.Backspace) {
                    if (event.type == KeyEventType.KeyDown) {
                        offset(PinInputAction.Minus)
                    }
                    true
                } else if (event.key == Key.DirectionDown) {
                    true
                } else if (TextUtils.isDigitsOnly(label)) {
                    if (event.type == KeyEventType.KeyDown) {
                        offset(PinInputAction.Add(label))
                    }
                    true
                } else {
                    false
                }
            }
            // Back is forwarded on every event. Up is forwarded only when the nav bar is not
            // vertical, and Left only when it is. Every event is reported as handled, even one
            // that was not forwarded.
            17 -> {
                val key = event.key
                if (key == Key.Back) {
                    offset(event.type)
                } else if (key == Key.DirectionUp) {
                    if (!AppConfigProvider.config.isVerticalNavBar) {
                        offset(event.type)
                    }
                } else if (key == Key.DirectionLeft && AppConfigProvider.config.isVerticalNavBar) {
                    offset(event.type)
                }
                return true
            }
            // The stored function decides consumption itself and must return a Boolean.
            27 -> return offset(event) as Boolean
            else -> {
                // Left or Back sends false only on key down, but both event types of those keys
                // count as handled; any other key is left unconsumed.
                return if (event.key != Key.DirectionLeft && event.key != Key.Back) {
                    false
                } else {
                    if (event.type == KeyEventType.KeyDown) {
                        offset(false)
                    }
                    true
                }
            }
        }
    }

    // Moves the content down by the height computed from the size's height.
    fun placementOffset(size: IntSize): IntOffset = when (classId) {
        // Every id takes the same path; the function must return a Number, so height 120 mapped to
        // 60 gives IntOffset(0, 60).
        5 -> IntOffset(0, (offset(size.height) as Number).toInt())
        else -> IntOffset(0, (offset(size.height) as Number).toInt())
    }

    /**
     * Ids 1 and 3 replace the width and the others replace the height, keeping the other
     * dimension; id 2 with a 100x40 size and a result of 80 gives 100x80.
     */
    fun invoke(size: IntSize): IntSize = when (classId) {
        1 -> IntSize((offset(size.width) as Number).toInt(), size.height)
        2 -> IntSize(size.width, (offset(size.height) as Number).toInt())
        3 -> IntSize((offset(size.width) as Number).toInt(), size.height)
        else -> IntSize(size.width, (offset(size.height) as Number).toInt())
    }

    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                `StbVodComponentsKt$$ExternalSyntheticOutline0`.m(p1)
                when (classId) {
                    0 -> throw NullPointerException()
                    else -> throw NullPointerException()
                }
            }
            1, 2, 3, 4 -> return invoke(p1 as IntSize)
            5, 6 -> return placementOffset(p1 as IntSize)
            7, 9 -> {
                // Id 9 divides by 1,000,000 with truncation before forwarding, so 2,500,000
                // becomes 2; id 7 forwards the long unchanged.
                val longValue = (p1 as Number).toLong()
                return when (classId) {
                    7 -> offset(longValue)
                    else -> offset(longValue / 1000000L)
                }
            }
            10 -> return takeNestedSnapshot(p1)
            11 -> {
                // The function creates the snapshot, and its id is added to the global open set
                // under the lock before the snapshot is returned.
                val snapshot = offset(p1 as SnapshotIdSet) as Snapshot
                synchronized(lock) {
                    openSnapshots = openSnapshots.set(snapshot.id)
                }
                return snapshot
            }
            12 -> {
                // The function draws first, so the wrapped content is drawn on top of it.
                val scope = p1 as ContentDrawScope
                offset(scope)
                scope.drawContent()
                return Unit
            }
            14, 16, 18 -> {
                invoke(p1 as String)
                return Unit
            }
            // Id 28 is not listed in the key-event overload, so it takes that overload's default
            // Left/Back branch.
            15, 17, 27, 28 -> return invoke(p1 as KeyEvent)
            19, 20 -> {
                offset(p1 as Profile)
                return Unit
            }
            // Ids 21 and 24 check the result's type and throw ClassCastException if it is not the
            // expected program guide item.
            21 -> return offset((p1 as Number).toInt()) as ProgramGuideItem.Channel
            // All four ids forward the int unchanged through the Int overload.
            22, 23, 25, 26 -> return invoke((p1 as Number).toInt())
            24 -> return offset((p1 as Number).toInt()) as ProgramGuideItem.ProgramBlock
            else -> {
                // Remaining ids, such as 8 and 13, take the string path, where they are wrapped as
                // a language change.
                invoke(p1 as String)
                return Unit
            }
        }
    }

    fun invoke(index: Int): Any? = when (classId) {
        22 -> offset(index)
        23 -> offset(index)
        25 -> offset(index)
        else -> offset(index)
    }
}
