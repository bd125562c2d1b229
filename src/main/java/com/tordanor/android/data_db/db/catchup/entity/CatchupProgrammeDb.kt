/*
 * Maps one row of the catchups_programmes Room table: a programme's start and end seconds, its
 * channel id, name, logo and number, and when it was last watched.
 */
package com.tordanor.android.data_db.db.catchup.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Composite key: one programme id can appear under several catchupIds, and only the id and
 * catchupId pair must be unique.
 */
@Entity(
    tableName = "catchups_programmes",
    primaryKeys = ["id", "catchupId"]
)
/**
 * channelNumber has no Kotlin default; rows stored before the 13→14 migration read back as 0.
 */
data class CatchupProgrammeDb(
    @ColumnInfo(name = "endSec")
    val endSec: Long,

    @ColumnInfo(name = "startSec")
    val startSec: Long,

    @ColumnInfo(name = "name")
    val name: String? = null,

    @ColumnInfo(name = "catchupChannelId")
    val catchupChannelId: Int,

    @ColumnInfo(name = "catchupChannelLogo")
    val catchupChannelLogo: String?,

    @ColumnInfo(name = "catchupChannelName")
    val catchupChannelName: String?,

    @ColumnInfo(name = "catchupId")
    val catchupId: Int,

    @ColumnInfo(name = "id")
    val id: Int,

    @ColumnInfo(name = "lastWatchedTime")
    val lastWatchedTime: Long,

    @ColumnInfo(name = "channelNumber")
    val channelNumber : Int

)
