/*
 * Captures the arguments of either Utf8.ImageGlideComponentNoOptimizing or
 * Utf8.ImageCoilComponentNoOptimizingNew and repeats that call when Compose invokes the object
 * with a Composer. Both callees take the same argument list, starting with the changed flags,
 * default and composer. The stored fields are therefore passed identically, and only classId
 * decides which callee runs.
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

// One class backs two composable lambdas; classId selects which body runs.
class ImageGlideComponentNoOptimizingLambda : Lambda<Unit>, Function2<Composer, Int, Unit> {

    /**
     * 0 runs the ImageGlideComponentNoOptimizing call and any other value runs the
     * ImageCoilComponentNoOptimizingNew call; it is set once by the constructor.
     */
    private val classId: Int
    private var modifier: Modifier? = null
    private var logoUrl: LogoUrlDto? = null
    private var scaleType: ContentScale? = null
    private var colorFilter: ColorFilter? = null
    private var externalPlaceHolder: Function2<Composer, Int, Unit>? = null
    private var isNeedUseMaxSize: Boolean = false
    private var changed: Int = 0
    private var default: Int = 0

    constructor(
        modifier: Modifier,
        logoUrl: LogoUrlDto?,
        scaleType: ContentScale?,
        colorFilter: ColorFilter?,
        isNeedUseMaxSize: Boolean,
        externalPlaceHolder: Function2<Composer, Int, Unit>?,
        changed: Int,
        default: Int,
    ) : super(2) {
        this.classId = 0
        this.modifier = modifier
        this.logoUrl = logoUrl
        this.scaleType = scaleType
        this.colorFilter = colorFilter
        this.isNeedUseMaxSize = isNeedUseMaxSize
        this.externalPlaceHolder = externalPlaceHolder
        this.changed = changed
        this.default = default
    }

    /**
     * Same parameter types as the first constructor, but with externalPlaceHolder and
     * isNeedUseMaxSize swapped, and that order alone selects the constructor. Example: (modifier,
     * url, scale, filter, true, null, 0, 0) matches only the first constructor and gives classId
     * 0. (modifier, url, scale, filter, null, true, 0, 0) gives classId 1.
     */
    constructor(
        modifier: Modifier,
        logoUrl: LogoUrlDto?,
        scaleType: ContentScale?,
        colorFilter: ColorFilter?,
        externalPlaceHolder: Function2<Composer, Int, Unit>?,
        isNeedUseMaxSize: Boolean,
        changed: Int,
        default: Int,
    ) : super(2) {
        this.classId = 1
        this.modifier = modifier
        this.logoUrl = logoUrl
        this.scaleType = scaleType
        this.colorFilter = colorFilter
        this.externalPlaceHolder = externalPlaceHolder
        this.isNeedUseMaxSize = isNeedUseMaxSize
        this.changed = changed
        this.default = default
    }

    /**
     * The flags argument is ignored. Both calls receive changed with its lowest bit set through
     * updateChangedFlags.
     */
    override operator fun invoke(composer: Composer, flags: Int) {
        if (this.classId == 0) {
            Utf8.ImageGlideComponentNoOptimizing(
                updateChangedFlags(changed or 1),
                default,
                composer,
                this.modifier as Modifier,
                this.colorFilter,
                this.scaleType,
                this.logoUrl,
                this.externalPlaceHolder,
                this.isNeedUseMaxSize,
            )
        } else {
            Utf8.ImageCoilComponentNoOptimizingNew(
                updateChangedFlags(changed or 1),
                default,
                composer,
                this.modifier as Modifier,
                this.colorFilter,
                this.scaleType,
                this.logoUrl,
                this.externalPlaceHolder,
                this.isNeedUseMaxSize,
            )
        }
    }
}
