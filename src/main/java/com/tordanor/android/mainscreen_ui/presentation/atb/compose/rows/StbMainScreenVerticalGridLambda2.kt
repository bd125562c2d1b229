/*
 * Renders one vertical-grid card chosen by the integer fixed at construction, with focus and
 * selection passed as lambdas that are read during composition.
 */
package com.tordanor.android.mainscreen_ui.presentation.atb.compose.rows

import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.runtime.Composable
import com.tordanor.android.base_core.domain.BaseNameEntity

// classId selects which grid item content this lambda renders
internal class StbMainScreenVerticalGridLambda2(private val classId:Int) {
  @Composable
  operator fun invoke(item: BaseNameEntity, isFocused: () -> Boolean, index: Int, isSelected: () -> Boolean, callback: Function0<*>, interactionSource: MutableInteractionSourceImpl) {
        when(classId) {
 // Id 0 passes just the item and the focus lambda.
 0 -> 
        {
       StbMainScreenVodVerticalContinueCard(item,isFocused)
}

        // Id 1 ignores the item, and any other id renders nothing.
        1 -> StbBannerCarouselItem(isFocused,isSelected)
        else -> Unit
      }
      }
}
