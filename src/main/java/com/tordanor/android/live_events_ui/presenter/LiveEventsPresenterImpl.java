/*
 * Stores a LiveEventsUseCase handed in at construction and rejects a null one; the class adds no
 * other behavior.
 */
package com.tordanor.android.live_events_ui.presenter;

import com.tordanor.android.live_events_core.LiveEventsUseCase;

import kotlin.jvm.internal.Intrinsics;

public final class LiveEventsPresenterImpl implements LiveEventsPresenter {
    public final LiveEventsUseCase useCase;

    public LiveEventsPresenterImpl(final LiveEventsUseCase useCase) {
        // The Kotlin intrinsic throws at once if useCase is null, so the field is never null after
        // construction.
        Intrinsics.checkNotNullParameter(useCase, "useCase");
        this.useCase = useCase;
    }
}
