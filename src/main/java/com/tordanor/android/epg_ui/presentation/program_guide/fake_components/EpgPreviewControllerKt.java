package com.tordanor.android.epg_ui.presentation.program_guide.fake_components;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotStateKt;

public abstract class EpgPreviewControllerKt {
   /**
    * Provided values are compared structurally. Readers with no provider above them get a fresh
    * controller with nothing previewed.
    */
   public static final ProvidableCompositionLocal<EpgPreviewController> LocalEpgPreviewController = CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), () -> new EpgPreviewController());
}
