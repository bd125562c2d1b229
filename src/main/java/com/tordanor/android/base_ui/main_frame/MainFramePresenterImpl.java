/*
 * Adapts the main frame use case to the MainFramePresenter interface. Every method forwards
 * directly to the one use case given at construction, so events, the current domain model and
 * action handling all come from that object, and the presenter keeps no state of its own.
 */
package com.tordanor.android.base_ui.main_frame;

import com.tordanor.android.base_core.domain.Action;
import com.tordanor.android.base_core.domain.main_frame.MainFrameDomainModel;
import com.tordanor.android.base_core.domain.main_frame.MainFrameDomainValue;
import com.tordanor.android.base_core.domain.main_frame.MainFrameUseCase;
import kotlinx.coroutines.flow.SharedFlow;

import kotlin.jvm.internal.Intrinsics;

public final class MainFramePresenterImpl implements MainFramePresenter {
    public final MainFrameUseCase mainFrameUseCase;

    public MainFramePresenterImpl(MainFrameUseCase mainFrameUseCase) {
        // Rejects a null use case at construction, so the delegating methods never dereference
        // null.
        Intrinsics.checkNotNullParameter(mainFrameUseCase, "mainFrameUseCase");
        this.mainFrameUseCase = mainFrameUseCase;
    }

    @Override
    public SharedFlow<MainFrameDomainValue> getMainFrameEvent() {
        return mainFrameUseCase.getMainFrameEvent();
    }

    @Override
    public void onAction(Action action) {
        mainFrameUseCase.onAction(action);
    }

    @Override
    public MainFrameDomainModel getCurrentMainFrameDomainModel() {
        return mainFrameUseCase.getMainFrameModel();
    }

    @Override
    public void showScreenWarning() {
        mainFrameUseCase.getAnnouncements();
    }
}
