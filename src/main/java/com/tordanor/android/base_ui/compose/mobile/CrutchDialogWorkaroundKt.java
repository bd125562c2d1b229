package com.tordanor.android.base_ui.compose.mobile;

import androidx.compose.runtime.DynamicProvidableCompositionLocal;
import androidx.compose.runtime.StructuralEqualityPolicy;

/**
 * Gives composables access to the dialog controller.
 */
public abstract class CrutchDialogWorkaroundKt {
    public static final DynamicProvidableCompositionLocal LocalCrutchDialogController;

    static {
        PipModeControllerKt$LocalPipModeController$1 defaultFactory = PipModeControllerKt$LocalPipModeController$1.INSTANCE$1;
        StructuralEqualityPolicy policy = StructuralEqualityPolicy.INSTANCE;
        // Readers outside any provider get the value built by defaultFactory.
        LocalCrutchDialogController = new DynamicProvidableCompositionLocal(policy, defaultFactory);
    }
}
