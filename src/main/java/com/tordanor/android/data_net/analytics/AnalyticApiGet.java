/*
 * Suspending contract that sends one event string and returns nothing.
 */
package com.tordanor.android.data_net.analytics;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AnalyticApiGet {
    Object sendEvent(String event, Continuation<? super Unit> $completion);
}
