/*
 * Decides for each row whether it auto-scrolls. A banner row gets AutoScrollParams with the
 * configured interval, and any other row, a null row, or a disabled setting gets null.
 */
package com.tordanor.android.mainscreen_ui.presentation.atb.compose.rows

import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake.AutoScrollParams

internal class StbMainScreenVerticalGridAutoScrollParams(
    private val autoScrollInterval: Long,
    private val isAutoScrollEnable: Boolean,
) : (CommonRowsDataModel?) -> AutoScrollParams? {
    override fun invoke(item: CommonRowsDataModel?): AutoScrollParams? {
        // Both conditions must hold. For example, a banner row with isAutoScrollEnable false
        // yields null, and so does a non-banner row with it true.
        return if (item?.type is SourceDataType.BannerType && isAutoScrollEnable) {
            AutoScrollParams(autoScrollInterval)
        } else {
            null
        }
    }
}
