/*
 * Picks and shows the background image for a selected preview item inside a BoxWithConstraints
 * scope. The constructor captures the entity, an optional position index and a variant switch.
 * invoke reads the box's maximum size and converts it to pixels. It then passes that size, with
 * the URL field matching the entity's concrete type, to ViewGroupUtils.formUrlByViewSize, and
 * hands the result and a placeholder drawable to Utf8.ImageCoilComponentWithCustomCrossFadeNew.
 * The two variants differ in how dp become pixels, whether device type and orientation choose the
 * field, how tall the image is drawn, and whether each type branch is wrapped in a composition
 * group.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.foundation.layout.BoxWithConstraintsScopeImpl
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.tordanor.android.base_ui.common.ViewGroupUtils

import coil.util._Lifecycles
import coil.util._Logs

import com.tordanor.android.base_core.domain.BaseCategory
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.media.BannersContentEntity
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowDashboardEpisode
import com.tordanor.android.base_ui.compose.common.getBundleBgId
import com.tordanor.android.base_ui.compose.common.getCategoryBgId
import com.tordanor.android.base_ui.compose.mobile.components.cards.isTablet
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto
import com.thundernettvgo.android.R

import kotlin.jvm.internal.Lambda

import okio.Utf8

/**
 * Holds only immutable constructor values, so each invoke rebuilds the image and placeholder from
 * the captured entity, the index and the current box constraints.
 */
