/*
 * Picks the initial focus after one frame: the text while more lies below, otherwise the accept
 * button, but only when isLogin is true. Neither is requested when both conditions fail.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_ui.compose.common.saveRequest
import kotlinx.coroutines.android.awaitFrame

class StbToaScreenFocusRequestLambda(
    private val isLogin: Boolean,
    private val scrollState: ScrollState,
    private val acceptRequester: FocusRequester,
    private val toaRequester: FocusRequester
           ) {
     suspend operator fun invoke(){
         if(scrollState.canScrollForward) {
             awaitFrame()
             toaRequester.saveRequest()
         } else if(isLogin) {
             awaitFrame()
             acceptRequester.saveRequest()
         }
    }
}
