/*
 * Collects stateless helpers in a companion object: int codes are turned into view changes, counts
 * or names, composer groups are closed or opened around small computations, strings are built by
 * appending in order, and text sizes are converted between dp and sp. The two font-scaling
 * converters mirror each other. Both read the density's font scale and use a converter from
 * FontScaleConverterFactory only when that scale is at least sMinScaleBeforeCurvesApplied and
 * DisableNonLinearFontScalingInCompose is false. Otherwise they divide or multiply by the scale.
 * The companion has no fields, so no call depends on an earlier one.
 */
package androidx.compose.ui.unit

import android.content.Intent
import android.os.IBinder
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.CardKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.compose.runtime.StructuralEqualityPolicy
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.fontscaling.FontScaleConverter
import androidx.compose.ui.unit.fontscaling.FontScaleConverterFactory
import androidx.datastore.preferences.protobuf.CodedOutputStream
import androidx.fragment.app.Fragment
import androidx.mediarouter.media.MediaRoute2ProviderServiceAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.tv.foundation.lazy.grid.LazyGridInterval
import androidx.tv.foundation.lazy.grid.LazyGridIntervalContent
import androidx.tv.foundation.lazy.grid.TvLazyGridScope
import androidx.tv.foundation.lazy.grid.`TvLazyGridScope$items$1`
import androidx.tv.foundation.lazy.grid.`TvLazyGridState$Companion$Saver$1`

import coil.util._Bitmaps
import androidx.compose.ui.res.stringResource
import coil.util._Logs

import com.tordanor.android.base_ui.bundles.stb.`StbBundlesListScreenKt$StbStbBundleUiStateList$contentItem$1$1`
import com.tordanor.android.base_ui.compose.common.AppDimens

import java.util.Arrays
import java.util.Locale

/**
 * Only companion members are declared, so every helper is called on the class name and no instance
 * is needed.
 */
