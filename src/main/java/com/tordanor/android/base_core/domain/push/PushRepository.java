/*
 * Sends a push token as a suspending call that completes with Unit.
 */
package com.tordanor.android.base_core.domain.push;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface PushRepository {
    Object sendPushToken(PushToken pushToken, Continuation<? super Unit> continuation);
}
