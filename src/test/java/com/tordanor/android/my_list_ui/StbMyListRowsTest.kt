/*
 * Shows the TV-box my-list grid with a favourite-movies row of two cards above a
 * favourite-TV-shows row of one card, then drives it with D-pad presses. Each open handler records
 * its kind and the item's id. The recorded list therefore shows both which card had focus and
 * which of the four handlers fired. The expected result implies focus starts on the first card of
 * the first row.
 */
package com.tordanor.android.my_list_ui

import android.app.Application
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.my_list_ui.stb.compose.StbMyListMainScreenVerticalGrid
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.tordanor.android.testing.showOnTvBox
import com.tordanor.android.testing.press

/** My list on the TV box draws its rows through the rows engine; D-pad keys move over the cards and Enter opens one by its row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StbMyListRowsTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Test
    fun rowsMoveFocusWithDpadAndOpenTheFocusedItemByItsRow() {
        val opened = mutableListOf<String>()
        val rows = listOf(
            CommonRowsDataModel(SourceDataType.MoviesFavoriteType, listOf(Movie(1, "one"), Movie(2, "two"))),
            CommonRowsDataModel(SourceDataType.TvShowFavoriteType, listOf(TvShow(id = 3, name = "three"))),
        )
        // Curried: open("movie") returns a click handler that appends "movie <id>" and ignores the
        // SourceDataType argument.
        val open = { kind: String -> { item: BaseNameEntity, _: SourceDataType -> opened += "$kind ${item.id}" } }
        activity.showOnTvBox {
            // The handlers are tagged movie, tv, show and event in argument order; the TV-show row
            // must reach the one tagged show.
            StbMyListMainScreenVerticalGrid({ false }, open("movie"), open("tv"), open("show"), 0, 0, FocusRequester(), ListDto(rows), open("event"))
        }
        // Enter on movie 1, right to movie 2 and Enter, then down to the second row's only card
        // and Enter, giving the three entries asserted below.
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        activity.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(listOf("movie 1", "movie 2", "show 3"), opened)
    }
}
