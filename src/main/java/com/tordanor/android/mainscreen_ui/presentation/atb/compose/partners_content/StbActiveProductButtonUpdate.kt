/*
 * Sets a button's label resource for a product, then moves focus to the given requester.
 */
package com.tordanor.android.mainscreen_ui.presentation.atb.compose.partners_content

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import com.thundernettvgo.android.R

fun updateActiveProductButton(
    item: PartnerProductItem,
    requester: FocusRequester,
    buttonText: MutableState<Int>,
) {
    // A product with purchase info gets the go-to-app label, and one without it gets the
    // how-to-watch label.
    buttonText.value = if (item.purchaseInfo != null) R.string.go_to_app else R.string.payment_how_to_watch
    requester.requestFocus()
}
