/*
 * Fetches an HLS master playlist, turns each stream entry into a variant URL, then fetches the
 * first variant and reads its playlist type. createM3U8Playlist runs the two reads in that order,
 * and it returns null if either read fails. URL.openStream is called directly, so each read blocks
 * the calling thread.
 */
package com.tordanor.android.base_core.domain.parser.m3u8

import java.net.URL

class BaseM3u8Parser {
  private fun createMasterPlaylist(url: URL, manifestUrl: String): BaseM3U8MasterPlaylist? {
    return try {
      val variants = mutableListOf<BaseM3U8Variant>()
      var isVariant = false
      url.openStream().bufferedReader().readLines().forEachIndexed { index, s ->
        val isM3u8  = index == 0 && s == "EXTM3U"
        if(isVariant && s.isNotEmpty() && !s.startsWith("#")) {
          // Variant URIs are resolved against the manifest's directory
          variants.add(
            BaseM3U8Variant(if (Regex("^[A-Za-z][A-Za-z0-9+.-]*://").containsMatchIn(s)) s
            else if (manifestUrl.lastIndexOf("/") != -1)
              manifestUrl.replaceRange(manifestUrl.lastIndexOf("/") + 1, manifestUrl.length, s)
            else manifestUrl)
          )

          // Clearing the flag means a later URI line is only taken when it has its own tag.
          isVariant = false
        }

        if(s.contains("EXT-X-STREAM-INF")) {
          isVariant = true
        }
      }

      BaseM3U8MasterPlaylist(variants)
    } catch (err: Exception) {
      null
    }
  }

  private fun createMediaPlaylist(url: URL): BaseM3U8MediaPlaylist? {
    return try {
      var playlistType = ""
      val segments = mutableListOf<BaseM3U8Segment>()

      // Empty lines are dropped first because getLineValues calls substring(1), which throws on an
      // empty string.
      url.openStream().bufferedReader().readLines().asSequence().filter { it.isNotEmpty() }
        .map { getLineValues(it) }.firstOrNull { it.prefix == "EXT-X-PLAYLIST-TYPE" }?.apply {
          playlistType = this.attributes
        }

      BaseM3U8MediaPlaylist(
        playlistType, segments
      )

    } catch (err: Exception) {
      null
    }

  }

  private fun getLineValues(lineValue: String): LineValues {
    val indexDivide = lineValue.indexOf(':')

    // "#EXT-X-PLAYLIST-TYPE:VOD" splits into prefix "EXT-X-PLAYLIST-TYPE" and attributes "VOD";
    // with no colon, everything after the first character is the prefix.
    return LineValues(
      prefix = if (indexDivide > 0) {
        lineValue.substring(1, indexDivide)
      } else {
        lineValue.substring(1)
      },
      attributes = if (indexDivide > 0) {
        lineValue.substring(indexDivide + 1)
      } else {
        ""
      }
    )
  }

  fun createM3U8Playlist(url: String?): BaseM3U8Manifest? {
    val masterPlaylist = url?.let { createMasterPlaylist(URL(it), it) }
    // Only the first variant is fetched; an empty variant list gives null.
    val mediaPlaylist = if (masterPlaylist != null && masterPlaylist.variants.isNotEmpty()) createMediaPlaylist(URL(masterPlaylist.variants.first().url)) else null

    return if( masterPlaylist != null && mediaPlaylist != null) {
      BaseM3U8Manifest(masterPlaylist, mediaPlaylist)
    } else {
      null
    }
  }
}
