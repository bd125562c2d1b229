/*
 * Base type for the guide's loading state, with three nested kinds: EMPTY and LOADING as
 * singletons compared by type, and UIDataLoaded carrying a paging source and a GridItem compared
 * field by field. Code holding an EpgLoadingState tells the kinds apart by testing which nested
 * class it is, and only UIDataLoaded carries data to read.
 */
package com.tordanor.android.epg_ui.presentation.stb.compose;

import com.tordanor.android.base_core.paging.PagingSource;

import kotlin.jvm.internal.Intrinsics;

public abstract class EpgLoadingState {
   /**
    * Equality is by type, so any EMPTY instance equals INSTANCE; hash and toString are constants.
    */
   public static final class EMPTY extends EpgLoadingState {
      public static final EMPTY INSTANCE = new EMPTY();

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return !(other instanceof EMPTY) ? false : true;
         }
      }

      public int hashCode() {
         return -102773823;
      }

      public String toString() {
         return "EMPTY";
      }
   }

   /**
    * Equality is by type, so any LOADING instance equals INSTANCE; hash and toString are
    * constants.
    */
   public static final class LOADING extends EpgLoadingState {
      public static final LOADING INSTANCE = new LOADING();

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return !(other instanceof LOADING) ? false : true;
         }
      }

      public int hashCode() {
         return 1979078320;
      }

      public String toString() {
         return "LOADING";
      }
   }

   public static final class UIDataLoaded extends EpgLoadingState {
      public final PagingSource source;
      public final GridItem gridItem;

      public UIDataLoaded(PagingSource source, GridItem gridItem) {
         // Both arguments are required; checkNotNullParameter throws on null, so equals and
         // hashCode never meet a null field.
         Intrinsics.checkNotNullParameter(source, "source");
         Intrinsics.checkNotNullParameter(gridItem, "gridItem");
         this.source = source;
         this.gridItem = gridItem;
      }

      public String toString() {
         return "UIDataLoaded(source=" + this.source + ", gridItem=" + this.gridItem + ')';
      }

      public int hashCode() {
         // Combines the same two fields equals compares, as source hash times 31 plus gridItem
         // hash.
         int sourceHash = this.source.hashCode();
         return sourceHash * 31 + this.gridItem.hashCode();
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof UIDataLoaded)) {
            return false;
         } else {
            UIDataLoaded loaded = (UIDataLoaded)other;
            if (!Intrinsics.areEqual(this.source, loaded.source)) {
               return false;
            } else {
               return Intrinsics.areEqual(this.gridItem, loaded.gridItem);
            }
         }
      }
   }
}
