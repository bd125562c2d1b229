/*
 * Pairs a message of generic type with an optional Subscriber.
 */
package com.tordanor.android.base_core.domain

data class InfoMessage<T>(val messageType: T, val subscriber: Subscriber?)
