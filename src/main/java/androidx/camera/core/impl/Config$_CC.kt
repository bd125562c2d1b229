/*
 * Static helpers of two kinds. One group reads camera use-case options, either through a
 * ReadableConfig's inner config or through retrieveOption. Where an option may be absent, these
 * supply defaults such as false, 0 or DynamicRange.UNSPECIFIED. mergeConfigs copies a base config
 * into a MutableOptionsBundle and writes each option of an extended config over it through
 * mergeOptionValue, which combines two resolution selectors field by field. The other group holds
 * small snippets for Compose composers, lazy list and grid scopes, row and column weights, key
 * events and string building. Several of these call composer group methods in a fixed order that
 * the caller's group nesting relies on.
 */
package androidx.camera.core.impl

import android.view.KeyEvent

import androidx.camera.core.`CameraX$$ExternalSyntheticLambda1`
import androidx.camera.core.DynamicRange
import androidx.camera.core.internal.TargetConfig
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.compose.animation.core.Animation
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyListInterval
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.`LazyListIntervalContent$item$1`
import androidx.compose.foundation.lazy.`LazyListIntervalContent$item$3`
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.`LazyListScope$items$1`
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.`LazyGridScope$items$1`
import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticState
import androidx.compose.foundation.text.`BasicTextKt$BasicText$3$1`
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key_androidKt

import coil.util._Calls

import java.util.Objects

import kotlin.jvm.internal.Intrinsics
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function1

import kotlinx.coroutines.flow.SharingConfig

import okio.internal.ZipFilesKt

import unnamed.`StbVodComponentsKt$$ExternalSyntheticOutline0`

