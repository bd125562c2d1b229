package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake.PreviewData
import com.tordanor.android.base_ui.compose.stb.coil.ImageCoilComponent
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto
import kotlinx.coroutines.flow.StateFlow
import kotlin.reflect.KFunction

/**
 * The preview over the rows engine's rows of the item in focus (from the engine's preview data): its picture behind, and
 * over it the row's own preview where the row gave one, else the bundle's or the item's.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun StbRowsBasePreviewItem(onKeyLambda: (KeyEvent) -> Boolean, getSelectedFocusItem: KFunction<*>, sharedEvents: KFunction<*>, previewData: KFunction<*>) {
    val data by remember { (previewData as () -> StateFlow<Any?>)() }.collectAsState()
    val values = (data as? PreviewData)?.entity ?: return
    val item = values.selectedItem
    val rowPreview = values.previewContent as (@Composable (BaseIdEntity, (KeyEvent) -> Boolean, KFunction<*>, KFunction<*>) -> Unit)?
    Box(Modifier.fillMaxWidth().height((LocalConfiguration.current.screenHeightDp * 0.45f).dp)) {
        StbRowsBasePreviewImage(item, values.index)
        when {
            rowPreview != null -> rowPreview(item, onKeyLambda, getSelectedFocusItem, sharedEvents)
            item is BundleItem -> StbBundleItemPreviewContent(item, values.isEnableForDraw, onKeyLambda, getSelectedFocusItem, sharedEvents)
            item is BaseNameEntity -> StbVodPreviewContent(item, true)
        }
    }
}

/** The backdrop of the focused movie or show behind its preview; other items have none. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun StbRowsBasePreviewImage(selectedEntity: BaseIdEntity, index: Int?) {
    val url = when (selectedEntity) {
        is Movie -> selectedEntity.imageBackgroundUrl
        is TvShow -> selectedEntity.backgroundImageUrl
        else -> null
    }
    if (url != null) ImageCoilComponent(Modifier.fillMaxSize(), LogoUrlDto(url), ContentScale.Crop)
}

/** The preview of a focused bundle: its name. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun StbBundleItemPreviewContent(
    item: BaseNameEntity,
    isNeedPaymentState: Boolean,
    onKeyLambda: Function1<*, *>,
    getSelectedFocusItem: KFunction<*>,
    sharedEvents: KFunction<*>,
) = StbVodPreviewContent(item, true)
