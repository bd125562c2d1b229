/*
 * Picks, for each Retrofit endpoint, how JSON bodies are read and written, using one shared Gson
 * instance that is given at creation. For responses it scans the method annotations, and the first
 * V2 or V3 annotation it meets decides the result. A V2 type string mostly selects a fixed payload
 * type, ignoring the declared return type, and is paired with GsonResponseV2Converter. A V3
 * annotation, or no such annotation, gets an adapter for the declared type and a
 * GsonResponseV3Converter. Request bodies always go through CustomGsonRequestConverter, and string
 * conversion is left to Retrofit's defaults.
 */
package com.tordanor.android.data_net.converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.tordanor.android.base_core.domain.announcement.AnnouncementList
import com.tordanor.android.data_net.V2
import com.tordanor.android.data_net.V3
import com.tordanor.android.data_net.base.entity.BaseIdResponse
import com.tordanor.android.data_net.base.entity.ContentResponse
import com.tordanor.android.data_net.epg.EpgProgrammeResponse
import com.tordanor.android.data_net.movie.entity.MovieContentItemResponse
import com.tordanor.android.data_net.tv.entity.TvCategoryResponse
import com.tordanor.android.data_net.tv.entity.TvChannelsResponse
import com.tordanor.android.data_net.tv.entity.TvRewindResponse
import com.tordanor.android.data_net.tv.entity.UpdateTimeResponse
import com.tordanor.android.data_net.vods.OnDemandCategoryResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * A [retrofit2.Converter.Factory] for Retrofit that uses Gson to write [RequestBody] instances as
 * application/json for each request and to read [ResponseBody] instances for each response.
 * See [CustomGsonRequestConverter], [GsonResponseV2Converter] and [GsonResponseV3Converter] for details.
 */

class CustomGsonConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    /**
     * Returns as soon as it meets a V2 or V3 annotation, so any later annotations are never looked
     * at. For example, a method marked V2 with type "TV" is read as ArrayList<TvChannelsResponse>,
     * whatever return type it declares.
     */
    override fun responseBodyConverter(
        type: Type?,
        annotations: Array<Annotation>?,
        retrofit: Retrofit?
    ): Converter<ResponseBody, *>? {
        // Typed as TypeAdapter<Any> so that the adapter from every branch fits one variable; the
        // casts are unchecked and rely on type erasure.
        var adapter: TypeAdapter<Any>? = null
        if (annotations != null) {
            for (annotation in annotations) {
                if (annotation is V2) {
                    // The first V2 annotation picks the payload type; an unknown type leaves no adapter
                    when (annotation.type) {
                        "VOD_CATEGORY" -> {
                            // getParameterized builds the full generic type
                            // ArrayList<OnDemandCategoryResponse>, so Gson builds real element
                            // objects instead of generic maps.
                            adapter = gson.getAdapter(
                                TypeToken.getParameterized(
                                    ArrayList::class.java,
                                    OnDemandCategoryResponse::class.java
                                )
                            ) as TypeAdapter<Any>
                        }
                        "VOD_PAGE" -> {
                            // A single ContentResponse object whose one type argument is
                            // MovieContentItemResponse, not a list.
                            adapter = gson.getAdapter(
                                TypeToken.getParameterized(
                                    ContentResponse::class.java,
                                    MovieContentItemResponse::class.java
                                )
                            ) as TypeAdapter<Any>
                        }
                        "VOD_ID" -> {
                            adapter = gson.getAdapter(
                                TypeToken.getParameterized(
                                    ArrayList::class.java,
                                    BaseIdResponse::class.java
                                )
                            ) as TypeAdapter<Any>
                        }
                        "TV_URL_REWIND_RESPONSE" -> {
                            // A single TvRewindResponse object rather than an array.
                            adapter = gson.getAdapter(
                                TypeToken.getParameterized(TvRewindResponse::class.java)
                            ) as TypeAdapter<Any>
                        }
                        "TV_CATEGORY" -> {
                            adapter = (gson
                                .getAdapter(
                                    TypeToken
                                        .getParameterized(
                                            ArrayList::class.java,
                                            TvCategoryResponse::class.java
                                        )
                                ) as TypeAdapter<Any>)
                        }
                        "TV_UPDATE_TIME" -> {
                            adapter = (gson
                                .getAdapter(
                                    TypeToken
                                        .getParameterized(
                                            ArrayList::class.java,
                                            UpdateTimeResponse::class.java
                                        )
                                ) as TypeAdapter<Any>)
                        }
                        "TV" -> {
                            adapter = (gson
                                .getAdapter(
                                    TypeToken
                                        .getParameterized(
                                            ArrayList::class.java,
                                            TvChannelsResponse::class.java
                                        )
                                ) as TypeAdapter<Any>)
                        }
                        "Response_Body" -> {
                            // Uses the method's own declared return type, while still going
                            // through the V2 converter.
                            adapter = gson.getAdapter(TypeToken.get(type)) as TypeAdapter<Any>
                        }

                        "ANNOUNCEMENTS" -> {
                            adapter = gson.getAdapter(
                                TypeToken.getParameterized(
                                    AnnouncementList::class.java
                                )
                            ) as TypeAdapter<Any>
                        }

                        "EPG" -> {

                            // The EPG payload is a JSON object whose values are arrays of
                            // programmes, so the element list type is built first and then nested
                            // in the map type; {"k":[{...},{...}]} becomes Map<String,
                            // ArrayList<EpgProgrammeResponse>>.
                            val arrayListType = TypeToken.getParameterized(
                                ArrayList::class.java,
                                EpgProgrammeResponse::class.java
                            ).type
                            // In Kotlin, MutableMap::class.java is java.util.Map, so Gson's map
                            // adapter chooses the concrete map class.
                            val mapListType = TypeToken.getParameterized(
                                MutableMap::class.java,
                                String::class.java,
                                arrayListType
                            )
                            adapter = gson.getAdapter(mapListType) as TypeAdapter<Any>
                        }
                    }
                    return GsonResponseV2Converter(gson, adapter!!)
                } else if (annotation is V3) {
                    // With V3 there is no type lookup: the declared return type is used as it
                    // stands.
                    adapter = gson.getAdapter(TypeToken.get(type)) as TypeAdapter<Any>
                    return GsonResponseV3Converter(gson, adapter!!)
                }
            }
        }
        // Reached when annotations is null or holds neither V2 nor V3; it behaves the same as the
        // V3 case.
        adapter = gson.getAdapter(TypeToken.get(type)) as TypeAdapter<Any>
        return GsonResponseV3Converter(gson, adapter!!)

    }

    override fun stringConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, String>? {
        // Returning null makes Retrofit try its other factories and then its built-in conversion
        // for @Path, @Query and similar parameters.
        return null
    }

    companion object {
        /**
         * Create an instance using a default [Gson] instance for conversion.
         */
        fun create(): CustomGsonConverterFactory {
            return create(Gson())
        }

        /**
         * Takes a nullable Gson so that callers without Kotlin null checks get a clear
         * NullPointerException instead of a failure later on.
         */
        fun create(gson: Gson?): CustomGsonConverterFactory {
            if (gson == null) throw NullPointerException("gson == null")
            return CustomGsonConverterFactory(gson)
        }

    }

    /**
     * Every request body is serialized with an adapter for its declared parameter type, whatever
     * its annotations; type!! throws if Retrofit passes a null type.
     */
    override fun requestBodyConverter(
        type: Type?,
        parameterAnnotations: Array<Annotation>?,
        methodAnnotations: Array<Annotation>?,
        retrofit: Retrofit?
    ): Converter<*, RequestBody>? = CustomGsonRequestConverter(gson, gson.getAdapter(TypeToken.get(type!!)))

}
