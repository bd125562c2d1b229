package com.tordanor.android.data_net

/** On an Api method: the reply is decoded as the method's declared return type. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class V3
