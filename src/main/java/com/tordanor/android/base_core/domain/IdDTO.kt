/*
 * Minimal BaseIdEntity that carries only an integer id.
 */
package com.tordanor.android.base_core.domain

data class IdDTO(override val id: Int) : BaseIdEntity
