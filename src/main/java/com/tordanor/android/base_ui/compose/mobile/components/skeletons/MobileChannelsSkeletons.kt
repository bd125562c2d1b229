/*
 * Builds grey placeholder layouts for several channel screen shapes, made of rounded boxes in one
 * colour with a shimmer modifier on their containers. Each composable reads the screen size in dp
 * from LocalConfiguration, sizes its cards from the width with the card-size helpers for the
 * recommended channel type, and then works out how many rows and cards fit. Rows and columns are
 * counted as Floats and turned into Ints with ceil or round, so a different count gives a
 * different overflow at the edges. The composables share no state: each one reads the
 * configuration and getAppDimens on its own. The two that take a title and a back callback draw
 * MobileBaseHeaderPart above their grid.
 */
package com.tordanor.android.base_ui.compose.mobile.components.skeletons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import kotlin.math.ceil
import kotlin.math.round

import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_ui.compose.common.colorB3B3B3
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.MobileBaseHeaderPart
import com.tordanor.android.base_ui.compose.mobile.components.cards.isPortrait
import com.tordanor.android.base_ui.compose.mobile.components.cards.getCardSizeForChannelTypePlayer
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardHeightByCardWidth
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardWidthPercentFromTotalByType
import com.tordanor.android.base_ui.compose.mobile.components.cards.isTablet

/**
 * Draws a stack of groups, each a header bar above one row of recommended-size cards, starting
 * 64dp or 10dp from the top depending on isSearchActive. The number of groups and cards is
 * recomputed from the screen size on each composition.
 */
@Composable
fun MobileChannelsMainScreenSkeleton(isSearchActive: Boolean) {
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val type = SourceDataType.TvChannelRecommendedType
    // The helper's result is multiplied by the screen width, so the card width scales with the
    // device, and the height is then derived from that width for the same type, which keeps the
    // card's proportions.
    val cardWidthRecommended: Dp = getMobileCardWidthPercentFromTotalByType(type) * screenWidth
    val cardHeightRecommended: Dp = getMobileCardHeightByCardWidth(type, cardWidthRecommended)

    // The pair's first value is used as the header bar width and its second as its height, both in
    // dp. The second value is also added as a plain Float into the row-height sum below.
    val headerSize = getSkeletonsHeaderItemSize()
    // The outer Box fills the screen and carries the shimmer, and the inner Box's top padding
    // moves the whole grid lower while search is active.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .shimmer(),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
                .fillMaxWidth()
                .padding(
                    top = if (isSearchActive) getAppDimens().value64dp else getAppDimens().value10dp,
                    start = getAppDimens().value16dp,
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // enough header + card rows to cover the screen height
            val rowsCount =
                ceil(LocalConfiguration.current.screenHeightDp / (headerSize.second + cardHeightRecommended.value + getAppDimens().value36dp.value)).toInt()
            // ceil rounds up so the cards span at least the full width. For example, a 360dp
            // screen with 150dp cards gives 2.4, and that becomes 3 cards per row.
            val columnItemsCount = ceil(screenWidth / cardWidthRecommended).toInt()

            // IntrinsicSize.Min makes the column take the smallest height its children allow, and
            // this Column applies shimmer a second time inside the outer one.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .shimmer(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // Each pass emits one group: a gap (except before the first), a header bar, a 12dp
                // gap, then a card row.
                for (i in 0 until rowsCount) {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The 24dp gap goes only between groups, so the first header sits right at
                        // the top padding.
                        if (i != 0) Spacer(modifier = Modifier.height(getAppDimens().value24dp))
                        Box(
                            Modifier
                                .width(headerSize.first.dp)
                                .height(headerSize.second.dp)
                                .background(
                                    colorB3B3B3,
                                    RoundedCornerShape(getAppDimens().value8dp)
                                )
                        )
                        Spacer(modifier = Modifier.height(getAppDimens().value12dp))

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            for (j in 0 until columnItemsCount) {
                                Box(
                                    modifier = Modifier
                                        .height(cardHeightRecommended)
                                        .width(cardWidthRecommended)
                                        .background(
                                            colorB3B3B3,
                                            RoundedCornerShape(getAppDimens().value8dp)
                                        )
                                )
                                if (columnItemsCount != j) {
                                    Spacer(modifier = Modifier.width(getAppDimens().value8dp))
                                }
                            }
                        }
                    }
                }

            }
        }
    }
}

/**
 * Draws one strip of favourite-size cards, then a full-width 40dp bar, then a grid of
 * recommended-size cards. The grid is inset by 16dp on both sides, and its top padding depends on
 * isSearchActive.
 */
