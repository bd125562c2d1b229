/*
 * Stores the arguments of one composable call and repeats that call whenever Compose invokes the
 * object with a Composer and flags, in the way a restart lambda does. The constructor that is used
 * fixes classId for the life of the object. invoke casts the loosely typed fields back to the
 * parameter types of the chosen callee, so what each field means depends on classId.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordanor.android.base_ui.compose.stb.coil

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import com.tordanor.android.vod_ui.presentation.stb.movies.compose.details.StbMoviesDetailsExpandedDescriptionScreenKt
import kotlin.jvm.internal.Lambda
import okio.Utf8

// One class backs two composable lambdas; classId selects which body runs.
class ImageCoilComponentLambda : Lambda<Unit>, Function2<Composer, Int, Unit> {

    /**
     * Set only by the constructors: 0 for the LogoUrlDto overload and 1 for the String overload.
     * invoke treats any value other than 0 as 1.
     */
    private val classId: Int
    private var modifier: Modifier? = null
    /**
     * For classId 1, logoUrl, scaleType and colorFilter hold the image, externalPlaceHolder and
     * scaleType strings, in that order, rather than the types their names suggest.
     */
    private var logoUrl: Any? = null
    private var scaleType: Any? = null
    private var colorFilter: Any? = null
    private var crossFade: Boolean = false
    private var filterQuality: Int = 0
    private var changed: Int = 0
    private var default: Int = 0

    constructor(
        modifier: Modifier,
        logoUrl: LogoUrlDto?,
        contentScale: ContentScale?,
        colorFilter: ColorFilter?,
        crossFade: Boolean,
        filterQuality: Int,
        changed: Int,
        default: Int,
    ) : super(2) {
        this.classId = 0
        this.modifier = modifier
        this.logoUrl = logoUrl
        this.scaleType = contentScale
        this.colorFilter = colorFilter
        this.crossFade = crossFade
        this.filterQuality = filterQuality
        this.changed = changed
        this.default = default
    }

    /**
     * The stored slot order differs from the parameter order, as the assignments below show.
     * invoke reads the values back in the same slot order, so the callee still gets image,
     * externalPlaceHolder, scaleType.
     */
    constructor(
        image: String?,
        externalPlaceHolder: String?,
        scaleType: String?,
        crossFade: Boolean,
        modifier: Modifier,
        filterQuality: Int,
        changed: Int,
        default: Int,
    ) : super(2) {
        this.classId = 1
        this.logoUrl = image
        this.scaleType = externalPlaceHolder
        this.colorFilter = scaleType
        this.crossFade = crossFade
        this.modifier = modifier
        this.filterQuality = filterQuality
        this.changed = changed
        this.default = default
    }

    /**
     * The flags argument is ignored. The stored changed value is passed through updateChangedFlags
     * with its lowest bit set, so the callee is told to recompose instead of skipping. default is
     * passed on unchanged.
     */
    override operator fun invoke(composer: Composer, flags: Int) {
        when (this.classId) {
            // modifier!! cannot throw here, because both constructors assign a non-null Modifier.
            0 -> Utf8.ImageCoilComponent_5jETZwI(
                modifier!!,
                logoUrl as LogoUrlDto?,
                scaleType as ContentScale?,
                colorFilter as ColorFilter?,
                crossFade,
                filterQuality,
                composer,
                updateChangedFlags(changed or 1),
                default,
            )

            else -> StbMoviesDetailsExpandedDescriptionScreenKt.StbVodDetailsExpandedDescriptionTextContent(
                logoUrl as String?,
                scaleType as String?,
                colorFilter as String?,
                crossFade,
                modifier!!,
                filterQuality,
                composer,
                updateChangedFlags(changed or 1),
                default,
            )
        }
    }
}
