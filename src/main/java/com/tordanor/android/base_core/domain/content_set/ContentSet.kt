/*
 * Holds a content set's id, name and optional external id, and can be parcelled and serialized.
 */
package com.tordanor.android.base_core.domain.content_set

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ContentSet(val id: Int, val name: String?, val externalId: String? = null) : Parcelable
