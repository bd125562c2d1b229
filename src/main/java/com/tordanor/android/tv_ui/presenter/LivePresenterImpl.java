/*
 * Answers favourite-state questions by reading the channel currently selected in the TvUseCase
 * model. It toggles that channel's favourite flag by sending an UpdateFavoriteStateAction back
 * through the same use case. The link-event flow is the use case's service refresh flow. The
 * catchup use case is only null-checked and not stored, and refreshEvent does nothing beyond its
 * null check.
 */
package com.tordanor.android.tv_ui.presenter;

import com.tordanor.android.base_core.domain.BasePresenter;
import com.tordanor.android.base_core.domain.CommonAction;
import com.tordanor.android.base_core.domain.Event;
import com.tordanor.android.base_core.domain.tv_core.ChannelItem;
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel;
import com.tordanor.android.base_ui.media.MediaListPresenter;
import com.tordanor.android.catchup_core.CatchupUseCase;
import com.tordanor.android.tv_core.TvUseCase;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.SharedFlow;

public final class LivePresenterImpl implements LivePresenterUI, BasePresenter, MediaListPresenter {
    public final boolean isFavoritesPropertyExists = true;
    public final TvUseCase tvUseCase;

    public LivePresenterImpl(CatchupUseCase catchupUseCase, TvUseCase tvUseCase) {
        Intrinsics.checkNotNullParameter(tvUseCase, "tvUseCase");
        Intrinsics.checkNotNullParameter(catchupUseCase, "catchupUseCase");
        this.tvUseCase = tvUseCase;
    }


    @Override
    public final boolean serviceIsCurrentItemFavorite() {
        // If no item is selected, or the item has no channel, the result is false rather than an
        // error.
        ChannelItem selectedChannelItem = this.tvUseCase.getModel().getSelectedChannelItem();
        BaseChannel baseChannel = null;
        if (selectedChannelItem != null) {
            baseChannel = selectedChannelItem.getChannel();
        }
        return baseChannel != null && baseChannel.isFavorite();
    }

    @Override
    public final boolean isFavoritesPropertyExists() {
        return this.isFavoritesPropertyExists;
    }


    @Override
    public final SharedFlow serviceLinkEventFlow() {
        return this.tvUseCase.getTvServiceRefreshFlow();
    }


    @Override
    public final void serviceMediaLibUpdateFavorite() {
        TvUseCase tvUseCase = this.tvUseCase;
        ChannelItem selectedChannelItem = tvUseCase.getModel().getSelectedChannelItem();
        BaseChannel baseChannel = null;
        if (selectedChannelItem != null) {
            baseChannel = selectedChannelItem.getChannel();
        }
        // baseChannel can only be non-null when selectedChannelItem is, so with no selection or no
        // channel nothing is sent.
        if (baseChannel != null && selectedChannelItem != null) {
            // The requested state is the inverse of the current one, since x ^ true equals !x. For
            // example, a favourite channel gets false. The trailing false and null are passed
            // unchanged.
            tvUseCase.onAction(new CommonAction.UpdateFavoriteStateAction(selectedChannelItem, selectedChannelItem.getChannel().isFavorite() ^ true, false, null));
        }
    }


    @Override
    public final void refreshEvent(Event event) {
        Intrinsics.checkNotNullParameter(event, "event");
    }
}
