/*
 * Wraps a single ImageCoilComponentNoOptimizing call as a zero-argument composable, so it can be
 * passed wherever a @Composable () -> Unit is expected.
 */
package com.tordanor.android.base_ui.compose.stb.coil

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.layout.ContentScale

/**
 * Holds every argument of an ImageCoilComponentNoOptimizing call and repeats the call with
 * them each time it is invoked.
 */
class ImageCoilComponentNoOptimizingSecondLambda(
    private val modifier: Modifier,
    private val logoUrl: LogoUrlDto?,
    private val scaleType: ContentScale?,
    private val colorFilter: ColorFilter?,
    private val externalPlaceHolder: (@Composable () -> Unit)?,
    private val isNeedUseMaxSize: Boolean,
    private val isCrossFadeEnable: Boolean,
    private val modForSuccess: Modifier,
    private val filterQuality: FilterQuality,
    private val changed: Int,
    private val default: Int,
) : @Composable () -> Unit {

    /**
     * The fields are read-only and set once, so every invocation composes with the same arguments;
     * different values need a new instance. changed and default are stored but not passed to the
     * call.
     */
    @Composable
    override operator fun invoke() {
        ImageCoilComponentNoOptimizing(
            modifier,
            logoUrl,
            scaleType,
            colorFilter,
            externalPlaceHolder,
            isNeedUseMaxSize,
            isCrossFadeEnable,
            modForSuccess,
            filterQuality,
        )
    }
}