@Composable
fun MobileChannelsMainGridScreenSkeleton(isSearchActive: Boolean) {
    val isPortrait = isPortrait()
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val type = SourceDataType.TvChannelRecommendedType
    val cardWidthRecommended: Dp = getMobileCardWidthPercentFromTotalByType(type) * screenWidth
    val cardHeightRecommended: Dp = getMobileCardHeightByCardWidth(type, cardWidthRecommended)

    // Tablets take their strip card size from the player card helper. Phones size it from the
    // favourite channel type and the screen width, and toInt drops the fraction, so 123.7dp
    // becomes 123dp.
    val cardSize: IntSize = if (isTablet()) {
        getCardSizeForChannelTypePlayer()
    } else {
        val screenWidth = LocalConfiguration.current.screenWidthDp.dp
        val type = SourceDataType.TvChannelFavoriteType
        val cardWidth: Dp = getMobileCardWidthPercentFromTotalByType(type) * screenWidth
        val cardHeight: Dp = getMobileCardHeightByCardWidth(type, cardWidth)
        IntSize(cardWidth.value.toInt(), cardHeight.value.toInt())
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                top = if (isSearchActive) getAppDimens().value64dp else getAppDimens().value10dp
            )
            .shimmer(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier.padding(start = getAppDimens().value16dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The strip count divides the full screen width by the card width and rounds up. For
            // example, 360dp / 110dp = 3.27, which gives 4 cards, and each card is followed by an
            // 8dp spacer.
            val favoriteRowsCount = ceil(screenWidth / cardSize.width.dp).toInt()
            for (j in 0 until favoriteRowsCount) {
                Box(
                    Modifier
                        .width(cardSize.width.dp)
                        .height(cardSize.height.dp)
                        .background(
                            colorB3B3B3,
                            RoundedCornerShape(getAppDimens().value8dp)
                        )
                )
                Spacer(modifier = Modifier.width(getAppDimens().value8dp))
            }
        }
        Spacer(modifier = Modifier.height(getAppDimens().value16dp))

        // This Spacer is used as a visible bar. Because padding comes before height and
        // background, the grey fill is inset 16dp from each side rather than spanning the full
        // width.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = getAppDimens().value16dp)
                .height(getAppDimens().value40dp)
                .background(
                    colorB3B3B3,
                    RoundedCornerShape(getAppDimens().value8dp)
                )
        )
        Spacer(modifier = Modifier.height(getAppDimens().value16dp))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = getAppDimens().value16dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The row count divides the screen height by the card height alone, without the 8dp
            // row gaps. For example, 800 / 100 gives 8 rows.
            val rowsCount =
                ceil(LocalConfiguration.current.screenHeightDp / (cardHeightRecommended.value)).toInt()

            for (i in 0 until rowsCount) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The 32dp is taken off the width before dividing, which matches the 16dp side
                    // padding of the grid. kotlin.math.round rounds to the nearest whole number
                    // with ties going to even. For example, (360 - 32) / 150 = 2.19 gives 2 cards,
                    // and (360 - 32) / 120 = 2.73 gives 3.
                    val columnItemsCount =
                        round((screenWidth - getAppDimens().value32dp) / cardWidthRecommended).toInt()
                    for (j in 0 until columnItemsCount) {
                        Box(
                            modifier = Modifier
                                .width(cardWidthRecommended)
                                .height(cardHeightRecommended)
                                .background(
                                    colorB3B3B3,
                                    RoundedCornerShape(getAppDimens().value8dp)
                                )
                        )
                        if (j != columnItemsCount) {
                            Spacer(modifier = Modifier.width(getAppDimens().value8dp))
                        }
                    }
                }
                // An 8dp gap follows every row, including the last one.
                Spacer(modifier = Modifier.height(getAppDimens().value8dp))
            }

        }
    }
}

/**
 * Draws the titled header with its back action, then a grid of recommended-size cards starting
 * 64dp down and 16dp in from the start edge. Header and grid are siblings in one top-start Box, so
 * the padding is what keeps them apart.
 */
@Composable
fun MobileChannelsGridScreenSkeleton(name: String, backClick: () -> Unit) {
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val type = SourceDataType.TvChannelRecommendedType
    val cardWidthRecommended: Dp = getMobileCardWidthPercentFromTotalByType(type) * screenWidth
    val cardHeightRecommended: Dp = getMobileCardHeightByCardWidth(type, cardWidthRecommended)

    val headerSize = getSkeletonsHeaderItemSize()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .shimmer(),
        contentAlignment = Alignment.TopStart
    ) {
        // getHeaderHeight always returns 1f here, whatever the layout.
        MobileBaseHeaderPart(
            title = name,
            getHeaderHeight = { 1f },
            backClick = backClick
        )

        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
                .fillMaxWidth()
                .padding(
                    top = getAppDimens().value64dp,
                    start = getAppDimens().value16dp,
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Box(
                modifier = Modifier
                    .width(headerSize.first.dp)
                    .height(headerSize.second.dp)
            )
            // The row count uses the card height plus the 8dp gap drawn before each row. For
            // example, 800 / (100 + 8) = 7.4, which becomes 8 rows.
            val rowsCount =
                ceil(LocalConfiguration.current.screenHeightDp / (cardHeightRecommended.value + getAppDimens().value8dp.value)).toInt()
            // The column count adds 16dp to each card width and rounds to nearest. For example,
            // 360 / (150 + 16) = 2.17 gives 2 cards, so wide leftover space can round down and
            // leave a gap at the end.
            val columnItemsCount = round(screenWidth / (cardWidthRecommended + getAppDimens().value16dp)).toInt()
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .shimmer(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                for (i in 0 until rowsCount) {
                    // The 8dp gap comes before each row, including the first, so the grid starts
                    // 8dp below the padded top.
                    Spacer(modifier = Modifier.height(getAppDimens().value8dp))

                    Row(
                        modifier = Modifier.fillMaxWidth(), //fillWidth
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        for (j in 0 until columnItemsCount) {
                            Box(
                                modifier = Modifier
                                    .height(cardHeightRecommended)
                                    .width(cardWidthRecommended)
                                    .background(
                                        colorB3B3B3,
                                        RoundedCornerShape(getAppDimens().value8dp)
                                    )
                            )
                            if (columnItemsCount != j) {
                                Spacer(modifier = Modifier.width(getAppDimens().value8dp))
                            }
                        }
                    }
                }

            }
        }
    }
}

