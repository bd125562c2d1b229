package com.tordanor.android.utils

import android.content.Context
import com.tordanor.android.base_core.domain.dictionary.AppDictionary

/**
 * Turns a server caption ("Last Added") into the app's string resource of the same name
 * (last_added), formatted with the extra strings; a caption without a resource stays as it is.
 */
class DictionaryTordanor(private val context: Context) : AppDictionary {
    override fun getStringFromRes(caption: String, vararg formatArgs: String): String {
        val name = caption.trim().lowercase().replace(Regex("[^a-z0-9]+"), "_")
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        return if (id != 0) context.getString(id, *formatArgs) else caption
    }
}
