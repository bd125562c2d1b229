/*
 * Immutable single-int value whose equality and hash depend on xParam alone, so instances with the
 * same xParam are interchangeable.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.fake_components;

public final class PlayingParam {
   public final int xParam;

   public PlayingParam(int xParam) {
      this.xParam = xParam;
   }

   public String toString() {
      return "PlayingParam(xParam=" + this.xParam + ')';
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PlayingParam)) {
         return false;
      } else {
         PlayingParam param = (PlayingParam)other;
         return this.xParam == param.xParam;
      }
   }

   public int hashCode() {
      // The hash is the int itself, so xParam 42 hashes to 42, consistent with equals.
      return this.xParam;
   }
}
