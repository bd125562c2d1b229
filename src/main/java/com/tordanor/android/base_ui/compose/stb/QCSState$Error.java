/*
 * QCSState variant for the error case, holding one non-null channel number. Equality, hash and
 * text form all depend on that string alone.
 */
package com.tordanor.android.base_ui.compose.stb;

import kotlin.jvm.internal.Intrinsics;

import unnamed.StbVodComponentsKt$$ExternalSyntheticOutline0;

public final class QCSState$Error extends QCSState {
  public final String channelNumber;

  public QCSState$Error(String channelNumber) {
    // A null number throws at construction, which keeps hashCode free of a null check.
    Intrinsics.checkNotNullParameter(channelNumber, "channelNumber");
    super();
    this.channelNumber = channelNumber;
  }

  @Override
  public final String toString() {
    return StbVodComponentsKt$$ExternalSyntheticOutline0.appendStrings(new StringBuilder("Error(channelNumber="), channelNumber, ")");
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof QCSState$Error)) {
      return false;
    }
    QCSState$Error e = (QCSState$Error) o;
    if (!Intrinsics.areEqual(channelNumber, e.channelNumber)) {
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
