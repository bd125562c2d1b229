package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.tordanor.android.base_ui.common.ViewGroupUtils
import com.tordanor.android.base_ui.compose.common.CardKt
import coil.ImageLoaders
import coil.util._Logs
import com.tordanor.android.base_ui.compose.common.AppDimens

// classId selects which of the merged login value contents is shown.
class LoginInputValueContent(private val value: String?, private val classId: Int) {
    /**
     * classId 0 and 2 use value!! and throw on null. classId 1 shows an empty label for null, and
     * any other classId passes value on as is.
     */
    @Composable fun Content() {
        when (classId) {
            0 -> {
                // The number of the value11dp dimension is reused as sp, so the size also follows
                // the font scale.
                Text(text = value!!, textAlign = TextAlign.Left, fontSize = _Logs.getAppDimens(currentComposer).value11dp.value.sp, color = _Logs.getStbAppColors(currentComposer).material.onSurfaceVariant)
            }
            1 -> Box(modifier = Modifier.fillMaxSize().padding(horizontal = _Logs.getAppDimens(currentComposer).value16dp), Alignment.Center) {
                _Logs.TextLabel1S14_DyJttPQ(null, value ?: "", ImageLoaders.getMobileAppColors(currentComposer).dynamicColors.onDynamicColors.color, 2, 0, null, null, currentComposer, 3072, 113)
            }
            2 -> {
                // Dimensions come from CardKt.dimens here instead of being read through the
                // composer as in the other branches.
                val dimens: AppDimens = CardKt.dimens
                Text(text = value!!, textAlign = TextAlign.Left, fontSize = dimens.value11dp.value.sp, color = _Logs.getStbAppColors(currentComposer).material.onSurfaceVariant)
            }

            else -> Box(modifier = Modifier.fillMaxSize().padding(horizontal = _Logs.getAppDimens(currentComposer).value16dp), Alignment.TopStart) {
                // The outer box aligns TopStart, but this text is centered in it through its own
                // modifier.
                ViewGroupUtils.StbTextTitle2Bold_ETMM_hk(0, 0, 0, 14, 0L, currentComposer, Modifier.align(Alignment.Center), TextAlign.Center, value)
            }
        }
    }
}
