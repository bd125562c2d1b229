/*
 * Retrofit suspend endpoint that POSTs a string body with arbitrary query parameters to the base
 * URL's path and returns the raw response.
 */
package com.tordanor.android.data_net.analytics;

import java.util.Map;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface AnalyticApi {

    @POST(".")
    Object sendAnalyticEvent(@QueryMap Map<String, String> query, @Body String body, Continuation<? super Response<ResponseBody>> $completion);
}
