/*
 * Singleton loading state for no guide data; equals tests type rather than identity, so any
 * instance equals INSTANCE, and the hash is fixed.
 */
package com.tordanor.android.epg_ui.presentation.stb.compose;

public final class EpgLoadingState$EMPTY extends EpgLoadingState {
   public static final EpgLoadingState$EMPTY INSTANCE = new EpgLoadingState$EMPTY();

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return !(other instanceof EpgLoadingState$EMPTY) ? false : true;
      }
   }

   public int hashCode() {
      return -102773823;
   }

   public String toString() {
      return "EMPTY";
   }
}
