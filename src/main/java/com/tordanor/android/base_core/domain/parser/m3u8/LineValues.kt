/*
 * Holds two strings, a prefix and its attributes, as one immutable value.
 */
package com.tordanor.android.base_core.domain.parser.m3u8

data class LineValues(
    val prefix: String,
    val attributes: String
)
