/*
 * Loads EPG items for all given channels concurrently: each channel gets its own child coroutine
 * that fetches, sorts and wraps its catchups in an EpgItem.
 */
package com.tordanor.android.repository

import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem

import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal class EpgItemsLoader(
    private val repository: TVRepositoryImpl,
    private val channels: List<ChannelItem>
) {
    suspend operator fun invoke(): CopyOnWriteArrayList<EpgItem> = coroutineScope {
        val resultArray = CopyOnWriteArrayList<EpgItem>()
        val defs = channels.map { channel ->
            async {
                // Items are appended as each load completes, so the list follows completion order,
                // not channel order.
                resultArray.add(
                        repository.getSmartCatchupsForChannel(channel, true, false)
                            .sortedBy { it.timeForSort }
                            .run { EpgItem(channel.id, channel.name, channel, this) }
                )
            }
        }
        // Waits for every load; if one fails, the scope cancels the rest and the error propagates.
        defs.awaitAll()
        return@coroutineScope resultArray
    }
}
