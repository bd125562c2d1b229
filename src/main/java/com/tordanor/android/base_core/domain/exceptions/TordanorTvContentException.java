package com.tordanor.android.base_core.domain.exceptions;

import kotlin.ResultKt;

/**
 * Checked exception that carries only a message. A null message is rejected.
 */
public final class TordanorTvContentException extends Exception {

    public TordanorTvContentException(String message) {
        super(message);
        // This runs after super(), so a null message still throws, but only here.
        ResultKt.checkNotNullParameter(message, "message");
    }
}
