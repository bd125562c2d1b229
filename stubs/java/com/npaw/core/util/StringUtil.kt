// Stand-in for the NPAW SDK's string helper (not served): a map as a JSON object string.
package com.npaw.core.util

import org.json.JSONObject

object StringUtil {
    @JvmStatic
    fun toString(map: Map<String, *>): String = JSONObject(map).toString()
}
