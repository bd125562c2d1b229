package com.tordanor.android.data_net

/** On an Api method: the reply is a V2 payload container whose payload CustomGsonConverterFactory picks by type. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class V2(val type: String)
