/*
 * Calls the two getNewItemForSelect functions the STB players use, one for shows and one for
 * movies, directly with small loaded lists. Each result is compared by ids only. Episodes and
 * seasons are built with just an id and a name, so every expected result is written as ids.
 */
package com.tordanor.android.vod_ui

import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.vod_ui.presentation.stb.movies.compose.player.getNewItemForSelect
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowEnvironmentStateValue
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.getNewItemForSelect
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.tordanor.android.testing.loaded

/** The players' Next/Prev rule: the neighbouring loaded episode, then the neighbouring season; the neighbouring movie of the list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StbVodNextItemTest {

    private fun episode(id: Int) = TvShowEpisode(id = id, name = "e$id")
    private fun season(id: Int) = TvShowSeason(id = id, name = "s$id")

    @Test
    fun nextEpisodeThenNextSeasonThenNothing() {
        val env = TvShowEnvironmentStateValue(true, loaded(listOf(season(1), season(2)), TvShowSeason::class.java),
            loaded(listOf(episode(10), episode(11)), TvShowEpisode::class.java))
        // Reduces each returned pair to its ids, so assertEquals compares numbers rather than
        // whole objects.
        val ids = { p: Pair<TvShowSeason?, TvShowEpisode?> -> Pair(p.first?.id, p.second?.id) }
        // Next from episode 10 in season 1 gives episode 11 and no season.
        assertEquals(Pair(null, 11), ids(getNewItemForSelect(episode(10), env, null, season(1), true)))
        // Next from the last loaded episode, 11, gives season 2 and no episode.
        assertEquals(Pair(2, null), ids(getNewItemForSelect(episode(11), env, null, season(1), true)))
        // Next from the last episode of the last season gives nothing at all.
        assertEquals(Pair(null, null), ids(getNewItemForSelect(episode(11), env, null, season(2), true)))
        // false steps back: from episode 11 it gives episode 10.
        assertEquals(Pair(null, 10), ids(getNewItemForSelect(episode(11), env, null, season(2), false)))
    }

    @Test
    fun neighbouringMovieOfTheList() {
        val list = loaded(listOf(Movie(id = 1, name = "a"), Movie(id = 2, name = "b")), Movie::class.java)
        // Movie 1's next is movie 2; movie 2, last in the list, has no next, and its previous is
        // movie 1.
        assertEquals(2, Movie(id = 1, name = "a").getNewItemForSelect(true, list)?.id)
        assertNull(Movie(id = 2, name = "b").getNewItemForSelect(true, list))
        assertEquals(1, Movie(id = 2, name = "b").getNewItemForSelect(false, list)?.id)
    }
}
