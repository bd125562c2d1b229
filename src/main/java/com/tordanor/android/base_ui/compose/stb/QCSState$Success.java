/*
 * QCSState variant for the success case, holding the channel number and a Pair item; both fields
 * take part in equality, hashing and the text form.
 */
package com.tordanor.android.base_ui.compose.stb;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class QCSState$Success extends QCSState {
  public final String channelNumber;
  public final Pair item;

  public QCSState$Success(String channelNumber, Pair item) {
    // channelNumber must be non-null, but item is not checked and may be null; equals and hashCode
    // both handle a null item.
    Intrinsics.checkNotNullParameter(channelNumber, "channelNumber");
    super();
    this.channelNumber = channelNumber;
    this.item = item;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof QCSState$Success)) {
      return false;
    }
    QCSState$Success success = (QCSState$Success) o;
    String channelNumber = success.channelNumber;
    if (!Intrinsics.areEqual(this.channelNumber, channelNumber)) {
      return false;
    }
    if (!Intrinsics.areEqual(item, success.item)) {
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
    // Multiplies the number's hash by 31 and adds the item's hash, or 0 when item is null. For
    // example, a null item gives just 31 times the number's hash.
    return (item == null ? 0 : item.hashCode()) + (channelNumber.hashCode() * 31);
  }

  public final String toString() {
    return "Success(channelNumber=" + channelNumber + ", item=" + item + ")";
  }
}
