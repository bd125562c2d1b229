package com.tordanor.android.base_core.domain

/** Anything the screens list or select by its numeric id. */
interface BaseIdEntity {
    val id: Int
}
