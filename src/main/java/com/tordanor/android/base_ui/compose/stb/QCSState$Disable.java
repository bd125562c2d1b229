/*
 * QCSState variant for the disabled case; its channel number is always the empty string, set by
 * the no-argument constructor.
 */
package com.tordanor.android.base_ui.compose.stb;

import kotlin.jvm.internal.Intrinsics;

import unnamed.StbVodComponentsKt$$ExternalSyntheticOutline0;

public final class QCSState$Disable extends QCSState {
  public final String channelNumber;

  public QCSState$Disable() {
    this.channelNumber = "";
  }

  @Override
  public final String toString() {
    return StbVodComponentsKt$$ExternalSyntheticOutline0.appendStrings(new StringBuilder("Disable(channelNumber="), channelNumber, ")");
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof QCSState$Disable)) {
      return false;
    }
    QCSState$Disable disable = (QCSState$Disable) o;
    if (!Intrinsics.areEqual(channelNumber, disable.channelNumber)) {
      return false;
    }
    return true;
  }

  @Override
  public final String getChannelNumber() {
    return channelNumber;
  }

  @Override
  public final int hashCode() {
    return channelNumber.hashCode();
  }
}
