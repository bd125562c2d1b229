/*
 * Entry points for running the server-sent event process; methods taking a Continuation are Kotlin
 * suspend functions, whose Object result may be the coroutine suspension marker.
 */
package com.tordanor.android.base_core.sse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SseEngine {

    Object runSseProcessWithDefaultLifecycleTime(Continuation<? super Unit> continuation);

    Object runSseProcessWithAppLifecycleTime(Continuation<? super Unit> continuation);

    void crutchForRestore();

    Object runSseProcessWithDefaultLifecycleTimeForItem(SseAwaitItemData sseAwaitItemData, Continuation<? super Unit> continuation);

    void runSseProcessWithDefaultLifecycleTimeForItemNotSuspend(SseAwaitItemData sseAwaitItemData);
}
