/*
 * Callback contract a media info engine calls during playback setup: switch to live, decide
 * whether URL handling continues, and prepare the media environment with position and access
 * flags. Each method takes a Continuation and returns Object, the Kotlin coroutine convention of
 * handing back either the result or a suspension marker.
 */
package com.tordanor.android.base_core.domain.media_info;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public abstract interface BaseMediaInfoEngineListener {
    Object onChangeStateToLive(Continuation<? super Unit> continuation);

    Object onContinueUrlLogic(String osdType, String epgUid, Continuation<? super Boolean> continuation);

    public abstract java.lang.Object onSetupMediaEnvironment(@org.jetbrains.annotations.Nullable()
    java.lang.Integer id, long position, boolean rewindUrl, @org.jetbrains.annotations.NotNull()
    java.lang.String name, boolean isLocked, boolean isNeedChangeStateToLive, boolean isBlocked, boolean isPaidItem, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    // Default bodies for implementations that don't override these members.
    public final class DefaultImpls {
        public static Object onChangeStateToLive(BaseMediaInfoEngineListener listener,
                Continuation<? super Unit> continuation) {
            // The default switch to live does nothing and completes at once with Unit.
            return Unit.INSTANCE;
        }

        public static Object onContinueUrlLogic(BaseMediaInfoEngineListener listener, String osdType,
                String epgUid, Continuation<? super Boolean> continuation) {
            return null;
        }
    }
}
