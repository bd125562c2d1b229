/*
 * Holds app-wide feature flags that start false and change only through setupFeatureEnabling,
 * which sets every flag in one call for other code to read.
 */
package com.tordanor.android.base_core

object FeatureChecker {

    var isEpgEnable: Boolean = false
        private set
    var isTvEnable: Boolean = false
        private set
    var isMovieEnable: Boolean = false
        private set
    var isCatchupEnable: Boolean = false
        private set
    var isLibraryEnable: Boolean = false
        private set
    var isTvShowEnable: Boolean = false
        private set

    /**
     * Each call overwrites all six flags, so any flag the caller leaves out goes back to false and
     * does not keep its earlier value.
     */
    fun setupFeatureEnabling(
        isEpgEnable: Boolean = false,
        isTvEnable: Boolean = false,
        isMovieEnable: Boolean = false,
        isCatchupEnable: Boolean = false,
        isLibraryEnable: Boolean = false,
        isTvShowEnable: Boolean = false
    ) {
        this.isEpgEnable = isEpgEnable
        this.isTvEnable = isTvEnable
        this.isMovieEnable = isMovieEnable
        this.isCatchupEnable = isCatchupEnable
        this.isLibraryEnable = isLibraryEnable
        this.isTvShowEnable = isTvShowEnable
    }
}
