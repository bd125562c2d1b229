package com.tordanor.android.base_ui.compose.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.thundernettvgo.android.R

/** The word of each icon-only button's art: the art is a plain placeholder square, alike for every button. */
private val placeholderWords = mapOf(
    R.drawable.ic_redesign_play_filled to R.string.vod_preview_play_btn,
    R.drawable.stb_redesign_play_ic to R.string.vod_preview_play_btn,
    R.drawable.ic_redesign_pause_filled to R.string.placeholder_word_pause,
    R.drawable.ic_redesign_backward_filled to R.string.placeholder_word_previous,
    R.drawable.ic_redesign_rewind_prev to R.string.placeholder_word_previous,
    R.drawable.ic_redesign_forward_filled to R.string.placeholder_word_next,
    R.drawable.ic_redesign_rewind_next to R.string.placeholder_word_next,
    R.drawable.ic_redesign_aspect_ratio to R.string.placeholder_word_aspect_ratio,
    R.drawable.ic_redesign_pip to R.string.placeholder_word_pip,
    R.drawable.ic_redesign_cast to R.string.placeholder_word_cast,
    R.drawable.ic_redesign_close to R.string.placeholder_word_close,
    R.drawable.ic_redesign_info to R.string.mainscreen_poster_details,
    R.drawable.stb_v3_icon_settings_retry to R.string.stb_v3_settings_settings_header_content,
    R.drawable.redesign_tv_ic_empty to R.string.gs_tvchannels,
    R.drawable.stb_epg_outline_dark to R.string.stb_navigation_epg_header,
    R.drawable.ic_stb_redesign_plus to R.string.placeholder_word_add_favorite,
    R.drawable.ic_stb_redesign_check to R.string.added_to_favorite,
    R.drawable.chevron_left to R.string.placeholder_word_back,
)

/** The word of an icon-only button whose art is [icon], for a button that shows it as its text; null where none is known. */
@Composable
fun placeholderWord(icon: Int?): String? = icon?.let { placeholderWords[it] }?.let { stringResource(it) }

/**
 * An icon-only button's art: the placeholder [icon] (tinted where [tint] is given) with the button's word over it,
 * small, so the buttons can be told apart.
 */
@Composable
fun PlaceholderIcon(icon: Int, modifier: Modifier = Modifier, tint: Color? = null) {
    val word = placeholderWord(icon)
    Box(modifier, contentAlignment = Alignment.Center, propagateMinConstraints = true) {
        Image(painterResource(icon), null, colorFilter = tint?.let { ColorFilter.tint(it) })
        if (word != null) Box(Modifier.matchParentSize(), contentAlignment = Alignment.Center) {
            Text(word, Modifier.wrapContentSize(unbounded = true).widthIn(max = 56.dp).background(Color.White.copy(alpha = 0.8f)).padding(horizontal = 1.dp),
                Color.Black, 9.sp, lineHeight = 10.sp, textAlign = TextAlign.Center, maxLines = 3)
        }
    }
}
