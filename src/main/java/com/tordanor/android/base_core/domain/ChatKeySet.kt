/*
 * Holds a pair of chat keys, either of which may be null.
 */
package com.tordanor.android.base_core.domain

data class ChatKeySet(val publishKey: String?, val subscriberKey: String?)
