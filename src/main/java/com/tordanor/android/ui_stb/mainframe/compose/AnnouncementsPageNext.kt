/*
 * Advances the shared page index by one per call, never past the last page.
 */
package com.tordanor.android.ui_stb.mainframe.compose

import androidx.compose.runtime.MutableIntState

@Suppress("KDocMissingDocumentation")
internal class AnnouncementsPageNext(
    private val totalPages: Int,
    private val currentPage: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        // With totalPages 3, index 1 becomes 2 and index 2 stays 2.
        if (currentPage.intValue < totalPages - 1) currentPage.intValue += 1
    }
}
