package com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid

import com.tordanor.android.base_ui.compose.StbLogoController

internal class StbLogoUpdateHelperCoroutine(
    private val scrollPosition: () -> Int,
    private val logoController: StbLogoController,
) {
    /**
     * Reads the position once per call. For example, 4 keeps the logo visible with scrollPosition
     * 0, while 5 hides it and sets scrollPosition 1.
     */
    fun run() {
        val currentScrollPosition = scrollPosition.invoke()
        logoController.apply {
            // Hide the logo once the list has been scrolled past the first few positions
            if (currentScrollPosition > 4) {
                this.scrollPosition = 1
                updateLogoVisibility(false)
            } else {
                this.scrollPosition = 0
                updateLogoVisibility(true)
            }
        }
    }
}
