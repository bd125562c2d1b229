/*
 * Gathers what the TV-show UI layer derives from the domain model into one immutable value. It
 * holds paging sources for categories, shows, seasons and episodes; the selected show, categories,
 * season and episode; the global model state, a trailer flag, environment state and the map of
 * expected paging identity keys. generateTvShowUiModel in TvShowUiModelKt builds instances and
 * drops a category or shows source whose identity key does not match that map. Only the two
 * categories, the state and the key map are mandatory, and every other reference may be null. The
 * equals and hashCode methods walk all fourteen fields in declaration order, so changing any one
 * of them makes a new instance unequal.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose;

import com.tordanor.android.base_core.domain.tv_show.TvShow;
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory;
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode;
import com.tordanor.android.base_core.domain.tv_show.TvShowModel;
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason;
import com.tordanor.android.base_core.paging.PagingSource;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class TvShowUiModel {

    /**
     * When built through generateTvShowUiModel, this is null unless the source's identity key
     * equals the map's entry under "2".
     */
    public final PagingSource categorySource;
    /**
     * When built through generateTvShowUiModel, this is null unless the source's identity key
     * equals the map's entry under "1".
     */
    public final PagingSource showsSource;
    public final TvShow selectedTvShow;
    public final TvShowCategory selectedMainCategory;
    /**
     * Typed as the general GlobalTvShowModelState, unlike the UI-state snapshots, which hold the
     * Main or Preview subtype.
     */
    public final TvShowModel.GlobalTvShowModelState state;
    public final TvShowCategory selectedSubCategory;
    public final TvShow oldSelectedTvShow;
    public final TvShowSeason selectedTvShowSeason;
    public final TvShowEpisode selectedTvShowEpisode;
    /**
     * generateTvShowUiModel passes this and episodes through with no identity-key check, unlike
     * categorySource and showsSource.
     */
    public final PagingSource seasonsSource;
    public final PagingSource episodes;
    public final boolean isTrailer;
    public final TvShowEnvironmentStateValue environmentStateValue;
    /**
     * Holds string slot keys, from which generateTvShowUiModel reads the entries "2" and "1". It
     * is stored as given and included in equals and hashCode, so different map contents make two
     * models unequal.
     */
    public final Map expectedPagingKey;

    /**
     * Only selectedMainCategory, state, selectedSubCategory and expectedPagingKey are
     * null-checked. All paging sources, selections and environmentStateValue may be null.
     */
    public TvShowUiModel(PagingSource categorySource, PagingSource showsSource, TvShow selectedTvShow, TvShowCategory selectedMainCategory, TvShowModel.GlobalTvShowModelState state, TvShowCategory selectedSubCategory, TvShow oldSelectedTvShow, TvShowSeason selectedTvShowSeason, TvShowEpisode selectedTvShowEpisode, PagingSource seasonsSource, PagingSource episodes, boolean isTrailer, TvShowEnvironmentStateValue environmentStateValue, Map expectedPagingKey) {
        Intrinsics.checkNotNullParameter(selectedMainCategory, "selectedMainCategory");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(selectedSubCategory, "selectedSubCategory");
        Intrinsics.checkNotNullParameter(expectedPagingKey, "expectedPagingKey");
        this.categorySource = categorySource;
        this.showsSource = showsSource;
        this.selectedTvShow = selectedTvShow;
        this.selectedMainCategory = selectedMainCategory;
        this.state = state;
        this.selectedSubCategory = selectedSubCategory;
        this.oldSelectedTvShow = oldSelectedTvShow;
        this.selectedTvShowSeason = selectedTvShowSeason;
        this.selectedTvShowEpisode = selectedTvShowEpisode;
        this.seasonsSource = seasonsSource;
        this.episodes = episodes;
        this.isTrailer = isTrailer;
        this.environmentStateValue = environmentStateValue;
        this.expectedPagingKey = expectedPagingKey;
    }

    @Override
    public final boolean equals(Object other) {
        // isTrailer is compared with !=, and every reference field with null-safe equality; the
        // first mismatch ends the check with false.
        if (this == other) {
            return true;
        } else if (!(other instanceof TvShowUiModel)) {
            return false;
        } else {
            TvShowUiModel model = (TvShowUiModel)other;
            if (!Intrinsics.areEqual(this.categorySource, model.categorySource)) {
                return false;
            } else if (!Intrinsics.areEqual(this.showsSource, model.showsSource)) {
                return false;
            } else if (!Intrinsics.areEqual(this.selectedTvShow, model.selectedTvShow)) {
                return false;
            } else if (!Intrinsics.areEqual(this.selectedMainCategory, model.selectedMainCategory)) {
                return false;
            } else if (!Intrinsics.areEqual(this.state, model.state)) {
                return false;
            } else if (!Intrinsics.areEqual(this.selectedSubCategory, model.selectedSubCategory)) {
                return false;
            } else if (!Intrinsics.areEqual(this.oldSelectedTvShow, model.oldSelectedTvShow)) {
                return false;
            } else if (!Intrinsics.areEqual(this.selectedTvShowSeason, model.selectedTvShowSeason)) {
                return false;
            } else if (!Intrinsics.areEqual(this.selectedTvShowEpisode, model.selectedTvShowEpisode)) {
                return false;
            } else if (!Intrinsics.areEqual(this.seasonsSource, model.seasonsSource)) {
                return false;
            } else if (!Intrinsics.areEqual(this.episodes, model.episodes)) {
                return false;
            } else if (this.isTrailer != model.isTrailer) {
                return false;
            } else if (!Intrinsics.areEqual(this.environmentStateValue, model.environmentStateValue)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.expectedPagingKey, model.expectedPagingKey);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Starts from the categorySource hash, or 0 when it is null, and folds each following
        // field as result*31+hash in equals order.
        int result;
        PagingSource source = this.categorySource;
        int categoryHash;
        if (source == null) {
            categoryHash = 0;
        } else {
            categoryHash = source.hashCode();
        }

        result = categoryHash;
        source = this.showsSource;
        int showsHash;
        if (source == null) {
            showsHash = 0;
        } else {
            showsHash = source.hashCode();
        }

        result = result * 31 + showsHash;
        TvShow show = this.selectedTvShow;
        int showHash;
        if (show == null) {
            showHash = 0;
        } else {
            showHash = show.hashCode();
        }

        result = result * 31 + showHash;
        result = result * 31 + this.selectedMainCategory.hashCode();
        result = result * 31 + this.state.hashCode();
        result = result * 31 + this.selectedSubCategory.hashCode();
        show = this.oldSelectedTvShow;
        int oldShowHash;
        if (show == null) {
            oldShowHash = 0;
        } else {
            oldShowHash = show.hashCode();
        }

        result = result * 31 + oldShowHash;
        TvShowSeason season = this.selectedTvShowSeason;
        int seasonHash;
        if (season == null) {
            seasonHash = 0;
        } else {
            seasonHash = season.hashCode();
        }

        result = result * 31 + seasonHash;
        TvShowEpisode episode = this.selectedTvShowEpisode;
        // hash is reused for the episode and both trailing paging sources, and each null branch
        // resets it, so no stale value leaks into the next step.
        int hash;
        if (episode == null) {
            hash = 0;
        } else {
            hash = episode.hashCode();
        }

        result = result * 31 + hash;
        source = this.seasonsSource;
        if (source == null) {
            hash = 0;
        } else {
            hash = source.hashCode();
        }

        result = result * 31 + hash;
        source = this.episodes;
        if (source == null) {
            hash = 0;
        } else {
            hash = source.hashCode();
        }

        result = result * 31 + hash;
        // The flag contributes 1231 for true and 1237 for false, the values Boolean.hashCode uses,
        // and the trailing *31 opens the slot for environmentStateValue. Example: with result 10
        // and isTrailer true, (10*31+1231)*31 = 47771.
        result = (result * 31 + (this.isTrailer ? 1231 : 1237)) * 31;
        TvShowEnvironmentStateValue environment = this.environmentStateValue;
        // Reset to 0 so a null environment adds nothing to the already multiplied result.
        hash = 0;
        if (environment != null) {
            hash = environment.hashCode();
        }

        // Adds the environment hash, then folds in the key map, which is hashed directly because
        // the constructor guarantees it is non-null.
        result = (result + hash) * 31 + this.expectedPagingKey.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        // Prints all fourteen fields by name; paging sources print through their own toString.
        return "TvShowUiModel(categorySource=" + this.categorySource + ", showsSource=" + this.showsSource + ", selectedTvShow=" + this.selectedTvShow + ", selectedMainCategory=" + this.selectedMainCategory + ", state=" + this.state + ", selectedSubCategory=" + this.selectedSubCategory + ", oldSelectedTvShow=" + this.oldSelectedTvShow + ", selectedTvShowSeason=" + this.selectedTvShowSeason + ", selectedTvShowEpisode=" + this.selectedTvShowEpisode + ", seasonsSource=" + this.seasonsSource + ", episodes=" + this.episodes + ", isTrailer=" + this.isTrailer + ", environmentStateValue=" + this.environmentStateValue + ", expectedPagingKey=" + this.expectedPagingKey + ")";
    }
}
