/*
 * Lists the stream variants read from an HLS master playlist.
 */
package com.tordanor.android.base_core.domain.parser.m3u8

data class BaseM3U8MasterPlaylist(
  val variants: List<BaseM3U8Variant>
)
