/*
 * Presenter holding a publicly assignable login use case, whose refreshEvent only rejects a null
 * event and otherwise does nothing with it.
 */
package com.tordanor.android.login_ui.presenter;

import com.tordanor.android.base_core.domain.BasePresenter;
import com.tordanor.android.base_core.domain.Event;
import com.tordanor.android.login_core.LoginUseCase;

import kotlin.jvm.internal.Intrinsics;

public final class LoginPresenterImpl implements LoginPresenter, BasePresenter {
    public LoginUseCase useCase;

    @Override
    public final void refreshEvent(Event event) {
        Intrinsics.checkNotNullParameter(event, "event");
    }
}
