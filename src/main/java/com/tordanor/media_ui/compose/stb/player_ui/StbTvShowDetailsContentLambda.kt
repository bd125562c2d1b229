/*
 * Keeps the arguments of one TV show details screen call and replays them when invoked with a
 * Composer, calling _Logs.StbTvShowDetailsContentSelectScreenContent with the show, episode,
 * season, two paging sources, both categories, the source data type and the back-key action.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import coil.util._Logs
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_core.paging.PagingSource
import kotlin.reflect.KFunction

/**
 * Fields are passed positionally in declaration order, and the two paging sources and the two
 * categories share a type, so swapping either pair in the call would still compile.
 */
class StbTvShowDetailsContentLambda(
    private val show: TvShow,
    private val episode: TvShowEpisode,
    private val season: TvShowSeason,
    private val function: KFunction<*>,
    private val source: PagingSource<*>,
    private val secondSource: PagingSource<*>,
    private val category: TvShowCategory,
    private val type: SourceDataType,
    private val backButtonKeyAction: Function1<*, *>,
    private val secondCategory: TvShowCategory,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * changedFlags goes unused; the stored changed, with its lowest bit set, passes through
     * updateChangedFlags.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        _Logs.StbTvShowDetailsContentSelectScreenContent(
            show,
            episode,
            season,
            function,
            source,
            secondSource,
            category,
            type,
            backButtonKeyAction,
            secondCategory,
            composer,
            EffectsKt.updateChangedFlags(changed or 1)
        )
    }
}
