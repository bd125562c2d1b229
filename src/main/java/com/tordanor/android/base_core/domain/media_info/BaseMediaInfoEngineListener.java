package com.tordanor.android.base_core.domain.media_info;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Suspending callbacks from the media info engine; DefaultImpls supplies bodies for the first two,
 * so only onSetupMediaEnvironment must always be implemented.
 */
public abstract interface BaseMediaInfoEngineListener {
    Object onChangeStateToLive(Continuation<? super Unit> p0);

    Object onContinueUrlLogic(String p0, String p1, Continuation<? super Boolean> p2);

    public abstract java.lang.Object onSetupMediaEnvironment(@org.jetbrains.annotations.Nullable()
    java.lang.Integer p0, long p1, boolean p2, @org.jetbrains.annotations.NotNull()
    java.lang.String p3, boolean p4, boolean p5, boolean p6, boolean p7, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super kotlin.Unit> p8);

    // Default bodies for implementations that don't override these members.
    public final class DefaultImpls {
        /**
         * The default does nothing and completes at once with Unit.
         */
        public static Object onChangeStateToLive(BaseMediaInfoEngineListener listener,
                Continuation<? super Unit> continuation) {
            return Unit.INSTANCE;
        }

        /**
         * The default returns null, not a Boolean, so callers must handle a null result.
         */
        public static Object onContinueUrlLogic(BaseMediaInfoEngineListener listener, String firstValue,
                String secondValue, Continuation<? super Boolean> continuation) {
            return null;
        }
    }
}
