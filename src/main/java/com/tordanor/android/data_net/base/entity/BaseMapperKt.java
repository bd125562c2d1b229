/*
 * Converts a BaseIdResponse into an IdDTO that carries the same id, and rejects a null receiver
 * first.
 */
package com.tordanor.android.data_net.base.entity;

import com.tordanor.android.base_core.domain.IdDTO;

import kotlin.jvm.internal.Intrinsics;

public final class BaseMapperKt {
    public static final IdDTO transform(final BaseIdResponse baseIdResponse) {
        Intrinsics.checkNotNullParameter(baseIdResponse, "<this>");
        return new IdDTO(baseIdResponse.getId());
    }
}
