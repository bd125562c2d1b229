/*
 * Playback progress values; only duration may be null.
 */
package com.tordanor.android.base_core.domain.vod

data class VodProgressDto(val duration: Long?, val latestPosition: Long, val watchedTime: Long)
