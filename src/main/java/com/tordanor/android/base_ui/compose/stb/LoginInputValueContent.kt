/*
 * Renders one login value as text in one of four layouts chosen by classId. Two branches draw a
 * small left-aligned Text. One centres a label of up to two lines in a padded box, and the last
 * centres a bold title.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.tordanor.android.base_ui.compose.common.CardKt
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1S14
import com.tordanor.android.base_ui.compose.common.AppDimens

// classId selects which of the merged login value contents is shown.
class LoginInputValueContent(private val value: String?, private val classId: Int) {
    @Composable fun Content() {
        when (classId) {
            0 -> {
                // value!! throws NullPointerException when value is null. The font size reuses the
                // Dp's number as sp, so a dimension of N dp gives N sp.
                Text(text = value!!, textAlign = TextAlign.Left, fontSize = getAppDimens().value11dp.value.sp, color = getStbAppColors().material.onSurfaceVariant)
            }
            1 -> Box(modifier = Modifier.fillMaxSize().padding(horizontal = getAppDimens().value16dp), Alignment.Center) {
                // A null value shows as an empty label instead of throwing.
                TextLabel1S14(text = value ?: "", color = getMobileAppColors().dynamicColors.onDynamicColors.color, maxLines = 2)
            }
            2 -> {
                // Same look as branch 0, but the dimension comes from CardKt.dimens instead of
                // getAppDimens().
                val dimens: AppDimens = CardKt.dimens
                Text(text = value!!, textAlign = TextAlign.Left, fontSize = dimens.value11dp.value.sp, color = getStbAppColors().material.onSurfaceVariant)
            }

            else -> Box(modifier = Modifier.fillMaxSize().padding(horizontal = getAppDimens().value16dp), Alignment.TopStart) {
                // Any classId outside 0..2 lands here. Modifier.align(Alignment.Center) overrides
                // the Box's TopStart default for this child, so the title sits centred.
                StbTextTitle2Bold(value, Modifier.align(Alignment.Center), textAlign = TextAlign.Center)
            }
        }
    }
}
