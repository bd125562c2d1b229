/*
 * Holds the error use case for later presenter work, rejecting a null use case at construction
 * through Kotlin's parameter check.
 */
package com.tordanor.android.error_feature.presenter;

import com.tordanor.android.error_core.ErrorUseCase;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorPresenterImpl {
    public final ErrorUseCase useCase;

    public ErrorPresenterImpl(ErrorUseCase useCase) {
        Intrinsics.checkNotNullParameter(useCase, "useCase");
        this.useCase = useCase;
    }
}
