package com.tordanor.android.base_ui.compose.stb;

import androidx.compose.runtime.DynamicProvidableCompositionLocal;
import androidx.compose.runtime.StructuralEqualityPolicy;

public abstract class KeyboardControllerKt {
  public static final DynamicProvidableCompositionLocal LocalStbKeyboardController;

  static {
    StbColorsKt$LocalColors$1 defaultFactory = StbColorsKt$LocalColors$1.INSTANCE$1;
    StructuralEqualityPolicy policy = StructuralEqualityPolicy.INSTANCE;
    // Structural policy: readers recompose only when a newly provided value is not equal to the
    // previous one.
    LocalStbKeyboardController = new DynamicProvidableCompositionLocal(policy, defaultFactory);
  }
}
