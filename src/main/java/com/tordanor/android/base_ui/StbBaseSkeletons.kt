/*
 * Draws two empty loading placeholders as composable lambdas with a `BoxWithConstraintsScope`
 * receiver, so they can only be called inside a `BoxWithConstraints`, whose scope supplies the
 * `align` calls used here. Every block is an empty `Box` whose only visible part is a 30%-opaque
 * white rounded background with a 12dp corner. Sizes come from `getAppDimens()` values, plus one
 * screen-height ratio that is read from `LocalConfiguration` on each composition.
 * `skeletonWithConstraints` pins one column to the top and one to the bottom of the box.
 * `skeletonLeftColumn` centres a single column vertically with a start inset.
 */
package com.tordanor.android.base_ui

import com.tordanor.android.base_ui.compose.common.getAppDimens
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

// Placeholder layout: a banner at the top and three rows of seven cards at the bottom.
val skeletonWithConstraints:
        @Composable
        BoxWithConstraintsScope.() -> Unit = {
            val rowHeight = LocalConfiguration.current.screenHeightDp * 0.3472222F
                val rowWidth = rowHeight * 0.666666F

            Column(
                modifier = Modifier
                    .align(Alignment.TopStart)
                   .fillMaxWidth(1F)
                    .padding(
                        top = getAppDimens().value80dp,
                   ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The banner has a fixed size of `value701dp` by `value88dp` and an empty content
                // lambda, so only its background is drawn.
                Box(
                    modifier = Modifier
                        .width(getAppDimens().value701dp)
                        .height(getAppDimens().value88dp)
                        .background(
                           Color.White.copy(alpha = 0.3F), RoundedCornerShape(getAppDimens().value12dp)
                       ),
                   contentAlignment = Alignment.TopStart
                ) {
                }
            }

            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(
                        top = getAppDimens().value88dp,
                    )
                    .fillMaxWidth(1F),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Card sizes come from screen height: on a 720dp-high screen, `rowHeight` is 720 ×
                // 0.3472222 ≈ 250dp and `rowWidth` is about 166.7dp, a 2:3 portrait shape. Seven
                // such cards plus six 16dp gaps need about 1263dp of width.
                Row(
                    modifier = Modifier.fillMaxWidth(1F),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The range 1..7 is inclusive on both ends, so it makes exactly seven cards
                    // per row.
                    for (i in 1..7) {
                        Box(
                            modifier = Modifier
                               .height(rowHeight.dp)
                                .width(rowWidth.dp)
                                .background(
                                   Color.White.copy(alpha = 0.3F), RoundedCornerShape(getAppDimens().value12dp)
                               ),
                           contentAlignment = Alignment.TopStart
                        ) {
                        }
                        // The gap is added only between cards, so a row has six gaps and no
                        // trailing space after the seventh card. `size` makes each spacer a 16dp
                        // square, and its height is below the card height, so it does not change
                        // the row height.
                        if (i != 7) {
                            Spacer(modifier = Modifier.size(getAppDimens().value16dp))
                        }
                    }
                }

                // Gives a fixed 24dp vertical gap between the first and second rows of cards.
                Spacer(modifier = Modifier.height(getAppDimens().value24dp))
                // This row repeats the first row's card size and spacing exactly, so any change to
                // one must be made to the other to keep them aligned.
                Row(
                    modifier = Modifier.fillMaxWidth(1F),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    for (i in 1..7) {
                        Box(
                            modifier = Modifier
                               .height(rowHeight.dp)
                                .width(rowWidth.dp)
                                .background(
                                   Color.White.copy(alpha = 0.3F), RoundedCornerShape(getAppDimens().value12dp)
                               ),
                           contentAlignment = Alignment.TopStart
                        ) {
                        }
                        // As in the first row, this check leaves out the spacer after the last
                        // card.
                        if (i != 7) {
                            Spacer(modifier = Modifier.size(getAppDimens().value16dp))
                        }
                    }
                }

                // Gives the same 24dp gap before the short third row.
                Spacer(modifier = Modifier.height(getAppDimens().value24dp))
                Row(
                    modifier = Modifier.fillMaxWidth(1F),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // This row keeps the card width and gaps, so each thin strip sits in line
                    // under a card column above.
                    for (i in 1..7) {
                        // The height is a tenth of `rowHeight`, for example 25dp when `rowHeight`
                        // is 250dp.
                        Box(
                            modifier = Modifier
                               .height((rowHeight * 0.1F).dp)
                                .width((rowWidth).dp)
                                .background(
                                   Color.White.copy(alpha = 0.3F), RoundedCornerShape(getAppDimens().value12dp)
                               ),
                           contentAlignment = Alignment.TopStart
                        ) {
                        }
                        // Again only six gaps are added, so the strips end flush with the cards
                        // above.
                        if (i != 7) {
                            Spacer(modifier = Modifier.size(getAppDimens().value16dp))
                        }
                    }
                }
            }
        }

// Placeholder layout: a column of four blocks on the left side.
val skeletonLeftColumn:
        @Composable
        BoxWithConstraintsScope.() -> Unit = {
            Column(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .fillMaxWidth(1F)
                    .padding(
                        start = getAppDimens().getDpByScreenWidthPercent(0.0875f)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The padding comes before `width` and `height` in the modifier chain, so it wraps
                // outside them. The block takes 198dp × 26dp and draws its 196dp × 24dp background
                // 1dp in from the column's left edge, unlike the blocks below.
                Box(
                    modifier = Modifier
                        .padding(
                            getAppDimens().value1dp
                        )
                        .width(getAppDimens().value196dp)
                        .height(getAppDimens().value24dp)
                        .background(
                           Color.White.copy(alpha = 0.3F), RoundedCornerShape(getAppDimens().value12dp)
                       ),
                   contentAlignment = Alignment.TopStart
                ) {
                }

                // Sets a 40dp gap between the top bar and the smaller block under it.
                Spacer(modifier = Modifier.height(getAppDimens().value40dp))
                // This block is `value142dp` wide and `value88dp` high, with no padding.
                Box(
                    modifier = Modifier
                       .width(getAppDimens().value142dp)
                        .height(getAppDimens().value88dp)
                        .background(
                           Color.White.copy(alpha = 0.3F), RoundedCornerShape(getAppDimens().value12dp)
                       ),
                   contentAlignment = Alignment.TopStart
                ) {
                }

                // A smaller 16dp gap separates this block from the wide one below it.
                Spacer(modifier = Modifier.height(getAppDimens().value16dp))
                // This is the widest block, `value701dp` wide, the same width as the banner in the
                // other layout.
                Box(
                    modifier = Modifier
                       .width(getAppDimens().value701dp)
                        .height(getAppDimens().value120dp)
                        .background(
                           Color.White.copy(alpha = 0.3F), RoundedCornerShape(getAppDimens().value12dp)
                       ),
                   contentAlignment = Alignment.TopStart
                ) {
                }

                // A 32dp gap comes before the last block.
                Spacer(modifier = Modifier.height(getAppDimens().value32dp))
                // The last block, `value422dp` by `value72dp`, ends the column, and nothing is
                // drawn after it.
                Box(
                    modifier = Modifier
                       .width(getAppDimens().value422dp)
                        .height(getAppDimens().value72dp)
                        .background(
                           Color.White.copy(alpha = 0.3F), RoundedCornerShape(getAppDimens().value12dp)
                       ),
                   contentAlignment = Alignment.TopStart
                ) {
                }
            }
        }
