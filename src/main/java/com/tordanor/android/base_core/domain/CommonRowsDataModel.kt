/*
 * Replaceable child list keyed by a source type, whose typeId sets the default id.
 */
package com.tordanor.android.base_core.domain

class CommonRowsDataModel(val type: SourceDataType, var children: List<BaseNameEntity>? = null, override val id: Int = type.typeId.toInt()) : BaseIdEntity