abstract class FontScalingCC {
    companion object {
        // state: 1 = REMOVED, 2 = VISIBLE, 3 = GONE, 4 = INVISIBLE
        fun _applyState(state: Int, view: View) {
            // Code 0 throws before the when. Codes 1 to 4 act, and any other nonzero code matches
            // no branch and leaves the view untouched.
            if (state == 0) {
                throw NullPointerException()
            }
            // Subtracting one maps codes 1..4 onto branches 0..3, so code 3 becomes 2 and sets
            // GONE.
            when (state - 1) {
                0 -> {
                    // Removal needs a ViewGroup parent; a detached view or one under a
                    // non-ViewGroup parent is skipped without logging.
                    val group = view.parent as? ViewGroup
                    if (group != null) {
                        // The message is built only when verbose logging is enabled for the tag,
                        // so disabled logging costs just the check.
                        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                            Log.v("FragmentManager", "SpecialEffectsController: Removing view $view from container $group")
                        }
                        group.removeView(view)
                    }
                }
                1 -> {
                    if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to VISIBLE")
                    }
                    view.visibility = View.VISIBLE
                }
                2 -> {
                    if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to GONE")
                    }
                    view.visibility = View.GONE
                }
                3 -> {
                    if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to INVISIBLE")
                    }
                    view.visibility = View.INVISIBLE
                }
            }
        }

        /**
         * Maps codes 1..5 to value minus one as a Long, so 4 gives 3L; 0, negatives and values
         * above 5 throw NullPointerException.
         */
        fun getMValue(value: Int): Long {
            return when (value) {
                1 -> 0L
                2 -> 1L
                3 -> 2L
                4 -> 3L
                5 -> 4L
                else -> throw NullPointerException()
            }
        }

        /**
         * The cast requires scope to be a LazyGridIntervalContent, and any other TvLazyGridScope
         * throws ClassCastException. One interval covering i items is appended, built from impl,
         * the two singleton lambdas and a null first argument.
         */
        fun items(scope: TvLazyGridScope, i: Int, impl: ComposableLambdaImpl) {
            val t = `TvLazyGridScope$items$1`.INSTANCE
            scope as LazyGridIntervalContent
            scope.run {
                intervals.addInterval(i, LazyGridInterval(null, `TvLazyGridState$Companion$Saver$1`.`INSTANCE$1`, t, impl))
            }
        }

        /**
         * Codes 1..9 map to names, and any other code throws instead of returning text.
         */
        fun name(value: Int): String {
            return when (value) {
                1 -> "NONE"
                2 -> "LEFT"
                3 -> "TOP"
                4 -> "RIGHT"
                5 -> "BOTTOM"
                6 -> "BASELINE"
                7 -> "CENTER"
                8 -> "CENTER_X"
                9 -> "CENTER_Y"
                else -> throw NullPointerException()
            }
        }

        /**
         * Unlike name, an unknown code returns the literal text null instead of throwing.
         */
        fun stringValueOf(value: Int): String {
            return when (value) {
                1 -> "UNKNOWN"
                2 -> "HORIZONTAL_DIMENSION"
                3 -> "VERTICAL_DIMENSION"
                4 -> "LEFT"
                5 -> "RIGHT"
                6 -> "TOP"
                7 -> "BOTTOM"
                8 -> "BASELINE"
                else -> "null"
            }
        }

        fun stringValueOf1(value: Int): String {
            return when (value) {
                1 -> "NONE"
                2 -> "ADDING"
                3 -> "REMOVING"
                else -> "null"
            }
        }

        fun stringValueOf3(value: Int): String {
            return when (value) {
                1 -> "CLEARED"
                2 -> "RUNNING"
                3 -> "SUCCEEDED"
                4 -> "FAILED"
                else -> "null"
            }
        }

        /**
         * Uses the same code table as _applyState, so code 2 names VISIBLE in both places.
         */
        fun stringValueOf2(value: Int): String {
            return when (value) {
                1 -> "REMOVED"
                2 -> "VISIBLE"
                3 -> "GONE"
                4 -> "INVISIBLE"
                else -> "null"
            }
        }

        /**
         * The text length is taken before the current group is closed with end(isNode) and a
         * replaceable group is opened under key. The caller gets a value while the composer now
         * sits in the new group.
         */
        fun endGroupAndGetLength(composerImpl: ComposerImpl, isNode: Boolean, key: Int, text: String): Int {
            val s = text.length
            composerImpl.end(isNode)
            composerImpl.startReplaceableGroup(key)
            return s
        }

        /**
         * Follows the same end-then-start order as endGroupAndGetLength, and toInt truncates the
         * number, so 2.9 returns 2.
         */
        fun endGroupWithValue(value: Number, composerImpl: ComposerImpl, isNode: Boolean, key: Int): Int {
            val s = value.toInt()
            composerImpl.end(isNode)
            composerImpl.startReplaceableGroup(key)
            return s
        }

        /**
         * Forwards straight to the adapter's onBind, and the binder it returns may be null.
         */
        fun bindService(mediaRoute2ProviderServiceAdapter: MediaRoute2ProviderServiceAdapter, intent: Intent): IBinder? {
            return mediaRoute2ProviderServiceAdapter.onBind(intent)
        }

        fun rememberComposableLambda(
            key: Int,
            block: `StbBundlesListScreenKt$StbStbBundleUiStateList$contentItem$1$1`,
            tracked: Boolean,
            composerImpl: ComposerImpl
        ): ComposableLambdaImpl {
            // The lambda is stored as the composer's remembered value before it is returned, so
            // the caller and the slot table hold the same instance.
            val composableLambdaImplRememberedValue = ComposableLambdaImpl(key, block, tracked)
            composerImpl.updateRememberedValue(composableLambdaImplRememberedValue)
            return composableLambdaImplRememberedValue
        }

        fun fillMaxWidth(
            spacerCompanion: Modifier.Companion,
            spacerSize: Float,
            composerImpl: ComposerImpl,
            companion: Modifier.Companion,
            fraction: Float
        ): Modifier {
            // The spacer is emitted into the composition first, then a fresh full-width modifier
            // is returned for the caller's next element.
            OffsetKt.Spacer(SizeKt.size_3ABfNKs(spacerCompanion, spacerSize), composerImpl)
            return SizeKt.fillMaxWidth(companion, fraction)
        }

        fun computeTaggedSize(value: Int, extra1: Int, extra2: Int, extra3: Int): Int {
            // Adds the varint byte length of value to three precomputed sizes. For example, 300
            // needs 2 bytes, so extras 1, 4 and 0 give 7.
            return CodedOutputStream.computeUInt32SizeNoTag(value) + extra1 + extra2 + extra3
        }

        fun stringResourceInGroup(composerImpl: ComposerImpl, key: Int, resId: Int, composerImpl2: ComposerImpl, isNode: Boolean): String {
            // The resource is read through composerImpl2 inside the group opened on composerImpl,
            // and that group is closed before the text is returned.
            composerImpl.startReplaceableGroup(key)
            val text = stringResource(resId, composerImpl2)
            composerImpl.end(isNode)
            return text
        }

        /**
         * Appends in argument order onto whatever the builder already holds, and a null argument
         * appends the text null.
         */
        fun appendFour(stringBuilder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?): String {
            stringBuilder.append(first)
            stringBuilder.append(second)
            stringBuilder.append(third)
            stringBuilder.append(fourth)
            return stringBuilder.toString()
        }

        /**
         * Below the threshold, or with non-linear scaling off, dp is divided by the font scale, so
         * 24 at scale 1.5 gives 16 sp.
         */
        fun toSp(f: Float, density: Density): Long {
            val sLookupTables = FontScaleConverterFactory.sLookupTables
            // 4294967296L is the Sp unit type
            if (density.getFontScale() < FontScaleConverterFactory.sMinScaleBeforeCurvesApplied || DisableNonLinearFontScalingInCompose) {
                return _Bitmaps.pack(4294967296L, f / density.getFontScale())
            }
            val fontScale = density.getFontScale()
            val converterForScale: FontScaleConverter? = FontScaleConverterFactory.forScale(fontScale)
            // Above the threshold the converter's curve is used, and a null result from forScale
            // falls back to the same division.
            return _Bitmaps.pack(4294967296L, converterForScale?.convertDpToSp(f) ?: (f / density.getFontScale()))
        }

        fun newBuilder(text: String?): StringBuilder {
            val sb = StringBuilder()
            sb.append(text)
            return sb
        }

        fun appendExceptionLabel(recyclerView: RecyclerView, stringBuilder: StringBuilder): String {
            // The label is appended after existing content, and the whole builder is returned as a
            // string.
            stringBuilder.append(recyclerView.exceptionLabel())
            return stringBuilder.toString()
        }

        fun appendClassName(c: Class<*>, stringBuilder: StringBuilder, suffix: String?): String {
            stringBuilder.append(c.name)
            stringBuilder.append(suffix)
            val string = stringBuilder.toString()
            return string
        }

        /**
         * Returns the builder rather than a string, so callers can keep appending before
         * converting.
         */
        fun concatFive(first: String, second: String?, third: String?, fourth: String?, fifth: String?): StringBuilder {
            val sb = StringBuilder()
            sb.append(first)
            sb.append(second)
            sb.append(third)
            sb.append(fourth)
            sb.append(fifth)
            return sb
        }

        fun concatLong(prefix: String, value: Long): String {
            val sb = StringBuilder()
            sb.append(prefix)
            sb.append(value)
            return sb.toString()
        }

        fun concatChar(prefix: String, suffix: String?, c: Char): String {
            val sb = StringBuilder()
            sb.append(prefix)
            sb.append(suffix)
            sb.append(c)
            return sb.toString()
        }

        fun concatFragment(prefix: String, fragment: Fragment?, suffix: String?): String {
            val sb = StringBuilder()
            sb.append(prefix)
            sb.append(fragment)
            sb.append(suffix)
            return sb.toString()
        }

        fun formatChecked(args: Array<Any?>, length: Int, locale: Locale, format: String, expression: String): String {
            // Only the first length entries of args reach the formatter. A length beyond args.size
            // pads with nulls, which %s prints as null, and locale decides digit and separator
            // style.
            val formattedString: String = String.format(locale, format, *Arrays.copyOf(args, length))
            return formattedString
        }

        fun throwClassCast(obj: Any?) {
            // Throws ClassCastException on every call, whatever obj is.
            throw ClassCastException()
        }

        fun spacerAndAppDimens(companion: Modifier.Companion, size: Float, composerImpl: ComposerImpl, composerImpl2: ComposerImpl): AppDimens {
            OffsetKt.Spacer(SizeKt.size_3ABfNKs(companion, size), composerImpl)
            // The spacer is emitted through composerImpl before the dimensions are read through
            // composerImpl2.
            return _Logs.getAppDimens(composerImpl2)
        }

        /**
         * Same order as appendFour, but the result stays in the builder for the caller to read.
         */
        fun appendFourVoid(stringBuilder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) {
            stringBuilder.append(first)
            stringBuilder.append(second)
            stringBuilder.append(third)
            stringBuilder.append(fourth)
        }

        fun rememberMutableState(value: Boolean, structuralEqualityPolicy: StructuralEqualityPolicy, composerImpl: ComposerImpl): ParcelableSnapshotMutableState {
            // The state is created with the given equality policy and stored as the remembered
            // value before it is returned.
            val parcelableSnapshotMutableStateMutableStateOf = CardKt.mutableStateOf(value, structuralEqualityPolicy)
            composerImpl.updateRememberedValue(parcelableSnapshotMutableStateMutableStateOf)
            return parcelableSnapshotMutableStateMutableStateOf
        }

        fun toDp(packed: Long, density: Density): Float {
            // 4294967296L is the Sp unit type
            if (TextUnitType.equals_impl0(TextUnit.getType_UIouoOA(packed), 4294967296L)) {
                val sLookupTables = FontScaleConverterFactory.sLookupTables
                // Mirrors toSp's threshold test, so a value converted one way and back uses the
                // same curve or the same linear factor.
                if (density.getFontScale() >= FontScaleConverterFactory.sMinScaleBeforeCurvesApplied && !DisableNonLinearFontScalingInCompose) {
                    val fontScale = density.getFontScale()
                    val converterForScale: FontScaleConverter? = FontScaleConverterFactory.forScale(fontScale)
                    return if (converterForScale != null) {
                        converterForScale.convertSpToDp(TextUnit.getValue_impl(packed))
                    } else {
                        density.getFontScale() * TextUnit.getValue_impl(packed)
                    }
                }
                // Linear path: 16 sp at font scale 1.5 gives 24.
                return density.getFontScale() * TextUnit.getValue_impl(packed)
            }
            throw IllegalStateException("Only Sp can convert to Px".toString())
        }

        fun scaleAndOffset(widthScale: Int, multiplier: Int, totalWidth: Int, oldStart: Int): Int {
            // The multiplication runs before the integer division, so 3 * 10 / 4 + 5 gives 7 + 5 =
            // 12. A totalWidth of 0 throws ArithmeticException.
            return widthScale * multiplier / totalWidth + oldStart
        }

        fun scaledOffset(posInIn: Int, oldStart: Int, scale: Int, newStart: Int): Int {
            // Shifts posInIn from a range starting at oldStart to one starting at newStart, scaled
            // in between: (7 - 5) * 3 + 10 gives 16.
            return (posInIn - oldStart) * scale + newStart
        }
    }
}
