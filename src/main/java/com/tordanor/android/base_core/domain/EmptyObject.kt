/*
 * Placeholder entity with id -2 and a default empty-category message.
 */
package com.tordanor.android.base_core.domain

open class EmptyObject(
    val message: String = "There are no items in this category",
    override val id: Int = -2,
    override val name: String? = "EmptyObject"
) : BaseNameEntity
