/*
 * Retrofit coroutine endpoint that sends a GET to a path built from the given rewind id and types
 * the response body as Unit.
 */
package com.tordanor.android.data_net;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface RewindApi {

    @Headers("Accept: application/json;charset=UTF-8")
    @GET("{liveRewindId}")
    Object sendContinueMessage(@Path("liveRewindId") String liveRewindId, Continuation<? super Response<Unit>> $completion);
}
