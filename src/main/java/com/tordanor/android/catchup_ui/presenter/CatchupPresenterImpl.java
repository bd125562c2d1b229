/*
 * Presenter for the catchup screen that keeps the CatchupUseCase it is given and implements the
 * base presenter and media-list contracts; its favorite queries answer false, and refreshEvent
 * writes each event it receives to the debug log.
 */
package com.tordanor.android.catchup_ui.presenter;

import com.tordanor.android.base_core.domain.BasePresenter;
import com.tordanor.android.base_core.domain.Event;
import com.tordanor.android.base_core.qa.SPlog;
import com.tordanor.android.base_ui.media.MediaListPresenter;
import com.tordanor.android.catchup_core.CatchupUseCase;
import com.tordanor.android.tv_core.TvUseCase;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.SharedFlow;

public final class CatchupPresenterImpl implements CatchupPresenterUI, BasePresenter, MediaListPresenter {
    public final CatchupUseCase catchupUseCase;

    public CatchupPresenterImpl(CatchupUseCase catchupUseCase, TvUseCase tvUseCase) {
        Intrinsics.checkNotNullParameter(catchupUseCase, "catchupUseCase");
        Intrinsics.checkNotNullParameter(tvUseCase, "tvUseCase");
        this.catchupUseCase = catchupUseCase;
    }

    public final boolean isFavoritesPropertyExists() {
        return false;
    }

    public final SharedFlow serviceLinkEventFlow() {
        return null;
    }

    public final boolean serviceIsCurrentItemFavorite() {
        return false;
    }

    public final void serviceMediaLibUpdateFavorite() {
    }

    /**
     * A null event fails the not-null check before anything is logged; otherwise the event's
     * string form is logged under the tag "Event".
     */
    public final void refreshEvent(Event event) {
        Intrinsics.checkNotNullParameter(event, "event");
        SPlog.INSTANCE.d("Event", "event received " + event);
    }
}
