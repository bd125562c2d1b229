package com.tordanor.media_ui.compose.mobile;

import androidx.compose.runtime.DynamicProvidableCompositionLocal;
import androidx.compose.runtime.StructuralEqualityPolicy;

public abstract class MobilePlayerOnScreenCoordinatesHelperKt {
    /**
     * With structural equality, providing an equal helper does not count as a change for readers
     * of this local.
     */
    public static final DynamicProvidableCompositionLocal LocalOnScreenCoordinatesHelper = new DynamicProvidableCompositionLocal(StructuralEqualityPolicy.INSTANCE, MobilePlayerComponentKt$MobilePlayerComponent$castRemoteAction$1$1.INSTANCE$4);
}
