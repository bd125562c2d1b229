/*
 * Keeps composable lambdas as properties of singleton objects, so each is created once and then
 * shared by every caller. They are grouped in two nested objects.
 */
package com.tordanor.android.base_ui.global_search.mobile

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import coil.ImageLoaders
import coil.util._Bitmaps
import coil.util._Calls
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.thundernettvgo.android.R
import okio.Okio
import org.jsoup.Jsoup

internal object ComposableSingletons {

    object MobileGlobalSearchScreenKt {
        /**
         * Draws the search header string in color2 of the dynamic colors, at normal weight.
         */
        val lambda_1: @Composable () -> Unit = {
            _Bitmaps.TextBodyB1Size16_VE2p6Qo(
                text = _Calls.stringResource(R.string.search_header),
                color = ImageLoaders.getMobileAppColors().dynamicColors.onDynamicColors.color2,
                fontWeight = FontWeight.Normal
            )
        }
        /**
         * Draws nothing.
         */
        val lambda_2: @Composable () -> Unit = {}
        /**
         * The icon is tinted with the default of buttonColors3 and carries a fixed content
         * description.
         */
        val lambda_3: @Composable () -> Unit = {
            Icon(
                painter = Jsoup.painterResource(R.drawable.redesign_search_ic_empty),
                contentDescription = "Search Icon",
                tint = ImageLoaders.getMobileAppColors().dynamicColors.buttonColors3.default_
            )
        }
    }

    object MobileGlobalSearchVerticalRowsKt {
        val lambda_1: @Composable (BaseNameEntity, Int) -> Unit = { item: BaseNameEntity, _: Int ->
            if (item is ChannelItem) {
                Okio.MobileChannelCard(item)
            }
        }
        /**
         * Draws nothing for any entity or index.
         */
        val lambda_2: @Composable (BaseNameEntity, Int) -> Unit = { _: BaseNameEntity, _: Int -> }
    }
}
