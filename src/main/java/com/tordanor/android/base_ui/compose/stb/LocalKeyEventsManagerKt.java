/*
 * Declares a dynamic composition local for a key events manager, whose default comes from the
 * shared factory StbColorsKt$LocalColors$1.INSTANCE$3; provided values are compared structurally,
 * so an equal replacement does not recompose readers.
 */
package com.tordanor.android.base_ui.compose.stb;

import androidx.compose.runtime.DynamicProvidableCompositionLocal;
import androidx.compose.runtime.StructuralEqualityPolicy;

public abstract class LocalKeyEventsManagerKt {
  public static final DynamicProvidableCompositionLocal LocalKeyEventManager;

  static {
    StbColorsKt$LocalColors$1 defaultFactory = StbColorsKt$LocalColors$1.INSTANCE$3;
    StructuralEqualityPolicy policy = StructuralEqualityPolicy.INSTANCE;
    LocalKeyEventManager = new DynamicProvidableCompositionLocal(policy, defaultFactory);
  }
}
