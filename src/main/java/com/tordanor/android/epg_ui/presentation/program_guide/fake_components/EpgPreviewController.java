/*
 * Holds the EPG item and the programme currently previewed as Compose snapshot state, so
 * composables reading previewEpgItem or previewProgramme recompose when either changes.
 * updatePreviewItem stores the item, then picks the programme from it that is airing at the moment
 * of the call and stores that too. changePreviewProgrammeState replaces only the programme. The
 * public read fields are the same state objects as the underscore fields, assigned in the
 * constructor, so a write through one is seen through the other.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.fake_components;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem;
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem;
import com.tordanor.android.base_core.domain.tv_core.epg.EpgProgramme;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class EpgPreviewController {
   /**
    * Both states start as null, meaning nothing previewed, and use structural equality, so setting
    * a value equal to the current one does not trigger recomposition.
    */
   public final MutableState<SmartCatchUpProgrammeItem> _previewProgramme = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
   public final MutableState<SmartCatchUpProgrammeItem> previewProgramme;
   public final MutableState<EpgItem> _previewEpgItem;
   public final MutableState<EpgItem> previewEpgItem;
   /**
    * Programme picked by the last updatePreviewItem call; changePreviewProgrammeState does not
    * touch it, so it can differ from previewProgramme.
    */
   public SmartCatchUpProgrammeItem lastPreviewProgramme;

   public EpgPreviewController() {
      this.previewProgramme = this._previewProgramme;
      this._previewEpgItem = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
      this.previewEpgItem = this._previewEpgItem;
   }

   public final void updatePreviewItem(EpgItem previewItem) {
      Intrinsics.checkNotNullParameter(previewItem, "previewItem");
      // The clock is read once, so every programme in the list is compared against the same
      // instant.
      long now = System.currentTimeMillis();
      this._previewEpgItem.setValue(previewItem);
      List<SmartCatchUpProgrammeItem> programmeItems = previewItem.getSmartCatchUpProgrammeItems();
      SmartCatchUpProgrammeItem current = null;
      // A null programme list leaves current null, which clears the previewed programme.
      if (programmeItems != null) {
         Iterator<SmartCatchUpProgrammeItem> iterator = programmeItems.iterator();

         // first programme that is airing right now, if any
         SmartCatchUpProgrammeItem candidate;
         // The loop ends with candidate null when the list runs out, so an item with nothing
         // airing now also clears the preview. With now = 1000, a programme from 900 to 1100
         // matches, but one starting or ending exactly at 1000 does not, because both comparisons
         // are strict.
         while(true) {
            if (!iterator.hasNext()) {
               candidate = null;
               break;
            }

            candidate = iterator.next();
            EpgProgramme programme = candidate.getEpgProgramme();
            long millis;
            // A missing EpgProgramme counts as start 0, which passes the start test, but its stop
            // of 0 then fails the stop test, so it is skipped.
            if (programme != null) {
               millis = programme.getStartMillis();
            } else {
               millis = 0L;
            }

            if (millis < now) {
               programme = candidate.getEpgProgramme();
               if (programme != null) {
                  millis = programme.getStopMillis();
               } else {
                  millis = 0L;
               }

               if (now < millis) {
                  break;
               }
            }
         }

         current = candidate;
      }

      // The field and the state get the same result, null included.
      this.lastPreviewProgramme = current;
      this._previewProgramme.setValue(current);
   }

   /** Shows programme in the preview; isUserChoice is false where the minute clock moved it on. */
   public final void changePreviewProgrammeState(SmartCatchUpProgrammeItem programme, boolean isUserChoice) {
      // Replaces only the shown programme; previewEpgItem and lastPreviewProgramme keep their
      // values.
      this._previewProgramme.setValue(programme);
   }
}
