/*
 * Wraps a BoxWithConstraints call as a two-argument composer function, so a box with a fixed
 * modifier, alignment, flag and content can be passed around as a value.
 */
package com.tordanor.media_ui.cast

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class DeviceItemBoxWithConstraints(private val modifier: Modifier, private val alignment: Alignment, private val loading: Boolean, private val content: @Composable BoxWithConstraintsScope.() -> Unit) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, num: Int): Unit {
        // loading fills the third parameter of BoxWithConstraints, which is
        // propagateMinConstraints. composer and num are not read.
        BoxWithConstraints(modifier, alignment, loading, content)
    }
}
