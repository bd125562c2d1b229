/*
 * Captures the arguments of one Utf8.ImageCoilComponentScrollDepends call and repeats that call
 * whenever Compose invokes the object with a Composer, acting as the restart lambda for that
 * composable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordanor.android.base_ui.compose.stb.coil

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import kotlin.jvm.internal.Lambda
import okio.Utf8

/**
 * Every field is fixed at construction. isScrollingActive is passed on as a function, not as a
 * value read here, so the callee gets whatever it returns at the moment the callee calls it.
 */
class ImageCoilComponentScrollDependsLambda(
    private val modifier: Modifier,
    private val logoUrl: LogoUrlDto?,
    private val scaleType: ContentScale?,
    private val colorFilter: ColorFilter?,
    private val externalPlaceHolder: Function2<Composer, Int, Unit>?,
    private val isNeedUseMaxSize: Boolean,
    private val modForSuccess: Modifier,
    private val isScrollingActive: () -> Boolean,
    private val changed: Int,
    private val default: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * The flags argument is ignored. The stored changed value gets its lowest bit set through
     * updateChangedFlags before being passed on, and default is passed unchanged.
     */
    override operator fun invoke(composer: Composer, flags: Int) {
        Utf8.ImageCoilComponentScrollDepends(
            modifier,
            logoUrl,
            scaleType,
            colorFilter,
            externalPlaceHolder,
            isNeedUseMaxSize,
            modForSuccess,
            isScrollingActive,
            composer,
            updateChangedFlags(changed or 1),
            default,
        )
    }
}
