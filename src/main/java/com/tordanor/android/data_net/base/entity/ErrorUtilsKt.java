/*
 * Deserialises a response body as JSON into a payload container typed for
 * SubscriberEntityResponse, using a new Gson instance on each call.
 */
package com.tordanor.android.data_net.base.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tordanor.android.data_net.in_app_registration.response.SubscriberEntityResponse;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

public final class ErrorUtilsKt {
    public static final PayloadContainerResponse<SubscriberEntityResponse> parseError(final ResponseBody response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
        // SubscriberEntityResponse objects inside the container instead of untyped maps.
        Type type = new TypeToken<PayloadContainerResponse<SubscriberEntityResponse>>() {
        }.getType();
        Object object = new Gson().fromJson(response.charStream(), type);
        // Throws if Gson yields null, so callers never receive a null container.
        Intrinsics.checkNotNullExpressionValue(object, "fromJson(...)");
        return (PayloadContainerResponse) object;
    }
}
