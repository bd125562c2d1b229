/*
 * Wraps a back-navigation lambda so that invoking this object simply runs it.
 */
package com.tordanor.android.my_list_ui.mobile.compose

class MobileMyListBackClickWrapper(
    private val backNavigation: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        backNavigation.invoke()
    }
}