/**
 * Draws the titled header, and at the bottom of the screen a wide banner, a 48dp bar and exactly
 * two rows of recommended-size cards. Everything is pushed down by a full-size Row with bottom
 * alignment.
 */
@Composable
fun MobileChannelsBundleGridScreenSkeleton(name: String, backClick: () -> Unit) {
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val type = SourceDataType.TvChannelRecommendedType
    val cardWidthRecommended: Dp = getMobileCardWidthPercentFromTotalByType(type) * screenWidth
    val cardHeightRecommended: Dp = getMobileCardHeightByCardWidth(type, cardWidthRecommended)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .shimmer(),
        contentAlignment = Alignment.TopStart
    ) {
        MobileBaseHeaderPart(
            title = name,
            getHeaderHeight = { 1f },
            backClick = backClick
        )

        // fillMaxHeight with Alignment.Bottom, together with the Column's Bottom arrangement,
        // anchors the placeholder block to the lower edge, while the header stays at the top of
        // the Box.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.Start
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .shimmer(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start,
            ) {
                // aspectRatio is applied to the full width before the padding, so the height is
                // the width divided by 2.25657. For example, a 360dp width gives about 159.5dp,
                // and the padding then narrows the grey fill by 16dp on each side.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(2.25657f)
                        .padding(horizontal = getAppDimens().value16dp)
                        .background(
                            colorB3B3B3,
                            RoundedCornerShape(getAppDimens().value8dp)
                        )
                        .align(Alignment.CenterHorizontally)
                )
                Spacer(modifier = Modifier.height(getAppDimens().value24dp))

                Box(
                    modifier = Modifier
                        .height(getAppDimens().value48dp)
                        .fillMaxWidth()
                        .padding(horizontal = getAppDimens().value16dp)
                        .background(
                            colorB3B3B3,
                            RoundedCornerShape(getAppDimens().value8dp)
                        )
                        .align(Alignment.CenterHorizontally)
                )
                Spacer(modifier = Modifier.height(getAppDimens().value8dp))

                // This uses the same card-plus-16dp rounding as the plain grid, so both give the
                // same card count on the same screen.
                val columnItemsCount =
                    round(screenWidth / (cardWidthRecommended + getAppDimens().value16dp)).toInt()

                // Only tablets get a 16dp start inset. Phone rows are centred by their arrangement
                // instead.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = if (isTablet()) getAppDimens().value16dp else 0.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The count is fixed at two rows, whatever the screen height, unlike the other
                    // skeletons, which fill the height.
                    for (i in 0 until 2) {
                        Spacer(modifier = Modifier.height(getAppDimens().value8dp))

                        Row(
                            modifier = Modifier.fillMaxWidth(), //fillWidth
                            horizontalArrangement = if (isTablet()) Arrangement.Start else Arrangement.Center,
                            verticalAlignment = Alignment.Top
                        ) {
                            for (j in 0 until columnItemsCount) {
                                // The last card in each row rounds only its start corners, so its
                                // end edge stays square, and every other card rounds all four
                                // corners.
                                Box(
                                    modifier = Modifier
                                        .height(cardHeightRecommended)
                                        .width(cardWidthRecommended)
                                        .background(
                                            colorB3B3B3,
                                            if (columnItemsCount - 1 == j)
                                                RoundedCornerShape(
                                                    topStart = getAppDimens().value8dp,
                                                    bottomStart = getAppDimens().value8dp
                                                )
                                            else
                                                RoundedCornerShape(getAppDimens().value8dp)
                                        )
                                )
                                // A spacer is added only between cards, so no gap trails the last
                                // card, which keeps centred phone rows balanced.
                                if (j < columnItemsCount - 1) {
                                    Spacer(modifier = Modifier.width(getAppDimens().value8dp))
                                }
                            }

                        }
                    }

                }
            }
        }
    }
}

/** Placeholder for a titled grid of content (live events, movies) with a back action. */
@Composable
fun MobileExtrasGridScreenSkeleton(name: String, backClick: () -> Unit) = MobileChannelsGridScreenSkeleton(name, backClick)
