package com.tordanor.android.base_core.domain

/** An id entity that also carries a display name. */
interface BaseNameEntity : BaseIdEntity {
    val name: String?
}
