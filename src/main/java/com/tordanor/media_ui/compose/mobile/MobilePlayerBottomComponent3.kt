/*
 * Renders one of three player layouts: a control column with top content and a seek bar, and two
 * image cards that show payment state plus either MobileCardProgressIndicator or, in portrait,
 * MobileGeoBlockComponent. Each public constructor packs its own differently typed arguments into
 * the same eight untyped fields. Both invoke overloads cast those fields back according to
 * classId. The AnimatedVisibilityScope overload draws only the id-0 column, while the
 * BoxWithConstraintsScope overload draws the id-1 card, and for any other id the id-2 card. A
 * field's meaning therefore depends on which constructor built the instance, so every cast must
 * follow that constructor's argument order.
 */
package com.tordanor.media_ui.compose.mobile

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.tordanor.android.base_core.domain.content_set.PurchaseInfo
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto
import com.tordanor.media_ui.compose.StbPLayerExtendedStateController
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler
import com.tordanor.media_ui.compose.mobile.controllers.VisibilityState
import com.tordanor.media_ui.compose.mobile.player_buttons.PlayerButtonsFeatureParams

// Holds three composable contents; classId selects one, and the fields carry different values for each of them
class MobilePlayerBottomComponent3 private constructor(
    private val classId: Int,
    private val visibilityState: Any?,
    private val playerStateHandler: Any?,
    private val getIsSelectedFavorite: Any?,
    private val playerFeatureButtonsParams: Any?,
    private val extendedStateController: Any?,
    private val isMaximize: Boolean,
    private val isPortrait: Boolean,
) {
    /**
     * Id 0: the fields keep the meanings their names suggest, and only the AnimatedVisibilityScope
     * invoke reads them.
     */
    constructor(
        playerStateHandler: MobilePlayerStateHandler,
        visibilityState: VisibilityState,
        extendedStateController: StbPLayerExtendedStateController,
        playerFeatureButtonsParams: PlayerButtonsFeatureParams,
        getIsSelectedFavorite: () -> Unit,
        isMaximize: Boolean,
        isPortrait: Boolean,
    ) : this(
        0,
        visibilityState,
        playerStateHandler,
        getIsSelectedFavorite,
        playerFeatureButtonsParams,
        extendedStateController,
        isMaximize,
        isPortrait,
    )

    /**
     * Id 1 mapping: visibilityState holds purchaseInfo, playerStateHandler holds overlay,
     * getIsSelectedFavorite holds image, playerFeatureButtonsParams holds itemId and
     * extendedStateController holds audioLanguage.
     */
    constructor(
        isMaximize: Boolean,
        overlay: @Composable () -> Unit,
        purchaseInfo: PurchaseInfo,
        isPortrait: Boolean,
        audioLanguage: String?,
        itemId: Long?,
        image: String?,
    ) : this(
        1,
        purchaseInfo,
        overlay,
        image,
        itemId,
        audioLanguage,
        isMaximize,
        isPortrait,
    )

    /**
     * Id 2 mapping: visibilityState holds overlay, playerStateHandler holds content,
     * getIsSelectedFavorite holds fallback, playerFeatureButtonsParams holds image and
     * extendedStateController holds purchaseInfo.
     */
    constructor(
        content: (@Composable () -> Unit)?,
        overlay: @Composable () -> Unit,
        fallback: () -> Unit,
        purchaseInfo: PurchaseInfo,
        isMaximize: Boolean,
        isPortrait: Boolean,
        image: String?,
    ) : this(
        2,
        overlay,
        content,
        fallback,
        image,
        purchaseInfo,
        isMaximize,
        isPortrait,
    )

    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
    ) {
        // Only id 0 produces UI in this overload; instances built with id 1 or 2 emit nothing
        // here.
        when (classId) {
            0 -> {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    MobilePlayerBottomComponentTopContent(
                        playerStateHandler as MobilePlayerStateHandler,
                        visibilityState as VisibilityState,
                        extendedStateController as StbPLayerExtendedStateController,
                        playerFeatureButtonsParams as PlayerButtonsFeatureParams,
                        getIsSelectedFavorite as () -> Unit,
                        isMaximize,
                    )
                    val popUpLinesOffset = getAppDimens().value16dp
                    // The seek bar sits flush at the bottom only when the screen is portrait and
                    // minimize is enabled, for example in portrait with minimize on it gets 0dp.
                    // In landscape it gets 16dp even with minimize enabled.
                    val bottomOffset =
                        if (isPortrait && (playerFeatureButtonsParams as PlayerButtonsFeatureParams).isMinimizeEnabled) 0.dp else getAppDimens().value16dp

                    // Sits below the top content, inset 16dp on both sides so it lines up with the
                    // pop-up lines.
                    MobilePlayerSeekBarComponent(
                        playerStateHandler as MobilePlayerStateHandler,
                        Modifier.padding(start = popUpLinesOffset, end = popUpLinesOffset, bottom = bottomOffset),
                        visibilityState as VisibilityState,
                    )
                }
            }

            else -> {}
        }
    }

    @Composable
    operator fun invoke(boxWithConstraintsScope: BoxWithConstraintsScope) {
        // Delegates into a receiver function so the body can read maxWidth and maxHeight and use
        // align directly.
        boxWithConstraintsScope.boxWithConstraintsContent()
    }

    @Composable
    private fun BoxWithConstraintsScope.boxWithConstraintsContent() {
        // Box size in pixels, used to request an image of matching size
        val widthPx = (maxWidth.value * getAppDimens().density).toInt()
        // toInt truncates, so a 120.3dp height at density 2.0 gives 240.6 and becomes 240 px.
        val heightPx = (maxHeight.value * getAppDimens().density).toInt()

        when (classId) {
            // Reads the fields by the id-1 constructor's mapping.
            1 -> {
                // remember is keyed on the size and image, so the URL follows later changes to the
                // constraints or the image.
                val optimisedImage = remember(heightPx, widthPx, getIsSelectedFavorite) {
                    // A null image is passed as an empty string rather than null.
                    formUrlByViewSize(heightPx, widthPx, (getIsSelectedFavorite as String?) ?: "")
                }
                // A maximized card gets corners rounded to 8dp, while the minimized card fills the
                // box with square edges.
                val shapeModifier = if (isMaximize) {
                    Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(getAppDimens().value8dp))
                } else {
                    Modifier
                        .fillMaxSize()
                }
                // Crop fills the box while keeping the aspect ratio, and crossfade is off. The
                // fallback is built from bottomCardOverlay using the background2 colour and an 8dp
                // radius.
                ImageCoilComponentNoOptimizing(
                    modifier = shapeModifier,
                    model = LogoUrlDto(optimisedImage),
                    contentScale = ContentScale.Crop,
                    overlay = playerStateHandler as (@Composable () -> Unit),
                    crossfade = false,
                    fallback = bottomCardOverlay(
                        getMobileAppColors().dynamicColors.background2,
                        getAppDimens().value8dp,
                    ),
                )

                // The payment badge is pinned top-left, 12dp down, with isPortrait passed as the
                // second positional argument.
                MobilePaymentState(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(top = getAppDimens().value12dp),
                    purchaseInfo = visibilityState as PurchaseInfo,
                    isPortrait,
                )
                // The card is inset 24dp on each side and 12dp from the bottom, and a null audio
                // language is passed as an empty string.
                MobileCardProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(
                            start = getAppDimens().value24dp,
                            end = getAppDimens().value24dp,
                            bottom = getAppDimens().value12dp,
                        ),
                    playItemId = playerFeatureButtonsParams as Long?,
                    audioLanguage = (extendedStateController as String?) ?: "",
                )
            }

            else -> {
                // Every id except 1 lands here and is read with the id-2 mapping, where
                // playerFeatureButtonsParams holds the image and also keys the remembered URL.
                val optimisedImage = remember(heightPx, widthPx, playerFeatureButtonsParams) {
                    formUrlByViewSize(heightPx, widthPx, (playerFeatureButtonsParams as String?) ?: "")
                }
                (playerStateHandler as (@Composable () -> Unit)?)?.invoke()
                // FillBounds stretches the image to the box, unlike the id-1 Crop, and the image
                // is drawn after the optional content above it.
                ImageCoilComponentScrollDepends(
                    modifier = Modifier.fillMaxSize(),
                    model = LogoUrlDto(optimisedImage),
                    contentScale = ContentScale.FillBounds,
                    overlay = visibilityState as (@Composable () -> Unit),
                    imageModifier = Modifier,
                    fallback = getIsSelectedFavorite as () -> Unit,
                )

                // This call passes isMaximize positionally where the id-1 card passes isPortrait,
                // and it places the badge 8dp from the top.
                MobilePaymentState(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(top = getAppDimens().value8dp),
                    purchaseInfo = extendedStateController as PurchaseInfo,
                    isMaximize,
                )
                // MobileGeoBlockComponent is added only in portrait.
                if (isPortrait) {
                    MobileGeoBlockComponent()
                }
            }

        }
    }
}
