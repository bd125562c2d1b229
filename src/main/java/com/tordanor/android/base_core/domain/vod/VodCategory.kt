package com.tordanor.android.base_core.domain.vod

/** A movie or TV-show category with its loading state. */
interface VodCategory {
    var state: VodLoadingState
}
