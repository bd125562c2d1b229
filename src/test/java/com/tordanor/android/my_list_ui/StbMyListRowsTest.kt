package com.tordanor.android.my_list_ui

import android.app.Application
import android.os.Looper
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.stb.LocalColors
import com.tordanor.android.base_ui.compose.stb.formStbDarkTheme
import com.tordanor.android.colors.CurrentStbFlavorColor
import com.tordanor.android.my_list_ui.stb.compose.StbMyListMainScreenVerticalGrid
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** My list on the TV box draws its rows through the rows engine; D-pad keys move over the cards and Enter opens one by its row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StbMyListRowsTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

    private fun press(keyCode: Int) {
        activity.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        activity.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        settle()
    }

    @Test
    fun rowsMoveFocusWithDpadAndOpenTheFocusedItemByItsRow() {
        val opened = mutableListOf<String>()
        val rows = listOf(
            CommonRowsDataModel(SourceDataType.MoviesFavoriteType, listOf(Movie(1, "one"), Movie(2, "two"))),
            CommonRowsDataModel(SourceDataType.TvShowFavoriteType, listOf(TvShow(id = 3, name = "three"))),
        )
        val open = { kind: String -> { item: BaseNameEntity, _: SourceDataType -> opened += "$kind ${item.id}" } }
        val theme = formStbDarkTheme(CurrentStbFlavorColor(activity))
        activity.setContent {
            CompositionLocalProvider(LocalColors provides theme) {
                StbMyListMainScreenVerticalGrid({ false }, open("movie"), open("tv"), open("show"), 0, 0, FocusRequester(), ListDto(rows), open("event"))
            }
        }
        settle()
        activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).requestFocus()
        settle()
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        press(KeyEvent.KEYCODE_DPAD_RIGHT)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        press(KeyEvent.KEYCODE_DPAD_DOWN)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(listOf("movie 1", "movie 2", "show 3"), opened)
    }
}
