/*
 * Supplies a push token by passing it to the given callback.
 */
package com.tordanor.android.base_core.domain.push;

import kotlin.jvm.functions.Function1;

public interface PushProvider {
    void getToken(Function1 callback);
}
