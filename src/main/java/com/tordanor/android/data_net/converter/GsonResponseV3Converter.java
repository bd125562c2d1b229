/*
 * Retrofit converter that streams the body straight into the type adapter and returns its result.
 * It requires the JSON to be fully consumed. On any exception, including trailing content, it
 * prints the stack trace, records the error in Crashlytics and returns null instead of throwing,
 * so callers must expect a null result for bad bodies.
 */
package com.tordanor.android.data_net.converter;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class GsonResponseV3Converter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public GsonResponseV3Converter(Gson gson, TypeAdapter<T> adapter) {
        Intrinsics.checkNotNullParameter(gson, "gson");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        Intrinsics.checkNotNullParameter(value, "value");
        // Reading from the character stream avoids buffering the body, but it allows only one
        // parse attempt, so there is no fallback.
        JsonReader jsonReader = this.gson.newJsonReader(value.charStream());

        T response;
        try {
            T result = this.adapter.read(jsonReader);
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }

            response = result;
        } catch (Exception e) {
            value.close();
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        } finally {
            value.close();
        }

        return response;
    }
}
