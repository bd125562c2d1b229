/*
 * Declares a dynamic composition local for a custom focus manager, whose default comes from the
 * shared factory StbColorsKt$LocalColors$1.INSTANCE$2; provided values are compared structurally,
 * so an equal replacement does not recompose readers.
 */
package com.tordanor.android.base_ui.compose.stb;

import androidx.compose.runtime.DynamicProvidableCompositionLocal;
import androidx.compose.runtime.StructuralEqualityPolicy;

public abstract class LocalCustomFocusManagerKt {
  public static final DynamicProvidableCompositionLocal LocalCustomFocusManager;

  static {
    StbColorsKt$LocalColors$1 defaultFactory = StbColorsKt$LocalColors$1.INSTANCE$2;
    StructuralEqualityPolicy policy = StructuralEqualityPolicy.INSTANCE;
    LocalCustomFocusManager = new DynamicProvidableCompositionLocal(policy, defaultFactory);
  }
}
