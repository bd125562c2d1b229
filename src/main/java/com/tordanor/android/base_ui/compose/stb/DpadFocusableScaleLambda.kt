/*
 * Two graphics-layer blocks that set a uniform scale on both axes. The first writes scale only
 * when the flag is on and otherwise leaves the layer untouched. The second always writes.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.ui.graphics.GraphicsLayerScope

class DpadFocusableScaleLambda(
    val scaleValue: Float,
    val isNeedUseFocusedScale: Boolean
) : (GraphicsLayerScope) -> Unit {

    override fun invoke(scope: GraphicsLayerScope): Unit = scope.run {
        if (isNeedUseFocusedScale) {
            scaleX = scaleValue
            scaleY = scaleValue
        }
    }
}

// Layer block for placement: scales when focused scale is needed, otherwise resets to the normal size.
class DpadFocusablePlaceScaleLambda(
    val scaleValue: Float,
    val isNeedUseFocusedScale: Boolean
) : (GraphicsLayerScope) -> Unit {

    override fun invoke(scope: GraphicsLayerScope): Unit = scope.run {
        if (isNeedUseFocusedScale) {
            scaleX = scaleValue
            scaleY = scaleValue
        } else {
            // With the flag off, scale is forced back to 1f. For example, scaleValue 1.1 gives 1.0
            // rather than keeping 1.1.
            scaleX = 1f
            scaleY = 1f
        }
    }
}