/** Static helpers backing the default methods of the config interfaces, plus shared helper code. */
public abstract class `Config$_CC` {
    public companion object {
        @JvmStatic
        public fun `$default$containsOption`(config: ReadableConfig, option: AutoValue_Config_Option): Boolean {
            // Reads through config.config rather than the outer object. findOptions,
            // getOptionPriority, getPriorities, listOptions and both ReadableConfig retrieveOption
            // helpers use the same pass-through.
            return config.config.containsOption(option)
        }

        @JvmStatic
        public fun `$default$findOptions`(config: ReadableConfig, callback: `CameraX$$ExternalSyntheticLambda1`) {
            config.config.findOptions(callback)
        }

        @JvmStatic
        public fun `$default$getCaptureType`(config: UseCaseConfig): `UseCaseConfigFactory$CaptureType`? {
            // No default is passed here, so the value comes straight from the one-argument
            // retrieveOption, and the nullable cast allows a null result.
            return config.retrieveOption(UseCaseConfig.OPTION_CAPTURE_TYPE) as `UseCaseConfigFactory$CaptureType`?
        }

        @JvmStatic
        public fun `$default$getDynamicRange`(config: UseCaseConfig): DynamicRange {
            // A missing value fails here with a NullPointerException.
            return config.retrieveOption(
                ImageInputConfig.OPTION_INPUT_DYNAMIC_RANGE,
                DynamicRange.UNSPECIFIED
            ) as DynamicRange
        }

        @JvmStatic
        public fun `$default$getOptionPriority`(
            config: ReadableConfig,
            option: AutoValue_Config_Option
        ): `Config$OptionPriority` {
            return config.config.getOptionPriority(option)
        }

        @JvmStatic
        public fun `$default$getPriorities`(config: ReadableConfig, option: AutoValue_Config_Option): Set<*> {
            return config.config.getPriorities(option)
        }

        @JvmStatic
        public fun `$default$getSurfaceOccupancyPriority`(config: UseCaseConfig): Int {
            // Unlike the $1 variant below, no default is given, so the result depends entirely on
            // what the one-argument retrieveOption returns for an unset option.
            return config.retrieveOption(UseCaseConfig.OPTION_SURFACE_OCCUPANCY_PRIORITY) as Int
        }

        @JvmStatic
        public fun `$default$getSurfaceOccupancyPriority$1`(config: UseCaseConfig): Int {
            // Falls back to 0 when the option is not present in the config.
            return config.retrieveOption(UseCaseConfig.OPTION_SURFACE_OCCUPANCY_PRIORITY, 0) as Int
        }

        @JvmStatic
        public fun `$default$getTargetName`(config: TargetConfig, valueIfMissing: String?): String? {
            // Returns valueIfMissing when the name is not set. The UseCaseConfig overload further
            // down passes no fallback at all.
            return config.retrieveOption(TargetConfig.OPTION_TARGET_NAME, valueIfMissing) as String?
        }

        @JvmStatic
        public fun `$default$isFinishedFromNanos`(animation: Animation, playTimeNanos: Long): Boolean {
            // Uses >= so that a play time exactly equal to the duration already counts as
            // finished. For example, with durationNanos 1000, a play time of 1000 gives true and
            // 999 gives false.
            return playTimeNanos >= animation.durationNanos
        }

        @JvmStatic
        public fun `$default$isHigResolutionDisabled`(config: UseCaseConfig): Boolean {
            // Absent means high resolution is not disabled, because false is the fallback.
            return config.retrieveOption(UseCaseConfig.OPTION_HIGH_RESOLUTION_DISABLED, false) as Boolean
        }

        @JvmStatic
        public fun `$default$isZslDisabled`(config: UseCaseConfig): Boolean {
            // Absent means ZSL is not disabled, because false is the fallback.
            return config.retrieveOption(UseCaseConfig.OPTION_ZSL_DISABLED, false) as Boolean
        }

        @JvmStatic
        public fun `$default$listOptions`(config: ReadableConfig): Set<*> {
            return config.config.listOptions()
        }

        @JvmStatic
        public fun `$default$pseudoMaxScrollOffset`(state: LazyLayoutSemanticState): Float {
            // Adds 100 only while the state can still scroll forward. For example, an offset of
            // 250 yields 350 when more content follows and 250 at the end.
            return if (state.canScrollForward) state.pseudoScrollOffset() + 100 else state.pseudoScrollOffset()
        }

        @JvmStatic
        public fun `$default$retrieveOption`(config: ReadableConfig, option: AutoValue_Config_Option): Any? {
            return config.config.retrieveOption(option)
        }

        @JvmStatic
        public fun `$default$retrieveOptionWithPriority`(
            config: ReadableConfig,
            option: AutoValue_Config_Option,
            priority: `Config$OptionPriority`
        ): Any? {
            return config.config.retrieveOptionWithPriority(option, priority)
        }

        @JvmStatic
        public fun `item$default`(scope: LazyListScope, content: ComposableLambdaImpl) {
            // The cast throws ClassCastException if the scope is any other LazyListScope
            // implementation.
            val intervalContent = scope as LazyListIntervalContent
            val contentType = `LazyListIntervalContent$item$1`(null, 2)
            val itemContent = `LazyListIntervalContent$item$3`(content, 0)
            val item = ComposableLambdaImpl(-1010194746, itemContent, true)
            val interval = LazyListInterval(null, contentType, item)
            // The single composable item is added as one interval of the list's interval content.
            intervalContent.intervals.addInterval(1, interval)
        }

        @JvmStatic
        public fun `items$default`(scope: LazyListScope, count: Int, itemContent: ComposableLambdaImpl) {
            // Uses the shared content-type instance for every item and passes null in place of a
            // key provider, then delegates to the interval content's own items.
            val contentType = `LazyListScope$items$1`.INSTANCE
            (scope as LazyListIntervalContent).items(count, null, contentType, itemContent)
        }

        @JvmStatic
        public fun m(value: Float, hash: Int, multiplier: Int): Int {
            // One step of a hash combine: the float's raw bits are added to the running hash and
            // multiplied, with Int overflow wrapping silently. For example, 0f with hash 5 and
            // multiplier 31 gives (0 + 5) * 31 = 155. Note that -0f has different bits and so
            // gives a different result.
            return (java.lang.Float.floatToIntBits(value) + hash) * multiplier
        }

        @JvmStatic
        public fun mergeConfigs(extendedConfig: Config?, baseConfig: Config?): OptionsBundle {
            // When both inputs are null, no bundle is built and the shared empty bundle is
            // returned.
            if (extendedConfig == null && baseConfig == null) {
                return OptionsBundle.EMPTY_BUNDLE
            }
            val mergedConfig: MutableOptionsBundle
            if (baseConfig != null) {
                // The base config is copied first, so every base option survives unless the
                // extended config also defines it.
                mergedConfig = MutableOptionsBundle.from(baseConfig)
            } else {
                mergedConfig = MutableOptionsBundle.create()
            }
            if (extendedConfig != null) {
                // Each option of the extended config is written over the copy with the extended
                // config's own priority.
                for (option in extendedConfig.listOptions()) {
                    mergeOptionValue(mergedConfig, baseConfig, extendedConfig, option as AutoValue_Config_Option)
                }
            }
            // The mutable working copy is turned back into a plain OptionsBundle for the caller.
            return OptionsBundle.from(mergedConfig)
        }

        /**
         * Writes the extended config's value of [option] into [mergedConfig]. Resolution selectors
         * are combined with the base config's one, the extended values taking precedence.
         */
        @JvmStatic
        public fun mergeOptionValue(
            mergedConfig: MutableOptionsBundle,
            baseConfig: Config?,
            extendedConfig: Config,
            option: AutoValue_Config_Option
        ) {
            // Objects.equals keeps the comparison null-tolerant. Only the resolution selector
            // option gets field-wise merging; every other option is copied as is.
            if (Objects.equals(option, ImageOutputConfig.OPTION_RESOLUTION_SELECTOR)) {
                var resolutionSelector = extendedConfig.retrieveOption(option, null) as ResolutionSelector?
                val baseResolutionSelector = baseConfig?.retrieveOption(option, null) as ResolutionSelector?
                val optionPriority = extendedConfig.getOptionPriority(option)
                if (resolutionSelector == null) {
                    // With no extended selector, the base one is used unchanged. If neither config
                    // has a selector, null is inserted.
                    resolutionSelector = baseResolutionSelector
                } else if (baseResolutionSelector != null) {
                    // The builder is seeded from the base selector. Only the parts the extended
                    // selector actually sets are then written over it.
                    val builder = SharingConfig.fromResolutionSelector(baseResolutionSelector)
                    val aspectRatioStrategy = resolutionSelector.mAspectRatioStrategy
                    if (aspectRatioStrategy != null) {
                        // A null aspect ratio strategy in the extended selector leaves whatever
                        // the builder was seeded with.
                        builder.upstream = aspectRatioStrategy
                    }
                    val resolutionStrategy = resolutionSelector.mResolutionStrategy
                    if (resolutionStrategy != null) {
                        // A null resolution strategy in the extended selector likewise keeps the
                        // seeded value.
                        builder.onBufferOverflow = resolutionStrategy
                    }
                    val allowedResolutionMode = resolutionSelector.mAllowedResolutionMode
                    if (allowedResolutionMode != 0) {
                        // A mode of 0 is treated as unset. For example, an extended selector with
                        // mode 0 and a non-null resolution strategy overwrites only
                        // onBufferOverflow, leaving upstream and extraBufferCapacity as seeded.
                        builder.extraBufferCapacity = allowedResolutionMode
                    }
                    val mergedAspectRatioStrategy = builder.upstream as AspectRatioStrategy?
                    val mergedResolutionStrategy = builder.onBufferOverflow as ResolutionStrategy?
                    `StbVodComponentsKt$$ExternalSyntheticOutline0`.m(builder.context)
                    val mergedAllowedResolutionMode = builder.extraBufferCapacity
                    // The merged selector is rebuilt from the three builder fields read back
                    // above.
                    resolutionSelector = ResolutionSelector(
                        mergedAspectRatioStrategy,
                        mergedResolutionStrategy,
                        mergedAllowedResolutionMode
                    )
                }
                mergedConfig.insertOption(option, optionPriority, resolutionSelector)
            } else {
                // Non-selector options replace any base value outright, keeping the extended
                // config's priority.
                mergedConfig.insertOption(
                    option,
                    extendedConfig.getOptionPriority(option),
                    extendedConfig.retrieveOption(option)
                )
            }
        }

        @JvmStatic
        public fun stringValueOf(value: Int): String = when (value) {
            // Values 1 to 4 map to these format names. Any other value gives the literal text
            // "null", not a null reference.
            1 -> "PRIV"
            2 -> "YUV"
            3 -> "JPEG"
            4 -> "RAW"
            else -> "null"
        }

        @JvmStatic
        public fun `stringValueOf$1`(value: Int): String = when (value) {
            // Any value other than 1 or 2 gives the text "null".
            1 -> "BoundReached"
            2 -> "Finished"
            else -> "null"
        }

        @JvmStatic
        public fun `stringValueOf$2`(value: Int): String = when (value) {
            // Any value other than 1 or 2 gives the text "null".
            1 -> "Horizontal"
            2 -> "Vertical"
            else -> "null"
        }

        @JvmStatic
        public fun `stringValueOf$3`(value: Int): String = when (value) {
            // Any value other than 1 or 2 gives the text "null".
            1 -> "Wrap"
            2 -> "Expand"
            else -> "null"
        }

        @JvmStatic
        public fun `weight$default`(scope: ColumnScope, modifier: Modifier): Modifier {
            // The cast fails for any ColumnScope that is not ColumnScopeInstance.
            return (scope as ColumnScopeInstance).weight(modifier, true)
        }

        @JvmStatic
        public fun `$default$getTargetName`(config: UseCaseConfig): String? {
            return config.retrieveOption(TargetConfig.OPTION_TARGET_NAME) as String?
        }

        @JvmStatic
        public fun `$default$retrieveOption`(
            config: ReadableConfig,
            option: AutoValue_Config_Option,
            valueIfMissing: Any?
        ): Any? {
            return config.config.retrieveOption(option, valueIfMissing)
        }

        @JvmStatic
        public fun `items$default`(scope: LazyGridScope, count: Int, itemContent: ComposableLambdaImpl) {
            val contentType = `LazyGridScope$items$1`.INSTANCE
            (scope as LazyGridIntervalContent).items(count, null, null, contentType, itemContent)
        }

        @JvmStatic
        public fun m(event: KeyEvent, parameterName: String): Long {
            // Throws, naming parameterName, if event is null, before the key code is read.
            Intrinsics.checkNotNullParameter(event, parameterName)
            return Key_androidKt.Key(event.keyCode)
        }

        @JvmStatic
        public fun `weight$default`(scope: RowScope, modifier: Modifier): Modifier {
            scope as RowScopeInstance
            // The weight is fixed at 1.0, so this check passes and the exception is not thrown.
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
            }
            // Clamping 1.0 to at most Float.MAX_VALUE leaves it at 1.0, so every call adds the
            // same weight element with true as its second argument.
            return modifier.then(LayoutWeightElement(ZipFilesKt.coerceAtMost(1.0f, Float.MAX_VALUE), true))
        }

