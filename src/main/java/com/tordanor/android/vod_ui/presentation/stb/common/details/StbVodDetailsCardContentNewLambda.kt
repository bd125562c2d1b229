/*
 * Holds every argument of StbVodDetailsCardContentNew in one object, and its composable invoke
 * renders that card with them unchanged and in the same order. Callers can gather the arguments in
 * one place and render the card later by calling invoke inside a composition.
 */
package com.tordanor.android.vod_ui.presentation.stb.common.details

import androidx.compose.runtime.Composable
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo
import com.tordanor.android.base_ui.compose.stb.base_details_screen.StbFakeFocusEngine

/**
 * All fields are read-only vals, so a changed argument needs a new instance.
 */
class StbVodDetailsCardContentNewLambda(
  val item: BaseNameEntity?,
  val index: Int,
  val gridCardButtons: @Composable (BaseNameEntity?, Int, StbFakeFocusEngine) -> Unit,
  val name: String,
  val description: String,
  val length: String,
  val latestPosition: Long?,
  val purchaseInfo: PurchaseInfo?,
  val isFree: Boolean,
  val bg: String,
  val fakeFocusEngine: StbFakeFocusEngine,
  val isBlocked: Boolean,
  val labelString: String
) {
  @Composable
  fun invoke() = StbVodDetailsCardContentNew(
    item,
    index,
    gridCardButtons,
    name,
    description,
    length,
    latestPosition,
    purchaseInfo,
    isFree,
    bg,
    fakeFocusEngine,
    isBlocked,
    labelString
  )

}
