/*
 * Holds one stream variant's URL, resolved against the master playlist's location.
 */
package com.tordanor.android.base_core.domain.parser.m3u8

data class BaseM3U8Variant(
  val url: String
)
