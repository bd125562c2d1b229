/*
 * Exposes global search state and actions to a set-top-box screen by reaching through its
 * presenter to the presenter's use case, which owns the model and handles each action.
 */
package com.tordanor.android.base_ui.global_search.stb;

import com.tordanor.android.base_core.domain.Action;
import com.tordanor.android.base_core.domain.global_search.GlobalSearchModel;
import com.tordanor.android.base_ui.global_search.GlobalSearchPresenter;
import com.tordanor.android.base_ui.global_search.GlobalSearchPresenterImpl;
import com.tordanor.android.base_ui.stb.base_controls.StbBaseViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class StbGlobalSearchViewModel extends StbBaseViewModel {

    /**
     * Must be assigned before either accessor below is called, and both cast it to
     * GlobalSearchPresenterImpl, so any other implementation throws ClassCastException.
     */
    public GlobalSearchPresenter presenter;

    @Override
    public final void onCreateLogic() {
    }

    public final GlobalSearchModel getGlobalSearchModel() {
        return ((GlobalSearchPresenterImpl) presenter).useCase.getModel();
    }

    public final void onAction(Action action) {
        Intrinsics.checkNotNullParameter(action, "action");
        ((GlobalSearchPresenterImpl) presenter).useCase.onAction(action);
    }
}
