package com.tordanor.android.base_ui.compose.stb;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotStateKt;

public abstract class LocalKeyEventsManagerKt {
  public static final ProvidableCompositionLocal<LocalKeyEventsManager> LocalKeyEventManager;

  static {
    // Dynamic local with a structural policy, so providing an equal value again does not recompose
    // readers.
    LocalKeyEventManager = CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), () -> null);
  }
}
