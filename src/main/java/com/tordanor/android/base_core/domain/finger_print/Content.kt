package com.tordanor.android.base_core.domain.finger_print

import kotlinx.serialization.Serializable
import java.util.ArrayList

/**
 * Model class representing a set of lists for different types of content.
 * This class is serializable and contains optional lists of strings.
 *
 * @property TV_CHANNEL The list for TV channels.
 * @property TV_SHOW The list for TV shows.
 * @property CATCHUP The list for catchup content.
 * @property VOD The list for video on demand (VOD) content.
 */
@Serializable
data class Content(
    val TV_CHANNEL: ArrayList<String>? = null,
    val TV_SHOW: ArrayList<String>? = null,
    val CATCHUP: ArrayList<String>? = null,
    val VOD: ArrayList<String>? = null
)
