/*
 * Retrofit converter that turns a JSON body into either an error envelope or the adapter's result
 * wrapped in a PayloadContainerResponse with status "OK". It first scans the top-level object for
 * an error shape. If that scan returns null, the same text is read again from the start through
 * the type adapter. Failures other than JsonIOException fall back to letting Gson read the whole
 * text as a raw PayloadContainerResponse. The body is closed in a finally block.
 */
package com.tordanor.android.data_net.converter;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.tordanor.android.data_net.base.entity.PayloadContainerResponse;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class GsonResponseV2Converter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public GsonResponseV2Converter(Gson gson, TypeAdapter<T> adapter) {
        Intrinsics.checkNotNullParameter(gson, "gson");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        Intrinsics.checkNotNullParameter(value, "value");
        // The whole body is buffered as a string because it may be parsed up to three times (scan,
        // adapter, fallback), and a stream can be consumed only once.
        String json = value.string();
        JsonReader jsonReader = this.gson.newJsonReader(new StringReader(json));

        Object response;
        try {
            Intrinsics.checkNotNull(jsonReader);
            response = this.tryV3ResponseParsing(jsonReader);
            if (response == null) {
                // A new reader is required because the scan has already moved the first one part
                // way through the document.
                jsonReader = this.gson.newJsonReader(new StringReader(json));
                T result = this.adapter.read(jsonReader);
                response = new PayloadContainerResponse<>(result, null, null, "OK");
            }

            // On the envelope path this checks the scan reader, which endObject has left after the
            // top-level object. On the adapter path it checks the new reader. Any trailing tokens
            // raise JsonIOException.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        } catch (JsonIOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            throw new JsonIOException("JSON document was not fully consumed.");
        } catch (Exception e) {
            Type type = (Type) PayloadContainerResponse.class;
            return (T) this.gson.fromJson(json, type);
        } finally {
            value.close();
        }

        return (T) response;
    }

    // Returns an error envelope when status, errorCode, message and payload are all present; null otherwise.
    private final T tryV3ResponseParsing(JsonReader reader) throws IOException {
        String responseStatus = "OK";
        String errorCode = null;
        String message = null;
        boolean payloadFound = false;
        boolean messageFound = false;
        boolean errorCodeFound = false;
        boolean statusFound = false;
        // An array or primitive at the top level goes straight to the adapter path.
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            return null;
        } else {
            reader.beginObject();

            while (reader.hasNext()) {
                if (reader.peek() == JsonToken.NAME) {
                    String name = reader.nextName();
                    switch (name) {
                    case "errorCode":
                        errorCode = reader.nextString();
                        errorCodeFound = true;
                        continue;
                    case "status":
                        responseStatus = reader.nextString();
                        Intrinsics.checkNotNullExpressionValue(responseStatus, "nextString(...)");
                        statusFound = true;
                        continue;
                    case "message":
                        message = reader.nextString();
                        messageFound = true;
                        continue;
                    // The payload value is not read here. The next loop pass sees a non-name token
                    // and skips it in the else branch.
                    case "payload":
                        payloadFound = true;
                        continue;
                    // A "content" key marks a normal data response. Returning in the middle of the
                    // object is harmless because convert parses again with a new reader.
                    case "content":
                        return null;
                    }

                    // Values of unrecognised keys are skipped so the loop stays aligned on names.
                    reader.skipValue();
                } else {
                    reader.skipValue();
                }
            }

            reader.endObject();
            // All four keys must be present. If any one is missing, the result is null and the
            // adapter path runs instead.
            return (T) (errorCodeFound && messageFound && payloadFound && statusFound ? new PayloadContainerResponse<Object>(null, errorCode, message, responseStatus) : null);
        }
    }
}
