package com.tordanor.android.base_ui.compose.stb.coil

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import kotlin.jvm.internal.Lambda
import okio.Utf8

/**
 * Holds every argument of an ImageCoilComponentNoOptimizing_MqR_F_0 call and repeats the call with
 * them each time it is invoked.
 */
class ImageCoilComponentNoOptimizingSecondLambda(
    private val modifier: Modifier,
    private val logoUrl: LogoUrlDto?,
    private val scaleType: ContentScale?,
    private val colorFilter: ColorFilter?,
    private val externalPlaceHolder: Function2<Composer, Int, Unit>?,
    private val isNeedUseMaxSize: Boolean,
    private val isCrossFadeEnable: Boolean,
    private val modForSuccess: Modifier,
    private val filterQuality: Int,
    private val changed: Int,
    private val default: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * flags is ignored. The stored changed mask gets its lowest bit set before updateChangedFlags
     * passes it on.
     */
    override operator fun invoke(composer: Composer, flags: Int) {
        Utf8.ImageCoilComponentNoOptimizing_MqR_F_0(
            modifier,
            logoUrl,
            scaleType,
            colorFilter,
            externalPlaceHolder,
            isNeedUseMaxSize,
            isCrossFadeEnable,
            modForSuccess,
            filterQuality,
            composer,
            EffectsKt.updateChangedFlags(changed or 1),
            default,
        )
    }
}
