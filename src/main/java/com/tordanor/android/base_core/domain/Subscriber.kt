/*
 * A mutable account record where only id is optional and defaults to null.
 */
package com.tordanor.android.base_core.domain

data class Subscriber(
    var id: String? = null,
    var email: String,
    var password: String,
    var username: String
)
