/*
 * A GlobalSearchPresenter implementation that only keeps the search use case passed to it; the
 * constructor rejects a null use case.
 */
package com.tordanor.android.base_ui.global_search;

import com.tordanor.android.base_core.domain.global_search.GlobalSearchUseCase;

import kotlin.jvm.internal.Intrinsics;

public final class GlobalSearchPresenterImpl implements GlobalSearchPresenter {
    public final GlobalSearchUseCase useCase;

    public GlobalSearchPresenterImpl(GlobalSearchUseCase useCase) {
        Intrinsics.checkNotNullParameter(useCase, "useCase");
        this.useCase = useCase;
    }
}
