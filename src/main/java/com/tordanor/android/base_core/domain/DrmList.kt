/*
 * Maps string keys to DRM entries; the map itself may be null.
 */
package com.tordanor.android.base_core.domain

data class DrmList(
    val la: Map<String, DrmEntity>?
)