class MobilePreviewItemBgImageLambda(
    val selectedEntity: BaseIdEntity,
    val index: Int?,
    val classId: Int,
) : Lambda<Unit>(3),
    Function3<BoxWithConstraintsScopeImpl, Composer, Int, Unit> {
    /**
     * i is the caller's change bitmask for the arguments, and it decides below whether the body
     * may be skipped.
     */
    override fun invoke(
        boxScope: BoxWithConstraintsScopeImpl,
        composer: Composer,
        i: Int,
    ) {
        // Stays null when the entity type matches no branch, so the image component then receives
        // LogoUrlDto(null). In the STB variant this includes PartnerProductItem, which that when
        // has no branch for.
        var image: Any? = null
        // Placeholder handed to the image component. Only the BundleItem and PartnerProductItem
        // branches replace it.
        var defaultPlaceHolderId = R.drawable.black_rectangle_shape
        // classId 0 renders the mobile/tablet variant, any other value the STB variant
        when (classId) {
            0 -> {
                // When the bits for boxScope are all clear, the composer is asked whether the
                // scope changed, and 4 (changed) or 2 (unchanged) is OR-ed in. Otherwise the
                // caller's bits are used as they are.
                if (i and 0xE == 0) {
                    i or if ((composer as ComposerImpl).changed(boxScope)) 4 else 2
                } else {
                    i
                }.let {
                    // The body is skipped only when the masked flags equal 0x12 and the composer
                    // reports skipping. For example, i = 0 with an unchanged scope gives 2, whose
                    // masked value is 2, so the body runs.
                    if (it and 0x5B == 0x12 && composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                // Converts the dp bound to pixels with the app's density, e.g. 200 dp at density
                // 2.75 gives 550.0 px. The later toInt truncates, so 201 dp gives 552 rather than
                // 552.75.
                val maxHeightPx = boxScope.run {
                    maxHeight.value * _Logs.getAppDimens(composer).density
                }
                val maxWidthPx = boxScope.run {
                    maxWidth.value * _Logs.getAppDimens(composer).density
                }

                // Each type branch wraps its work in its own replaceable group with a distinct
                // key, so the composer can tell branches apart when the selected entity changes
                // type. Every start must be matched by its end before the branch is left.
                when (selectedEntity) {
                    is BannersContentEntity -> {
                        composer.startReplaceableGroup(-1479769750)
                        // Tablets and landscape phones get the wide image, and only a phone in
                        // portrait gets the upright one. The same test is used in the Movie,
                        // TvShow, LiveEvent, TvShowDashboardEpisode and PartnerProductItem
                        // branches.
                        if (isTablet(composer) || !_Lifecycles.isPortrait(composer).value) {
                            // Height is passed before width. A null URL field becomes an empty
                            // string, so formUrlByViewSize receives a non-null source here.
                            image = ViewGroupUtils.formUrlByViewSize(
                                maxHeightPx.toInt(),
                                maxWidthPx.toInt(),
                                selectedEntity.tabletBannerUrl ?: "",
                            )
                        } else {
                            image = ViewGroupUtils.formUrlByViewSize(
                                maxHeightPx.toInt(),
                                maxWidthPx.toInt(),
                                selectedEntity.mobileBannerUrl ?: "",
                            )
                        }
                        composer.endReplaceableGroup()
                    }
                    is Movie -> {
                        composer.startReplaceableGroup(-1479769007)
                        if (isTablet(composer) || !_Lifecycles.isPortrait(composer).value) {
                            image = ViewGroupUtils.formUrlByViewSize(
                                maxHeightPx.toInt(),
                                maxWidthPx.toInt(),
                                selectedEntity.imageBackgroundUrl ?: "",
                            )
                        } else {
                            image = ViewGroupUtils.formUrlByViewSize(
                                maxHeightPx.toInt(),
                                maxWidthPx.toInt(),
                                selectedEntity.img ?: "",
                            )
                        }
                        composer.endReplaceableGroup()
                    }
                    is TvShow -> {
                        composer.startReplaceableGroup(-1479768349)
                        if (isTablet(composer) || !_Lifecycles.isPortrait(composer).value) {
                            image = ViewGroupUtils.formUrlByViewSize(
                                maxHeightPx.toInt(),
                                maxWidthPx.toInt(),
                                selectedEntity.backgroundImageUrl ?: "",
                            )
                        } else {
                            image = ViewGroupUtils.formUrlByViewSize(
                                maxHeightPx.toInt(),
                                maxWidthPx.toInt(),
                                selectedEntity.portraitImageUrl ?: "",
                            )
                        }

                        composer.endReplaceableGroup()
                    }
                    is BaseCategory -> {
                        composer.startReplaceableGroup(-1479767672)
                        // No URL is built here: image takes whatever getCategoryBgId returns for
                        // the index, or an empty string when index is null, and the box size is
                        // not used.
                        image = index?.let {
                            getCategoryBgId(index)
                        } ?: ""
                        composer.endReplaceableGroup()
                    }
                    is LiveEvent -> {
                        composer.startReplaceableGroup(-1479767405)
                        if (isTablet(composer) || !_Lifecycles.isPortrait(composer).value) {
                            image = ViewGroupUtils.formUrlByViewSize(
                                maxHeightPx.toInt(),
                                maxWidthPx.toInt(),
                                selectedEntity.videoPosterUrl ?: "",
                            )
                        } else {
                            image = ViewGroupUtils.formUrlByViewSize(
                                maxHeightPx.toInt(),
                                maxWidthPx.toInt(),
                                selectedEntity.verticalPosterUrl ?: "",
                            )
                        }

                        composer.endReplaceableGroup()
                    }
                    is BundleItem -> {
                        composer.startReplaceableGroup(-1479766733)
                        image = ViewGroupUtils.formUrlByViewSize(
                            maxHeightPx.toInt(),
                            maxWidthPx.toInt(),
                            selectedEntity.coverImageUrl ?: "",
                        )
                        // A null index sets the placeholder to -1 instead of keeping the black
                        // rectangle. The STB branch instead keeps the default in that case.
                        defaultPlaceHolderId = index?.let {
                            getBundleBgId(index)
                        } ?: -1
                        composer.endReplaceableGroup()
                    }
                    is TvShowDashboardEpisode -> {
                        composer.startReplaceableGroup(-1479766298)
                        if (isTablet(composer) || !_Lifecycles.isPortrait(composer).value) {
                            image = ViewGroupUtils.formUrlByViewSize(
                                maxHeightPx.toInt(),
                                maxWidthPx.toInt(),
                                selectedEntity.episode.backgroundImageUrl ?: "",
                            )
                        } else {
                            image = ViewGroupUtils.formUrlByViewSize(
                                maxHeightPx.toInt(),
                                maxWidthPx.toInt(),
                                selectedEntity.episode.portraitImageUrl ?: "",
                            )
                        }
                        composer.endReplaceableGroup()
                    }
                    is PartnerProductItem -> {
                        // Both orientation cases load the same cover URL with the partners
                        // placeholder, so the tablet and orientation test does not change the
                        // result here.
                        composer.startReplaceableGroup(-1479765595)
                        if (isTablet(composer) || !_Lifecycles.isPortrait(composer).value) {
                            image = ViewGroupUtils.formUrlByViewSize(
                                maxHeightPx.toInt(),
                                maxWidthPx.toInt(),
                                selectedEntity.coverImageUrl ?: "",
                            )
                            defaultPlaceHolderId = R.drawable.partners_preview_placeholder
                        } else {
                            image = ViewGroupUtils.formUrlByViewSize(
                                maxHeightPx.toInt(),
                                maxWidthPx.toInt(),
                                selectedEntity.coverImageUrl ?: "",
                            )
                            defaultPlaceHolderId = R.drawable.partners_preview_placeholder
                        }

                        composer.endReplaceableGroup()
                    }
                    else -> {
                        // Unknown entity types still open and close an empty group, which keeps
                        // the group structure balanced. They leave image null and keep the default
                        // placeholder.
                        composer.startReplaceableGroup(-1479764912)
                        composer.endReplaceableGroup()
                    }
                }
                // The image fills the whole box and is cropped to cover it. The trailing integers
                // are passed unchanged as the component's flag arguments.
                Utf8.ImageCoilComponentWithCustomCrossFadeNew(
                    Modifier
                        .fillMaxWidth(1.0f)
                        .fillMaxHeight(1.0f),
                    LogoUrlDto(image),
                    ContentScale.Crop,
                    null,
                    true,
                    false,
                    defaultPlaceHolderId,
                    composer,
                    221568,
                    8,
                )
            }
            else -> {
                // Same skip test as in the mobile variant, run before any dimension lookup.
                if (i and 0xE == 0) {
                    i or if ((composer as ComposerImpl).changed(boxScope)) 4 else 2
                } else {
                    i
                }.let {
                    if (it and 0x5B == 0x12 && composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }

                // Pixels come from getPxByDpForImageScale on the app dimensions, not from
                // maxHeight times density as in the mobile variant.
                val maxHeightPx = boxScope.run {
                    _Logs.getStbAppColors(composer)
                    _Logs.getAppDimens(composer).let {
                        it.getPxByDpForImageScale(maxHeight)
                    }
                }
                val maxWidthPx = boxScope.run {
                    _Logs.getAppDimens(composer).getPxByDpForImageScale(maxWidth)
                }
                // Fraction of the box height the image fills. For a 600 px tall box, 0.833 gives
                // about 500 px, while banners set it to 1 and fill the box. The URL is still
                // requested for the full maxHeightPx.
                var aspectRatio = 0.833f
                // This variant has no tablet or orientation check and no composition groups. Each
                // handled type uses its wide image field, and LiveEvent uses videoPosterUrl.
                when (selectedEntity) {
                    is BannersContentEntity -> {
                        image = ViewGroupUtils.formUrlByViewSize(
                            maxHeightPx.toInt(),
                            maxWidthPx.toInt(),
                            selectedEntity.tabletBannerUrl ?: "",
                        )
                        aspectRatio = 1f
                    }
                    is Movie -> {
                        image = ViewGroupUtils.formUrlByViewSize(
                            maxHeightPx.toInt(),
                            maxWidthPx.toInt(),
                            selectedEntity.imageBackgroundUrl ?: "",
                        )
                    }
                    is TvShow -> {
                        image = ViewGroupUtils.formUrlByViewSize(
                            maxHeightPx.toInt(),
                            maxWidthPx.toInt(),
                            selectedEntity.backgroundImageUrl ?: "",
                        )
                    }
                    is BaseCategory -> {
                        image = index?.let {
                            getCategoryBgId(index)
                        } ?: ""
                    }
                    is LiveEvent -> {
                        image = ViewGroupUtils.formUrlByViewSize(
                            maxHeightPx.toInt(),
                            maxWidthPx.toInt(),
                            selectedEntity.videoPosterUrl ?: "",
                        )
                    }
                    is BundleItem -> {
                        image = ViewGroupUtils.formUrlByViewSize(
                            maxHeightPx.toInt(),
                            maxWidthPx.toInt(),
                            selectedEntity.coverImageUrl ?: "",
                        )
                        // Unlike the mobile variant, a null index leaves the black rectangle
                        // placeholder in place.
                        index?.let {
                            defaultPlaceHolderId = getBundleBgId(index)
                        }
                    }
                    is TvShowDashboardEpisode -> {
                        image = ViewGroupUtils.formUrlByViewSize(
                            maxHeightPx.toInt(),
                            maxWidthPx.toInt(),
                            selectedEntity.episode.backgroundImageUrl ?: "",
                        )
                    }
                }

                // Width fills the box, height is the chosen fraction of it, and the image is
                // cropped to fill that area.
                Utf8.ImageCoilComponentWithCustomCrossFadeNew(
                    Modifier
                        .fillMaxWidth(1.0f)
                        .fillMaxHeight(aspectRatio),
                    LogoUrlDto(image),
                    ContentScale.Crop,
                    null,
                    true,
                    false,
                    defaultPlaceHolderId,
                    composer,
                    24960,
                    40,
                )
            }
        }
    }
}
