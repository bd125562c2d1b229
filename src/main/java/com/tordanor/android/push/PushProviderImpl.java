package com.tordanor.android.push;

import com.google.firebase.messaging.FirebaseMessaging;
import com.tordanor.android.ApplicationTordanor;
import com.tordanor.android.base_core.domain.DataResult;
import com.tordanor.android.base_core.domain.push.PushProvider;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class PushProviderImpl implements PushProvider {
    public ApplicationTordanor appTordanor;

    @Override
    public final void getToken(Function1 pushTokenLambda) {
        Intrinsics.checkNotNullParameter(pushTokenLambda, "pushTokenLambda");
        // Throws if appTordanor was never assigned, so the field must be set before the first call.
        Intrinsics.checkNotNullParameter(appTordanor, "context");
        // The completed token task is handed to pushTokenLambda
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> pushTokenLambda.invoke(task.isSuccessful() ? DataResult.Companion.success(task.getResult())
                        : DataResult.Companion.error(null, null, task.getException(), null, null, null, null, null)));
    }
}
