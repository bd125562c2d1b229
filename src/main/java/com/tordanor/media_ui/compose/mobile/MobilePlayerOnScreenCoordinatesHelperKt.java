/*
 * Composition local for the coordinates helper; where no provider is present, reads fall back to a
 * helper built by its no-argument constructor.
 */
package com.tordanor.media_ui.compose.mobile;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotStateKt;

public abstract class MobilePlayerOnScreenCoordinatesHelperKt {
    public static final ProvidableCompositionLocal<MobilePlayerOnScreenCoordinatesHelper> LocalOnScreenCoordinatesHelper = CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), MobilePlayerOnScreenCoordinatesHelper::new);
}
