package com.tordanor.android.epg_ui.presentation.stb.compose;

import com.tordanor.android.base_core.paging.PagingSource;

import kotlin.ResultKt;

public final class EpgLoadingState$UIDataLoaded extends EpgLoadingState {
   public final PagingSource source;
   public final GridItem gridItem;

   /**
    * Both arguments must be non-null. This check up front lets hashCode dereference them without
    * further null handling.
    */
   public EpgLoadingState$UIDataLoaded(PagingSource source, GridItem gridItem) {
      ResultKt.checkNotNullParameter(source, "source");
      ResultKt.checkNotNullParameter(gridItem, "gridItem");
      this.source = source;
      this.gridItem = gridItem;
   }

   public String toString() {
      return "UIDataLoaded(source=" + this.source + ", gridItem=" + this.gridItem + ')';
   }

   public int hashCode() {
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
         if (!ResultKt.areEqual(this.source, loaded.source)) {
            return false;
         } else {
            return ResultKt.areEqual(this.gridItem, loaded.gridItem);
         }
      }
   }
}
