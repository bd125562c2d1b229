/*
 * Carries the text added by one PIN input step, as one PinInputAction variant.
 */
package com.tordanor.android.base_ui.compose.stb;

import kotlin.jvm.internal.Intrinsics;

import unnamed.StbVodComponentsKt$$ExternalSyntheticOutline0;

public final class PinInputAction$Add extends PinInputAction {
  public final String string;

  public PinInputAction$Add(String string) {
    // A null string throws here through Kotlin's parameter check, so hashCode can call
    // string.hashCode() without a null guard.
    Intrinsics.checkNotNullParameter(string, "string");
    super();
    this.string = string;
  }

  @Override
  public final String toString() {
    return StbVodComponentsKt$$ExternalSyntheticOutline0.appendStrings(new StringBuilder("Add(string="), string, ")");
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PinInputAction$Add)) {
      return false;
    }
    PinInputAction$Add add = (PinInputAction$Add) o;
    if (!Intrinsics.areEqual(string, add.string)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return string.hashCode();
  }
}
