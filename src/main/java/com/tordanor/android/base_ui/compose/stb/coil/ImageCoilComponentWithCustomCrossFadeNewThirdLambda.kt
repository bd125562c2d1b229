/*
 * Stores the arguments of one of two composable calls and repeats the chosen call with a given
 * Composer, as a restart lambda does. The first constructor targets
 * Utf8.ImageCoilComponentWithCustomCrossFadeNew and the second targets
 * CoilLoader.StbMainScreenPreviewImage. Both share one set of loosely typed fields, so invoke
 * casts each field back according to classId. Nothing in the object changes after construction, so
 * repeated invocations pass the same values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordanor.android.base_ui.compose.stb.coil

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_ui.compose.CoilLoader
import com.tordanor.media_ui.players.exo.Exo2Player
import com.tordanor.media_ui.presentation.stb.StbMediaViewModel
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KFunction
import okio.Utf8

// One class backs two composable lambdas; classId selects which body runs.
class ImageCoilComponentWithCustomCrossFadeNewThirdLambda : Lambda<Unit>, Function2<Composer, Int, Unit> {

    /**
     * Either 0 or 1, fixed by the constructor. invoke runs the preview-image call for any value
     * other than 0.
     */
    private val classId: Int
    /**
     * For classId 1, modifier, logoUrl, scaleType and colorFilter carry mediaItemData,
     * mediaViewModel, exo2Player and currentResizeParam. The two Booleans carry
     * isPlayerControllersShown and isNeedUseMaxSizeForLoading.
     */
    private var modifier: Any? = null
    private var logoUrl: Any? = null
    private var scaleType: Any? = null
    private var colorFilter: Any? = null
    private var isNeedUseMaxSize: Boolean = false
    private var isNeedOverlay: Boolean = false
    private var errorDrawableId: Int = 0
    private var changed: Int = 0
    private var default: Int = 0

    constructor(
        modifier: Modifier,
        logoUrl: LogoUrlDto?,
        scaleType: ContentScale?,
        colorFilter: ColorFilter?,
        isNeedUseMaxSize: Boolean,
        isNeedOverlay: Boolean,
        errorDrawableId: Int,
        changed: Int,
        default: Int,
    ) : super(2) {
        this.classId = 0
        this.modifier = modifier
        this.logoUrl = logoUrl
        this.scaleType = scaleType
        this.colorFilter = colorFilter
        this.isNeedUseMaxSize = isNeedUseMaxSize
        this.isNeedOverlay = isNeedOverlay
        this.errorDrawableId = errorDrawableId
        this.changed = changed
        this.default = default
    }

    /**
     * This overload is told apart from the first by its parameter types: BaseIdEntity? instead of
     * Modifier first, then Int, StbMediaViewModel and Exo2Player. A null first argument can only
     * match here, because the first constructor takes a non-null Modifier.
     */
    constructor(
        mediaItemData: BaseIdEntity?,
        errorDrawableId: Int,
        mediaViewModel: StbMediaViewModel,
        exo2Player: Exo2Player,
        currentResizeParam: KFunction<*>,
        isPlayerControllersShown: Boolean,
        isNeedUseMaxSizeForLoading: Boolean,
        changed: Int,
        default: Int,
    ) : super(2) {
        this.classId = 1
        this.modifier = mediaItemData
        this.errorDrawableId = errorDrawableId
        this.logoUrl = mediaViewModel
        this.scaleType = exo2Player
        this.colorFilter = currentResizeParam
        this.isNeedUseMaxSize = isPlayerControllersShown
        this.isNeedOverlay = isNeedUseMaxSizeForLoading
        this.changed = changed
        this.default = default
    }

    /**
     * The flags argument is ignored. The stored changed value gets its lowest bit set through
     * updateChangedFlags, and default is passed unchanged to either callee.
     */
    override operator fun invoke(composer: Composer, flags: Int) {
        if (this.classId == 0) {
            Utf8.ImageCoilComponentWithCustomCrossFadeNew(
                this.modifier as Modifier,
                this.logoUrl as LogoUrlDto?,
                this.scaleType as ContentScale?,
                this.colorFilter as ColorFilter?,
                this.isNeedUseMaxSize,
                this.isNeedOverlay,
                this.errorDrawableId,
                composer,
                updateChangedFlags(changed or 1),
                default,
            )
        } else {
            // The casts to StbMediaViewModel and Exo2Player are non-null. They hold because the
            // second constructor requires non-null values for both.
            CoilLoader.StbMainScreenPreviewImage(
                this.modifier as BaseIdEntity?,
                this.errorDrawableId,
                this.logoUrl as StbMediaViewModel,
                this.scaleType as Exo2Player,
                this.colorFilter as KFunction<*>,
                this.isNeedUseMaxSize,
                this.isNeedOverlay,
                composer,
                updateChangedFlags(changed or 1),
                default,
            )
        }
    }
}
