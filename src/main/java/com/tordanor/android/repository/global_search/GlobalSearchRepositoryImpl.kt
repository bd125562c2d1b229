/*
 * Runs a global search and then shapes its results into display rows. doGlobalSearchAll combines
 * the search API's live events, TV shows and VODs with a channel list fetched separately through
 * TVRepository. getDataForRowsFromResult then takes that combined result and builds the list for
 * one row type, cutting long rows to 36 items and adding a "See All" item.
 */
package com.tordanor.android.repository.global_search

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.VodSeeAllItem
import com.tordanor.android.base_core.domain.allTvCategory
import com.tordanor.android.base_core.domain.global_search.GlobalSearchDTO
import com.tordanor.android.base_core.domain.global_search.GlobalSearchRepository
import com.tordanor.android.base_core.domain.tv_core.LiveSeeAllItem
import com.tordanor.android.base_core.domain.tv_core.TVRepository
import com.tordanor.android.base_ui.stb.base_lean_back.presenters.see_all.LiveEventsSeeAll

internal class GlobalSearchRepositoryImpl(
    private val globalSearchNetSource: GlobalSearchNetSource,
    private val tVRepository: TVRepository,
) : GlobalSearchRepository {

    override suspend fun doGlobalSearchAll(value: String): DataResult<GlobalSearchDTO> {
        var result = globalSearchNetSource.api.doGlobalSearAll(value)
        // Channels are searched with the same text across allTvCategory, and this happens whatever
        // the main search returns; any non-success status or a null result leaves tvChannels null.
        val tvChannels = tVRepository.getTvChannels(allTvCategory, value, SourceDataType.GlobalSearchTvChannelsType)?.run {
            when (requestStatus) {
                RequestStatus.SUCCESS -> {
                    data
                }
                else -> null
            }
        }

        // Only a successful search is rebuilt, with the channel list in the DTO taken from
        // TVRepository; a failed search is returned with its own status and data, and any channels
        // found are dropped.
        when (result.requestStatus) {
            RequestStatus.SUCCESS -> {
                val globalSearchDTO = GlobalSearchDTO(
                    result.data?.liveEvents,
                    tvChannels,
                    result.data?.tvShows,
                    result.data?.vods,
                )
                result = DataResult(RequestStatus.SUCCESS, globalSearchDTO)
            }

            else -> {}
        }
        return result as DataResult<GlobalSearchDTO>
    }

    override fun getDataForRowsFromResult(rowType: SourceDataType, result: DataResult<GlobalSearchDTO>): List<BaseNameEntity>? {
        // Missing data gives null for every row type, while present data with an empty section
        // gives an empty list.
        if (result.data == null) return null

        // Each row keeps at most 36 items and then gets a "See All" item carrying the full count
        return when (rowType) {
            SourceDataType.GlobalSearchTvChannelsType -> {
                val tvChannels = (result.data as GlobalSearchDTO?)?.run {
                    tvChannels
                }

                mutableListOf<Any>().apply {
                    addAll(tvChannels ?: emptyList())

                    // With no channels the list stays empty; with 36 or fewer it keeps all of them
                    // unchanged.
                    if (tvChannels.isNullOrEmpty()) return@apply

                    // For example, 50 channels become the first 36 plus a LiveSeeAllItem whose
                    // count is 50, so 37 entries in total.
                    if (tvChannels.size > 36) {
                        val seeAll = LiveSeeAllItem(-1, "See All", tvChannels.size)
                        val teamItems = tvChannels
                        clear()
                        this.addAll(teamItems.take(36))
                        add(seeAll)
                    }
                }
            }

            SourceDataType.GlobalSearchMovieType -> {
                mutableListOf<Any>().apply {
                    addAll((result.data as GlobalSearchDTO?)?.vods?.content ?: emptyList())

                    if ((result.data as GlobalSearchDTO?)?.vods?.content.isNullOrEmpty()) return@apply

                    val subscribeChannels = result.data as GlobalSearchDTO

                    // The same rule as for channels: exactly 36 VODs stay as they are, while 37
                    // become 36 plus a VodSeeAllItem counting 37.
                    if (subscribeChannels.vods?.content == null || subscribeChannels.vods!!.content!!.size <= 36) return@apply

                    val teamItems = subscribeChannels.vods!!.content!!
                    clear()
                    this.addAll(teamItems.take(36))
                    add(VodSeeAllItem(-1, "See All", subscribeChannels.vods?.content?.size ?: 0))
                }
            }

            SourceDataType.GlobalSearchTvShowType -> {
                mutableListOf<Any>().apply {
                    addAll((result.data as GlobalSearchDTO?)?.tvShows?.content ?: emptyList())

                    if ((result.data as GlobalSearchDTO?)?.tvShows?.content.isNullOrEmpty()) return@apply

                    val subscribeChannels = result.data as GlobalSearchDTO

                    // The non-null assertion holds here because the check above already returned
                    // on a null or empty list.
                    if (subscribeChannels.tvShows?.content?.size!! <= 36) return@apply

                    val teamItems = subscribeChannels.tvShows!!.content!!
                    clear()
                    this.addAll(teamItems.take(36))
                    add(VodSeeAllItem(-1, "See All", subscribeChannels.tvShows?.content?.size ?: 0))
                }
            }

            // Live events follow the same rule but end with a LiveEventsSeeAll item instead.
            SourceDataType.GlobalSearchLiveEventsType -> {
                mutableListOf<Any>().apply {
                    addAll((result.data as GlobalSearchDTO?)?.liveEvents?.content ?: emptyList())

                    if ((result.data as GlobalSearchDTO?)?.liveEvents?.content.isNullOrEmpty()) return@apply

                    val subscribeChannels = result.data as GlobalSearchDTO

                    if (subscribeChannels.liveEvents?.content == null || subscribeChannels.liveEvents!!.content!!.size <= 36) return@apply

                    val teamItems = subscribeChannels.liveEvents!!.content!!
                    clear()
                    this.addAll(teamItems.take(36))
                    add(LiveEventsSeeAll(-1, "See All", subscribeChannels.liveEvents?.content?.size ?: 0))
                }
            }
            else -> null
        } as List<BaseNameEntity>?
    }
}
