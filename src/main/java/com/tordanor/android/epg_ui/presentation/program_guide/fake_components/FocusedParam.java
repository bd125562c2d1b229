/*
 * Immutable focus snapshot: whether the cell and its row are focused, a focus timestamp, an int
 * position and a PIN result. Equality and hash cover all five fields, so two instances with the
 * same values compare equal and are treated as unchanged by structural comparison.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.fake_components;

public final class FocusedParam {
   public final boolean isFocused;
   public final long timeFocused;
   public final int xParam;
   public final boolean isPinCorrect;
   public final boolean isRowFocused;

   public FocusedParam(boolean isFocused, long timeFocused, int xParam, boolean isPinCorrect, boolean isRowFocused) {
      this.isFocused = isFocused;
      this.timeFocused = timeFocused;
      this.xParam = xParam;
      this.isPinCorrect = isPinCorrect;
      this.isRowFocused = isRowFocused;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FocusedParam)) {
         return false;
      } else {
         FocusedParam param = (FocusedParam)other;
         if (this.isFocused != param.isFocused) {
            return false;
         } else if (this.timeFocused != param.timeFocused) {
            return false;
         } else if (this.xParam != param.xParam) {
            return false;
         } else if (this.isPinCorrect != param.isPinCorrect) {
            return false;
         } else {
            return this.isRowFocused == param.isRowFocused;
         }
      }
   }

   public int hashCode() {
      // Booleans hash to 1231 or 1237 as Boolean.hashCode does, and the long is folded by XOR of
      // its high and low 32 bits as Long.hashCode does, each step multiplied by 31 so field order
      // matters.
      int result = this.isFocused ? 1231 : 1237;
      result = result * 31 + (int)(this.timeFocused ^ this.timeFocused >>> 32);
      result = result * 31 + this.xParam;
      result = result * 31 + (this.isPinCorrect ? 1231 : 1237);
      return result * 31 + (this.isRowFocused ? 1231 : 1237);
   }

   public String toString() {
      return "FocusedParam(isFocused=" + this.isFocused + ", timeFocused=" + this.timeFocused + ", xParam=" + this.xParam + ", isPinCorrect=" + this.isPinCorrect + ", isRowFocused=" + this.isRowFocused + ')';
   }
}
