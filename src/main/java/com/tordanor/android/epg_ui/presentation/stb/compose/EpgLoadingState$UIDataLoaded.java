/*
 * Loaded state carrying the paging source and the GridItem for the guide, with equality and hash
 * based on both fields.
 */
package com.tordanor.android.epg_ui.presentation.stb.compose;

import com.tordanor.android.base_core.paging.PagingSource;

import kotlin.jvm.internal.Intrinsics;

public final class EpgLoadingState$UIDataLoaded extends EpgLoadingState {
   public final PagingSource source;
   public final GridItem gridItem;

   public EpgLoadingState$UIDataLoaded(PagingSource source, GridItem gridItem) {
      // checkNotNullParameter throws on a null argument, which lets hashCode call both fields'
      // hashCode without null checks.
      Intrinsics.checkNotNullParameter(source, "source");
      Intrinsics.checkNotNullParameter(gridItem, "gridItem");
      this.source = source;
      this.gridItem = gridItem;
   }

   public String toString() {
      return "UIDataLoaded(source=" + this.source + ", gridItem=" + this.gridItem + ')';
   }

   public int hashCode() {
      // The hash is source hash times 31 plus gridItem hash, covering the same two fields equals
      // compares, so equal states hash alike.
      int sourceHash = this.source.hashCode();
      return sourceHash * 31 + this.gridItem.hashCode();
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof EpgLoadingState$UIDataLoaded)) {
         return false;
      } else {
         EpgLoadingState$UIDataLoaded loaded = (EpgLoadingState$UIDataLoaded)other;
         if (!Intrinsics.areEqual(this.source, loaded.source)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.gridItem, loaded.gridItem);
         }
      }
   }
}