        @JvmStatic
        public fun m(value: Int, state: MutableState<*>, composer: ComposerImpl): `BasicTextKt$BasicText$3$1` {
            val callback = `BasicTextKt$BasicText$3$1`(value, state)
            // The new callback is stored in the composer's remembered slot and also returned, so
            // the caller can use it in this composition.
            composer.updateRememberedValue(callback)
            return callback
        }

        @JvmStatic
        public fun m(composer: ComposerImpl): FocusRequester {
            val focusRequester = FocusRequester()
            // The new FocusRequester is remembered so that later recompositions can read the same
            // instance back instead of creating another.
            composer.updateRememberedValue(focusRequester)
            return focusRequester
        }

        @JvmStatic
        public fun m(event: KeyEvent, handler: Function1<androidx.compose.ui.input.key.KeyEvent, Any?>): Any? {
            // Wraps the platform event in the Compose KeyEvent wrapper before handing it to the
            // handler, and returns the handler's result unchanged.
            return handler.invoke(androidx.compose.ui.input.key.KeyEvent(event))
        }

        @JvmStatic
        public fun m(composer: ComposerImpl, isNode: Boolean, key: Int): Any? {
            // The current group must be closed before the replaceable group for key opens. The
            // remembered value is then read inside that new group.
            composer.end(isNode)
            composer.startReplaceableGroup(key)
            return composer.rememberedValue()
        }

