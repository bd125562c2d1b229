/*
 * Holds an optional from and to date and the required channelEpgIds.
 */
package com.tordanor.android.data_net.epg

data class EpgRequest(
    private var fromDate: String? = null,
    private var toDate: String? = null,
    private var channelEpgIds: List<String>
)
