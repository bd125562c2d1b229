/*
 * Describes one media segment: its EXTINF duration and program date, kept as a string and as a
 * Long.
 */
package com.tordanor.android.base_core.domain.parser.m3u8

data class BaseM3U8Segment(
  val extinfValue: Float,
  val programDateTime: String,
  val programDateMillis: Long
)
