package com.tordanor.android.base_ui.main_frame;

import com.tordanor.android.base_core.domain.main_frame.MainFrameUseCase;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the main frame use case so callers can reach it directly.
 */
public final class MainFramePresenterImpl implements MainFramePresenter {
    public final MainFrameUseCase mainFrameUseCase;

    /**
     * A null use case is rejected at construction.
     */
    public MainFramePresenterImpl(MainFrameUseCase mainFrameUseCase) {
        Intrinsics.checkNotNullParameter(mainFrameUseCase, "mainFrameUseCase");
        this.mainFrameUseCase = mainFrameUseCase;
    }
}
