/*
 * Immutable bundle for an EPG dialog: the item, the optionally selected programme, a no-argument
 * callback and a function reference. Equality and hash cover all four fields in declaration order.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.screens;

import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem;
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KFunction;

public final class StbEpgDialogData {
   public final EpgItem epgItem;
   /**
    * The one field hashCode tolerates as null, mapping it to 0; equals uses Intrinsics.areEqual,
    * which accepts null on either side.
    */
   public final SmartCatchUpProgrammeItem selectedProgram;
   /**
    * Function values are compared by their own equals, so two bundles with equal data but
    * different function objects may compare unequal.
    */
   public final Function0 onPinCorrect;
   public final KFunction timeFlow;

   public StbEpgDialogData(EpgItem epgItem, SmartCatchUpProgrammeItem selectedProgram, Function0 onPinCorrect, KFunction timeFlow) {
      this.epgItem = epgItem;
      this.selectedProgram = selectedProgram;
      this.onPinCorrect = onPinCorrect;
      this.timeFlow = timeFlow;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof StbEpgDialogData)) {
         return false;
      } else {
         StbEpgDialogData data = (StbEpgDialogData)other;
         if (!Intrinsics.areEqual(this.epgItem, data.epgItem)) {
            return false;
         } else if (!Intrinsics.areEqual(this.selectedProgram, data.selectedProgram)) {
            return false;
         } else if (!Intrinsics.areEqual(this.onPinCorrect, data.onPinCorrect)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.timeFlow, data.timeFlow);
         }
      }
   }

   public int hashCode() {
      // epgItem, onPinCorrect and timeFlow must be non-null here, because their hashCode is called
      // directly and the constructor does not check them.
      int epgItemHash = this.epgItem.hashCode();
      SmartCatchUpProgrammeItem program = this.selectedProgram;
      int programHash;
      if (program == null) {
         programHash = 0;
      } else {
         programHash = program.hashCode();
      }

      return ((epgItemHash * 31 + programHash) * 31 + this.onPinCorrect.hashCode()) * 31 + this.timeFlow.hashCode();
   }

   public String toString() {
      return "StbEpgDialogData(epgItem=" + this.epgItem + ", selectedProgram=" + this.selectedProgram + ", onPinCorrect=" + this.onPinCorrect + ", timeFlow=" + this.timeFlow + ')';
   }
}
