/*
 * Holds the snapshot a TV-show preview screen renders once items exist: the items paging source,
 * the preview global state, the focused show, the main and sub-category, a second show reference,
 * and the chosen season and episode. It extends TvShowListUiState alongside the Empty and Loading
 * snapshots, which carry only the two categories and the state, so a consumer branches on the
 * concrete type. The equals, hashCode and toString methods each cover all eight fields in the same
 * order, giving value semantics.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose;

import com.tordanor.android.base_core.domain.tv_show.TvShow;
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory;
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode;
import com.tordanor.android.base_core.domain.tv_show.TvShowModel;
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason;
import com.tordanor.android.base_core.paging.PagingSource;

import kotlin.jvm.internal.Intrinsics;

public final class TvShowPreviewUiState$Content extends TvShowListUiState {

    public final PagingSource pagingSourceItems;
    public final TvShowModel.GlobalTvShowModelState.Preview state;
    public final TvShow selectedItem;
    public final TvShowCategory selectedMainCategory;
    public final TvShowCategory selectedSubCategory;
    /**
     * A second show reference, independent of selectedItem. It is nullable and takes part in
     * equality, so two snapshots with the same selectedItem but different values here are unequal.
     */
    public final TvShow oldSelectedTvShow;
    public final TvShowSeason selectedSeason;
    public final TvShowEpisode selectedEpisode;

    /**
     * Only the paging source, the state and both categories are null-checked. selectedItem,
     * oldSelectedTvShow, selectedSeason and selectedEpisode may each be null.
     */
    public TvShowPreviewUiState$Content(PagingSource pagingSourceItems, TvShowModel.GlobalTvShowModelState.Preview state, TvShow selectedItem, TvShowCategory selectedMainCategory, TvShowCategory selectedSubCategory, TvShow oldSelectedTvShow, TvShowSeason selectedSeason, TvShowEpisode selectedEpisode) {
        Intrinsics.checkNotNullParameter(pagingSourceItems, "pagingSourceItems");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(selectedMainCategory, "selectedMainCategory");
        Intrinsics.checkNotNullParameter(selectedSubCategory, "selectedSubCategory");
        this.pagingSourceItems = pagingSourceItems;
        this.state = state;
        this.selectedItem = selectedItem;
        this.selectedMainCategory = selectedMainCategory;
        this.selectedSubCategory = selectedSubCategory;
        this.oldSelectedTvShow = oldSelectedTvShow;
        this.selectedSeason = selectedSeason;
        this.selectedEpisode = selectedEpisode;
    }

    @Override
    public final boolean equals(Object other) {
        // Compares in declaration order with null-safe equality, so two null seasons count as
        // equal, while null against a non-null season does not.
        if (this == other) {
            return true;
        } else if (!(other instanceof TvShowPreviewUiState$Content)) {
            return false;
        } else {
            TvShowPreviewUiState$Content content = (TvShowPreviewUiState$Content)other;
            if (!Intrinsics.areEqual(this.pagingSourceItems, content.pagingSourceItems)) {
                return false;
            } else if (!Intrinsics.areEqual(this.state, content.state)) {
                return false;
            } else if (!Intrinsics.areEqual(this.selectedItem, content.selectedItem)) {
                return false;
            } else if (!Intrinsics.areEqual(this.selectedMainCategory, content.selectedMainCategory)) {
                return false;
            } else if (!Intrinsics.areEqual(this.selectedSubCategory, content.selectedSubCategory)) {
                return false;
            } else if (!Intrinsics.areEqual(this.oldSelectedTvShow, content.oldSelectedTvShow)) {
                return false;
            } else if (!Intrinsics.areEqual(this.selectedSeason, content.selectedSeason)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.selectedEpisode, content.selectedEpisode);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Uses the same 31-multiplier fold as the other snapshots, and each of the four nullable
        // fields contributes 0 when null. Because position matters, swapping the values of
        // selectedItem and oldSelectedTvShow generally changes the hash even though the same two
        // shows are present.
        int result = this.pagingSourceItems.hashCode();
        result = result * 31 + this.state.hashCode();
        TvShow show = this.selectedItem;
        int itemHash;
        if (show == null) {
            itemHash = 0;
        } else {
            itemHash = show.hashCode();
        }

        result = result * 31 + itemHash;
        result = result * 31 + this.selectedMainCategory.hashCode();
        result = result * 31 + this.selectedSubCategory.hashCode();
        // The show local is reused here for the second nullable show, so its previous value must
        // already have been folded in.
        show = this.oldSelectedTvShow;
        int oldShowHash;
        if (show == null) {
            oldShowHash = 0;
        } else {
            oldShowHash = show.hashCode();
        }

        result = result * 31 + oldShowHash;
        TvShowSeason season = this.selectedSeason;
        int seasonHash;
        if (season == null) {
            seasonHash = 0;
        } else {
            seasonHash = season.hashCode();
        }

        result = result * 31 + seasonHash;
        TvShowEpisode episode = this.selectedEpisode;
        // Unlike the earlier null checks, 0 is assigned up front and replaced only for a non-null
        // episode; the outcome is the same.
        int episodeHash = 0;
        if (episode != null) {
            episodeHash = episode.hashCode();
        }

        result = result * 31 + episodeHash;
        return result;
    }

    @Override
    public final String toString() {
        // Prints every field, including nulls as "null", and labels the output only as
        // Content(...).
        return "Content(pagingSourceItems=" + this.pagingSourceItems + ", state=" + this.state + ", selectedItem=" + this.selectedItem + ", selectedMainCategory=" + this.selectedMainCategory + ", selectedSubCategory=" + this.selectedSubCategory + ", oldSelectedTvShow=" + this.oldSelectedTvShow + ", selectedSeason=" + this.selectedSeason + ", selectedEpisode=" + this.selectedEpisode + ")";
    }
}
