/*
 * Immutable placement of one programme in the guide grid: its channel id and channel position, its
 * index in that channel's programme list, the programme itself, and horizontal start and end
 * positions. Equality and hash cover all six fields, so a programme moved to another position or
 * channel counts as a different value.
 */
package com.tordanor.android.epg_ui.presentation.stb.compose;

import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem;

import kotlin.jvm.internal.Intrinsics;

public final class EpgUiProgram {
   public final int channelId;
   public final int indexInChannelProgramsList;
   public final SmartCatchUpProgrammeItem smartCatchUpProgrammeItem;
   public final int channelIndex;
   /**
    * The float positions are compared with Float.compare, so NaN equals NaN while 0.0f and -0.0f
    * differ, matching Float.hashCode.
    */
   public final float startXPosition;
   public final float endXPosition;

   public EpgUiProgram(int channelId, int indexInChannelProgramsList, SmartCatchUpProgrammeItem smartCatchUpProgrammeItem, int channelIndex, float startXPosition, float endXPosition) {
      // Only the programme is checked, as the other parameters are primitives that cannot be null.
      Intrinsics.checkNotNullParameter(smartCatchUpProgrammeItem, "smartCatchUpProgrammeItem");
      this.channelId = channelId;
      this.indexInChannelProgramsList = indexInChannelProgramsList;
      this.smartCatchUpProgrammeItem = smartCatchUpProgrammeItem;
      this.channelIndex = channelIndex;
      this.startXPosition = startXPosition;
      this.endXPosition = endXPosition;
   }

   public String toString() {
      return "EpgUiProgram(channelId=" + this.channelId + ", indexInChannelProgramsList=" + this.indexInChannelProgramsList + ", smartCatchUpProgrammeItem=" + this.smartCatchUpProgrammeItem + ", channelIndex=" + this.channelIndex + ", startXPosition=" + this.startXPosition + ", endXPosition=" + this.endXPosition + ')';
   }

   public int hashCode() {
      // The hash folds fields in declaration order with a 31 multiplier; with channelId 1 and
      // indexInChannelProgramsList 2, the partial result is (1*31+2)*31 = 1023 before the
      // programme hash is added.
      int result = this.channelId;
      result = (result * 31 + this.indexInChannelProgramsList) * 31;
      int partHash = this.smartCatchUpProgrammeItem.hashCode();
      result = ((result + partHash) * 31 + this.channelIndex) * 31;
      partHash = Float.hashCode(this.startXPosition);
      return (result + partHash) * 31 + Float.hashCode(this.endXPosition);
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof EpgUiProgram)) {
         return false;
      } else {
         EpgUiProgram program = (EpgUiProgram)other;
         if (this.channelId != program.channelId) {
            return false;
         } else if (this.indexInChannelProgramsList != program.indexInChannelProgramsList) {
            return false;
         } else if (!Intrinsics.areEqual(this.smartCatchUpProgrammeItem, program.smartCatchUpProgrammeItem)) {
            return false;
         } else if (this.channelIndex != program.channelIndex) {
            return false;
         } else if (Float.compare(this.startXPosition, program.startXPosition) != 0) {
            return false;
         } else {
            return Float.compare(this.endXPosition, program.endXPosition) == 0;
         }
      }
   }
}
