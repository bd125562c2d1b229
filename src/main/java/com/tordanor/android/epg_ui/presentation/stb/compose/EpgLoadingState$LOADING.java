/*
 * Singleton loading state for data in progress; equals tests type rather than identity, so any
 * instance equals INSTANCE, and the hash is fixed.
 */
package com.tordanor.android.epg_ui.presentation.stb.compose;

public final class EpgLoadingState$LOADING extends EpgLoadingState {
   public static final EpgLoadingState$LOADING INSTANCE = new EpgLoadingState$LOADING();

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return !(other instanceof EpgLoadingState$LOADING) ? false : true;
      }
   }

   public int hashCode() {
      return 1979078320;
   }

   public String toString() {
      return "LOADING";
   }
}
