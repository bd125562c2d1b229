/*
 * Exposes CrutchDialogController as a composition local, so a provider higher in the tree can
 * share one controller with the composables below it.
 */
package com.tordanor.android.base_ui.compose.mobile;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotStateKt;

public abstract class CrutchDialogWorkaroundKt {
    public static final ProvidableCompositionLocal<CrutchDialogController> LocalCrutchDialogController;

    static {
        // Readers outside any provider get a controller of their own.
        LocalCrutchDialogController = CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), CrutchDialogController::new);
    }
}
