/*
 * Renders one grid item as a composable, choosing its preview content by the integer fixed at
 * construction and forwarding the per-call callbacks.
 */
package com.tordanor.android.mainscreen_ui.presentation.atb.compose.rows

import androidx.compose.runtime.Composable
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import kotlin.reflect.KFunction

// classId selects which grid item content this lambda renders
internal class StbMainScreenVerticalGridLambda1(private val classId:Int) {
  @Composable
  operator fun invoke(item: BaseIdEntity, modifier: Function1<*, *>, getSelectedFocusItem: KFunction<*>, sharedEvents: KFunction<*>) {
    when(classId) {
        // Ids 0, 5 and 6 cast the item to BaseNameEntity, so any other item type throws here.
        0,5,6 -> 
        {
       StbVodPreviewContent(item as BaseNameEntity,true)
}
                                                                                      7,3,1,4,2 -> {
       Unit
}
8 -> {
         // The type check makes id 8 draw nothing for a non-LiveEvent item instead of throwing.
         if(item is LiveEvent){
               StbLiveEventPreviewContent(item as LiveEvent)
      }
      
}
else -> {
       // Unlisted ids, such as 9, get the bundle preview with the modifier and both functions.
       StbBundleItemPreviewContent(item as BaseNameEntity,true,modifier,getSelectedFocusItem,sharedEvents)
      
}
        }
      }
}
