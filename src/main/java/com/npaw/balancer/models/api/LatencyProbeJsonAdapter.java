/*
 * Converts LatencyProbe to and from a JSON object with three long fields, using Moshi. Reading
 * matches field names against a fixed options table, rejects explicit nulls, skips unknown names,
 * and records which fields appeared in a bit mask. When all three appear it calls the plain
 * constructor; otherwise it looks up the default-argument constructor by reflection once and
 * caches it. Writing always emits all three fields in a fixed order.
 */
package com.npaw.balancer.models.api;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;

import kotlin.jvm.internal.Intrinsics;
import java.util.Collections;

public final class LatencyProbeJsonAdapter extends JsonAdapter<LatencyProbe> {

    /**
     * selectName returns positions in this table, so 0, 1 and 2 select the three branches below;
     * reordering the names changes which field each value is stored in.
     */
    private final JsonReader.Options options = JsonReader.Options.of("callTimeoutMilliseconds", "timeBetweenCallsMilliseconds", "timeBetweenBurstsMilliseconds");

    /**
     * A single Long adapter serves all three fields because they share one type.
     */
    private final JsonAdapter<Long> longAdapter;

    /**
     * Filled on first use. Being volatile, a constructor found by one thread is visible to the
     * others; two threads racing here only repeat the lookup.
     */
    private volatile Constructor<LatencyProbe> constructorRef;

    public LatencyProbeJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.longAdapter = moshi.adapter(Long.TYPE, Collections.emptySet(), "callTimeoutMilliseconds");
    }

    @Override
    public String toString() {
        String sb = new StringBuilder(34).append("GeneratedJsonAdapter(LatencyProbe)").toString();
        Intrinsics.checkNotNullExpressionValue(sb, "StringBuilder(capacity).\u2026builderAction).toString()");
        return sb;
    }

    @Override
    public LatencyProbe fromJson(JsonReader jsonReader) {
        try {
            Intrinsics.checkNotNullParameter(jsonReader, "reader");
            // All three values start as 0L placeholders. The mask starts with every bit set, and
            // bits 0, 1 and 2 are cleared as the matching field is read.
            Long callTimeout = 0L;
            jsonReader.beginObject();
            Long timeBetweenCalls = callTimeout;
            Long timeBetweenBursts = timeBetweenCalls;
            int mask = -1;
            while (jsonReader.hasNext()) {
                // Returns the field's index in options, or -1 for a name not in the table.
                int selectName = jsonReader.selectName(this.options);
                if (selectName != -1) {
                    if (selectName != 0) {
                        if (selectName != 1) {
                            if (selectName == 2) {
                                timeBetweenBursts = this.longAdapter.fromJson(jsonReader);
                                if (timeBetweenBursts == null) {
                                    throw Util.unexpectedNull("timeBetweenBurstsMilliseconds", "timeBetweenBurstsMilliseconds", jsonReader);
                                }
                                // -5 clears bit 2 (value 4). A field that appears twice keeps its
                                // later value and leaves the mask unchanged.
                                mask &= -5;
                            }
                        } else {
                            timeBetweenCalls = this.longAdapter.fromJson(jsonReader);
                            if (timeBetweenCalls == null) {
                                throw Util.unexpectedNull("timeBetweenCallsMilliseconds", "timeBetweenCallsMilliseconds", jsonReader);
                            }
                            mask &= -3;
                        }
                    } else {
                        callTimeout = this.longAdapter.fromJson(jsonReader);
                        if (callTimeout == null) {
                            throw Util.unexpectedNull("callTimeoutMilliseconds", "callTimeoutMilliseconds", jsonReader);
                        }
                        mask &= -2;
                    }
                } else {
                    // Unknown fields are ignored by skipping both the name and its value.
                    jsonReader.skipName();
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            // -8 means bits 0 to 2 are all clear, so every field was present: -1 & -2 & -3 & -5 =
            // -8.
            if (mask == -8) {
                return new LatencyProbe(callTimeout.longValue(), timeBetweenCalls.longValue(), timeBetweenBursts.longValue());
            }
            // Otherwise the default-argument constructor is used: set bits in mask mark parameters
            // that take their defaults, and the 0L placeholders in those positions are ignored.
            // Example: only callTimeoutMilliseconds present gives mask = -2, so the other two get
            // defaults.
            Constructor<LatencyProbe> constructor = this.constructorRef;
            if (constructor == null) {
                Class<LatencyProbe> cls = LatencyProbe.class;
                Class cls2 = Long.TYPE;
                // The signature is three longs, the int mask and the marker type. The null passed
                // later fills the marker slot.
                Constructor<LatencyProbe> declaredConstructor = cls.getDeclaredConstructor(cls2, cls2, cls2, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = declaredConstructor;
                Intrinsics.checkNotNullExpressionValue(declaredConstructor, "LatencyProbe::class.java\u2026his.constructorRef = it }");
                constructor = declaredConstructor;
            }
            LatencyProbe newInstance = constructor.newInstance(callTimeout, timeBetweenCalls, timeBetweenBursts, Integer.valueOf(mask), null);
            Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
            return newInstance;
        } catch (Throwable thrown) {
            // Every throwable, checked ones from reflection included, propagates as is instead of
            // being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, LatencyProbe latencyProbe) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null value is rejected here instead of being written as JSON null.
        if (latencyProbe == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.beginObject();
        jsonWriter.name("callTimeoutMilliseconds");
        this.longAdapter.toJson(jsonWriter, Long.valueOf(latencyProbe.getCallTimeoutMilliseconds()));
        jsonWriter.name("timeBetweenCallsMilliseconds");
        this.longAdapter.toJson(jsonWriter, Long.valueOf(latencyProbe.getTimeBetweenCallsMilliseconds()));
        jsonWriter.name("timeBetweenBurstsMilliseconds");
        this.longAdapter.toJson(jsonWriter, Long.valueOf(latencyProbe.getTimeBetweenBurstsMilliseconds()));
        jsonWriter.endObject();
    }

    // Rethrows any throwable unchanged without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
