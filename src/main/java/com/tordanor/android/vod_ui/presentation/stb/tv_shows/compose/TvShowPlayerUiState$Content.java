/*
 * Immutable content state for the TV show player. It holds the paging source, player state,
 * selected and previously selected show, main and sub category, season, episode and environment
 * value. equals, hashCode and toString cover all nine fields, so instances with equal parts are
 * interchangeable as values. Only the paging source, state and the two categories must be
 * non-null. The shows, season, episode and environment may be null, meaning nothing is chosen.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose;

import com.tordanor.android.base_core.domain.tv_show.TvShow;
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory;
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode;
import com.tordanor.android.base_core.domain.tv_show.TvShowModel;
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason;
import com.tordanor.android.base_core.paging.PagingSource;

import kotlin.jvm.internal.Intrinsics;

public final class TvShowPlayerUiState$Content extends TvShowPlayerUiState {
    public final TvShow oldSelectedItem;
    public final PagingSource pagingSourceItems;
    public final TvShowEpisode selectedEpisode;
    public final TvShow selectedItem;
    public final TvShowEnvironmentStateValue selectedShowEnvironment;
    public final TvShowCategory selectedSubCategory;
    public final TvShowSeason selectedSeason;
    public final TvShowCategory selectedMainCategory;
    public final TvShowModel.GlobalTvShowModelState.Player state;

    /**
     * Fails at once if pagingSourceItems, state, selectedMainCategory or selectedSubCategory is
     * null. The other five arguments are stored as given.
     */
    public TvShowPlayerUiState$Content(PagingSource pagingSourceItems, TvShowModel.GlobalTvShowModelState.Player state, TvShow selectedItem, TvShow oldSelectedItem, TvShowCategory selectedMainCategory, TvShowCategory selectedSubCategory, TvShowSeason selectedSeason, TvShowEpisode selectedEpisode, TvShowEnvironmentStateValue selectedShowEnvironment) {
        super();
        Intrinsics.checkNotNullParameter(pagingSourceItems, "pagingSourceItems");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(selectedMainCategory, "selectedMainCategory");
        Intrinsics.checkNotNullParameter(selectedSubCategory, "selectedSubCategory");
        this.pagingSourceItems = pagingSourceItems;
        this.state = state;
        this.selectedItem = selectedItem;
        this.oldSelectedItem = oldSelectedItem;
        this.selectedMainCategory = selectedMainCategory;
        this.selectedSubCategory = selectedSubCategory;
        this.selectedSeason = selectedSeason;
        this.selectedEpisode = selectedEpisode;
        this.selectedShowEnvironment = selectedShowEnvironment;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TvShowPlayerUiState$Content)) {
            return false;
        }
        TvShowPlayerUiState$Content content = (TvShowPlayerUiState$Content) obj;
        // Compares in constructor order and returns false at the first difference. areEqual treats
        // two nulls as equal.
        if (!Intrinsics.areEqual(this.pagingSourceItems, content.pagingSourceItems)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.state, content.state)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedItem, content.selectedItem)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.oldSelectedItem, content.oldSelectedItem)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedMainCategory, content.selectedMainCategory)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedSubCategory, content.selectedSubCategory)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedSeason, content.selectedSeason)) {
            return false;
        }
        // Matching episodes pass the decision to the environment comparison. Differing episodes
        // return false without checking it.
        if (Intrinsics.areEqual(this.selectedEpisode, content.selectedEpisode)) {
            return Intrinsics.areEqual(this.selectedShowEnvironment, content.selectedShowEnvironment);
        }
        return false;
    }

    public final int hashCode() {
        // The fields fold in constructor order, so pagingSourceItems ends up multiplied by 31^8
        // and selectedShowEnvironment by 1, with int overflow wrapping. Each null optional field
        // adds 0, so a state with no season and one with a season whose hash is 0 get the same
        // hash but are not equal.
        int hashCode = (this.state.hashCode() + (this.pagingSourceItems.hashCode() * 31)) * 31;
        TvShow tvShow = this.selectedItem;
        int hashCode2 = (hashCode + (tvShow == null ? 0 : tvShow.hashCode())) * 31;
        TvShow oldTvShow = this.oldSelectedItem;
        int hashCode3 = (this.selectedSubCategory.hashCode() + ((this.selectedMainCategory.hashCode() + ((hashCode2 + (oldTvShow == null ? 0 : oldTvShow.hashCode())) * 31)) * 31)) * 31;
        TvShowSeason tvShowSeason = this.selectedSeason;
        int hashCode4 = (hashCode3 + (tvShowSeason == null ? 0 : tvShowSeason.hashCode())) * 31;
        TvShowEpisode tvShowEpisode = this.selectedEpisode;
        int hashCode5 = (hashCode4 + (tvShowEpisode == null ? 0 : tvShowEpisode.hashCode())) * 31;
        TvShowEnvironmentStateValue tvShowEnvironmentStateValue = this.selectedShowEnvironment;
        return hashCode5 + (tvShowEnvironmentStateValue != null ? tvShowEnvironmentStateValue.hashCode() : 0);
    }

    public final String toString() {
        return "Content(pagingSourceItems=" + this.pagingSourceItems + ", state=" + this.state + ", selectedItem=" + this.selectedItem + ", oldSelectedItem=" + this.oldSelectedItem + ", selectedMainCategory=" + this.selectedMainCategory + ", selectedSubCategory=" + this.selectedSubCategory + ", selectedSeason=" + this.selectedSeason + ", selectedEpisode=" + this.selectedEpisode + ", selectedShowEnvironment=" + this.selectedShowEnvironment + ")";
    }
}
