/*
 * Publishes a StbKeyboardController to composables through a composition local; when no provider
 * sits above the reader, a new controller is built with its no-argument constructor.
 */
package com.tordanor.android.base_ui.compose.stb;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotStateKt;

public abstract class KeyboardControllerKt {
  public static final ProvidableCompositionLocal<StbKeyboardController> LocalStbKeyboardController;

  static {
    LocalStbKeyboardController = CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), StbKeyboardController::new);
  }
}
