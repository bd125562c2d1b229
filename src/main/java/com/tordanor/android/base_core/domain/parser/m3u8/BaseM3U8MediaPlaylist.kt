/*
 * Holds a media playlist's EXT-X-PLAYLIST-TYPE value and its segment list.
 */
package com.tordanor.android.base_core.domain.parser.m3u8

data class BaseM3U8MediaPlaylist(
  val playlistType: String,
  val segments: List<BaseM3U8Segment>
)
