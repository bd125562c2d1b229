/*
 * Builds a TvShowUiModel from the domain TvShowModel plus paging sources and environment data
 * supplied by the caller. The selections, categories, global state and trailer flag are read from
 * the model. The category and shows sources are kept only when their identity key matches the
 * expected key map. The seasons and episodes sources, the old selection and the environment value
 * pass through unchanged.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose;

import com.tordanor.android.base_core.domain.tv_show.TvShow;
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory;
import com.tordanor.android.base_core.domain.tv_show.TvShowModel;
import com.tordanor.android.base_core.paging.PagingSource;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public abstract class TvShowUiModelKt {

    /**
     * model and expectedPagingKey must be non-null, and every other argument may be null.
     */
    public static final TvShowUiModel generateTvShowUiModel(TvShowModel model, PagingSource categorySource, PagingSource showsSource, TvShow oldSelectedTvShow, PagingSource seasonsSource, PagingSource episodes, TvShowEnvironmentStateValue environmentStateValue, Map expectedPagingKey) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(expectedPagingKey, "expectedPagingKey");
        TvShowModel.GlobalTvShowModelState tvShowGlobalState = model.getTvShowGlobalState();
        TvShowCategory selectedMainCategory = model.getSelectedMainCategory();
        TvShowCategory selectedSubCategory = model.getSelectedSubCategory();
        // A source is only kept when its identity key matches the expected key for its slot
        PagingSource validCategorySource = null;
        // Example: with expectedPagingKey {"2"="cat-a"}, a categorySource whose identity key is
        // "cat-a" is kept. One reporting "cat-b" becomes null, as does any source when the map has
        // no "2" entry.
        String expectedCategoryKey = (String)expectedPagingKey.get("2");
        if (categorySource != null && expectedCategoryKey != null && Intrinsics.areEqual(categorySource.getIdentityKey(), expectedCategoryKey)) {
            validCategorySource = categorySource;
        }

        PagingSource validShowsSource = null;
        // The shows source follows the same rule under entry "1". A missing expected key always
        // discards the source, even when its identity key is null too.
        String expectedShowsKey = (String)expectedPagingKey.get("1");
        if (showsSource != null && expectedShowsKey != null && Intrinsics.areEqual(showsSource.getIdentityKey(), expectedShowsKey)) {
            validShowsSource = showsSource;
        }

        // The full key map is stored in the result, so comparing two built models also reflects
        // changes in the expected keys.
        return new TvShowUiModel(validCategorySource, validShowsSource, model.getSelectedTvShowItem(), selectedMainCategory, tvShowGlobalState, selectedSubCategory, oldSelectedTvShow, model.getSelectedSeasonItem(), model.getSelectedEpisodeItem(), seasonsSource, episodes, model.isLastRequestetUrlTrailer(), environmentStateValue, expectedPagingKey);
    }
}
