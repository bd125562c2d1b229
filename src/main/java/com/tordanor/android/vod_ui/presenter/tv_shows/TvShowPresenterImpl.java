/*
 * Adapts the TV-show use case to the shared media-list presenter contract, exposing the favorite
 * state of the show the use case's model marks as selected. Toggling flips that show's flag in
 * place and then sends an UpdateFavoriteState action to the use case. Service refresh events come
 * from the use case's flow, and refreshEvent only null-checks its argument.
 */
package com.tordanor.android.vod_ui.presenter.tv_shows;

import com.tordanor.android.base_core.domain.BasePresenter;
import com.tordanor.android.base_core.domain.Event;
import com.tordanor.android.base_core.domain.tv_show.TvShow;
import com.tordanor.android.base_core.domain.tv_show.TvShowAction;
import com.tordanor.android.base_ui.media.MediaListPresenter;
import com.tordanor.android.vod_core.tv_show.TvShowUseCase;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.SharedFlow;

public final class TvShowPresenterImpl implements TvShowPresenterUI, BasePresenter, MediaListPresenter {
    /**
     * Set to true in the constructor and never changed, so favorites are always reported as
     * supported.
     */
    public final boolean isFavoritesPropertyExists;
    public final TvShowUseCase useCase;

    public TvShowPresenterImpl(TvShowUseCase useCase) {
        Intrinsics.checkNotNullParameter(useCase, "useCase");
        this.useCase = useCase;
        this.isFavoritesPropertyExists = true;
    }

    @Override
    public final boolean isFavoritesPropertyExists() {
        return this.isFavoritesPropertyExists;
    }

    @Override
    public final void refreshEvent(Event event) {
        Intrinsics.checkNotNullParameter(event, "event");
    }

    @Override
    public final boolean serviceIsCurrentItemFavorite() {
        TvShow selectedTvShow = this.useCase.getModel().getSelectedTvShowItem();
        // No selected show counts as not favorite.
        if (selectedTvShow == null || !selectedTvShow.isFavorite()) {
            return false;
        }
        return true;
    }

    @Override
    public final SharedFlow serviceLinkEventFlow() {
        return this.useCase.getTvShowServiceRefreshFlow();
    }

    @Override
    public final void serviceMediaLibUpdateFavorite() {
        TvShow selectedItem = this.useCase.getModel().getSelectedTvShowItem();
        if (selectedItem != null) {
            // Flipping first means the action sent already holds the toggled value; with no
            // selection nothing is sent.
            selectedItem.setFavorite(!selectedItem.isFavorite());
            this.useCase.onAction(new TvShowAction.UpdateFavoriteState(selectedItem, 0, false));
        }
    }
}
