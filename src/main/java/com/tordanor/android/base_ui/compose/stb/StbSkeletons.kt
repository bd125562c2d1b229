/*
 * Every placeholder is a surfaceVariant block. Both card screens share SkeletonCardLines, with the
 * card size taken for the last-added movies type at the current screen height. The details
 * skeleton instead stacks a title bar, three text bars and a button box. Shimmer is applied once
 * on each outer Column, so all the blocks inside it shimmer together.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.DpSize
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.skeletons.shimmer

// Shimmering placeholders that the TV box's screens show while their content loads.

@Composable
private fun SkeletonBox(size: DpSize) {
    // One rounded block of exactly the given size, with the same 12dp corners as real cards.
    Box(Modifier.size(size).background(getStbAppColors().material.surfaceVariant, RoundedCornerShape(getAppDimens().value12dp)))
}

/**
 * Lays out lines rows of perLine cards each: the main screen gives 3 × 6 = 18 boxes, and the list
 * screen gives 2 × 6 = 12.
 */
@Composable
private fun SkeletonCardLines(lines: Int, perLine: Int, cardSize: DpSize) {
    // The same gap is used between rows and between the cards in a row.
    val spacing = getAppDimens().value16dp
    Column(Modifier.fillMaxSize().padding(getAppDimens().value56dp).shimmer(), verticalArrangement = Arrangement.spacedBy(spacing)) {
        repeat(lines) {
            Row(horizontalArrangement = Arrangement.spacedBy(spacing)) { repeat(perLine) { SkeletonBox(cardSize) } }
        }
    }
}

/** The rows screens (movies, TV shows, categories) while loading: rows of card placeholders. */
@Composable
fun StbSkeletonBaseMainScreen() =
    SkeletonCardLines(3, 6, getStbCardSizeByType(SourceDataType.MoviesLastAddedType, LocalConfiguration.current.screenHeightDp))

/** The list screens while loading: lines of grid card placeholders. */
@Composable
fun StbSkeletonBaseListScreen() =
    SkeletonCardLines(2, 6, getStbCardSizeByType(SourceDataType.MoviesLastAddedType, LocalConfiguration.current.screenHeightDp))

/** The details (preview) screens while loading: a title, text lines and a button placeholder. */
@Composable
fun StbBaseDetailsScreenSkeleton() {
    // Fetched once and reused for every size in this skeleton.
    val dimens = getAppDimens()
    Column(Modifier.fillMaxSize().padding(dimens.defaultPaddingLike168).shimmer(), verticalArrangement = Arrangement.spacedBy(dimens.value16dp)) {
        // The title bar is 40% of the padded width and 56dp tall.
        Box(Modifier.fillMaxWidth(0.4f).height(dimens.value56dp).background(getStbAppColors().material.surfaceVariant))
        // Three description bars, each half the width and 24dp tall.
        repeat(3) { Box(Modifier.fillMaxWidth(0.5f).height(dimens.value24dp).background(getStbAppColors().material.surfaceVariant)) }
        // A 160 × 56dp rounded block standing in for the action button.
        SkeletonBox(DpSize(dimens.value160dp, dimens.value56dp))
    }
}
