package com.tordanor.android.epg_ui.presentation.program_guide.fake_components;

import androidx.compose.runtime.DynamicProvidableCompositionLocal;
import androidx.compose.runtime.StructuralEqualityPolicy;

public abstract class EpgPreviewControllerKt {
   /**
    * Provided values are compared structurally. The default value comes from
    * EpgGridControllerKt$LocalEpgGridController$1.INSTANCE$1.
    */
   public static final DynamicProvidableCompositionLocal LocalEpgPreviewController = new DynamicProvidableCompositionLocal(StructuralEqualityPolicy.INSTANCE, EpgGridControllerKt$LocalEpgGridController$1.INSTANCE$1);
}
