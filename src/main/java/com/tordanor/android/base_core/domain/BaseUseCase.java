/*
 * Use case that takes Actions directly and handles Events in a Kotlin suspend function.
 */
package com.tordanor.android.base_core.domain;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface BaseUseCase {
    void onAction(Action action);

    Object onBrainEvent(Event event, Continuation<? super Unit> continuation);
}