        @JvmStatic
        public fun m(
            companion: Modifier.Companion,
            height: Float,
            composer: ComposerImpl,
            resId: Int,
            resourceComposer: ComposerImpl
        ): String {
            // Emits a spacer of the given height first, then resolves the string resource through
            // the second composer.
            OffsetKt.Spacer(SizeKt.height_3ABfNKs(companion, height), composer)
            return _Calls.stringResource(resId, resourceComposer)
        }

        @JvmStatic
        public fun m(prefix: String, value: Int, suffix: Char): String {
            // For example, prefix "x=", value 5 and suffix ';' give "x=5;".
            return StringBuilder(prefix).append(value).append(suffix).toString()
        }

        @JvmStatic
        public fun m(first: String, second: String, third: String): String {
            return first + second + third
        }

        @JvmStatic
        public fun m(builder: StringBuilder, value: Float, suffix: Char): String {
            // Appends to the caller's builder, so the returned string also contains anything
            // already in it, and the builder keeps the additions.
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        public fun m(color: Long, builder: StringBuilder, suffix: String) {
            // Appends the color's text form followed by the suffix; nothing is returned.
            builder.append(Color.toString_impl(color) as Any?)
            builder.append(suffix)
        }

        @JvmStatic
        public fun m(
            composer: ComposerImpl,
            content: ComposableLambdaImpl,
            contentComposer: ComposerImpl,
            changed: Int?,
            key: Int
        ) {
            // Runs the content with a SkippableUpdater around the composer, and only afterwards
            // opens the replaceable group for key.
            content.invoke(SkippableUpdater(composer), contentComposer, changed)
            composer.startReplaceableGroup(key)
        }

        @JvmStatic
        public fun m(modifier: Modifier, composer: ComposerImpl, changed: Int, isNode: Boolean, isParentNode: Boolean) {
            // Emits the Box and then closes two groups in order, isNode first and isParentNode
            // second, matching the nesting the caller opened.
            BoxKt.Box(modifier, composer, changed)
            composer.end(isNode)
            composer.end(isParentNode)
        }

        @JvmStatic
        public fun m(builder: StringBuilder, prefix: String, value: Long, suffix: String) {
            // Appends prefix, value and suffix to the caller's builder in place, without returning
            // a string.
            builder.append(prefix)
            builder.append(value)
            builder.append(suffix)
        }

        @JvmStatic
        public fun m(element: CoroutineContext.Element?) {
            // Returns normally only for null. Any non-null element raises ClassCastException.
            if (element != null) {
                throw ClassCastException()
            }
        }
    }
}
