/*
 * One guide programme, with start and stop as Long millisecond values.
 */
package com.tordanor.android.base_core.domain.tv_core.epg

interface EpgProgramme {
    val categories: List<String>?
    val date: String?
    val description: String?
    val episode: String?
    val icon: String?
    val rating: String?
    val startMillis: Long
    val stopMillis: Long
    val subtitle: String?
    val title: String?
}
