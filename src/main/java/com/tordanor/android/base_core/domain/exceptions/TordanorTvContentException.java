/*
 * Checked exception that requires a message; a null message is rejected by the Kotlin not-null
 * check, which runs after the superclass constructor.
 */
package com.tordanor.android.base_core.domain.exceptions;

import kotlin.jvm.internal.Intrinsics;

public final class TordanorTvContentException extends Exception {

    public TordanorTvContentException(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
