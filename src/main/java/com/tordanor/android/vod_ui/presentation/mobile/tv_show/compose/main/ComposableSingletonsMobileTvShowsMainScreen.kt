package com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambdaImpl
import coil.util._Lifecycles
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_ui.compose.common.ContentPreviewHelperKt.getCategoryBgId
import okio.Okio

/**
 * Held as JvmField singletons so each recomposition reuses the same lambda instances instead of
 * creating new ones.
 */
object `ComposableSingletons$MobileTvShowsMainScreenKt` {

    // Category card item: background chosen by position, title falls back to an empty string
    @JvmField
    val lambda_1 = ComposableLambdaImpl(2044507790, false, @Composable { item: BaseNameEntity, index: Int ->
        val categoryBackgroundRes = getCategoryBgId(index)
        Okio.MobileCategoryCardNew(categoryBackgroundRes, 0, item.name ?: "")
    })

    // Bundle card item: only bundle entities are rendered
    @JvmField
    val lambda_2 = ComposableLambdaImpl(-1973293788, false, @Composable { item: BaseNameEntity, index: Int ->
        if (item is BundleItem) {
            // Any other BaseNameEntity emits no UI for its position, and the index is passed
            // through unchanged.
            _Lifecycles.MobileBundleCard(item, index)
        }
    })
}
