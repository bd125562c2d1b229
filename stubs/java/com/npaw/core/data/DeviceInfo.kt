// Stand-in for the NPAW device info (not served): the device fields as a JSON string.
package com.npaw.core.data

import android.content.Context
import org.json.JSONObject

class DeviceInfo private constructor(private val values: Map<String, String?>) {
    fun mapToJSONString(): String = JSONObject(values.filterValues { it != null }).toString()

    class Builder {
        private val values = LinkedHashMap<String, String?>()
        fun setDeviceBrand(value: String?) = apply { values["brand"] = value }
        fun setDeviceModel(value: String?) = apply { values["model"] = value }
        fun setDeviceType(value: String?, context: Context) = apply { values["deviceType"] = value }
        fun setDeviceCode(value: String?) = apply { values["deviceCode"] = value }
        fun setDeviceOsName(value: String?) = apply { values["osName"] = value }
        fun setDeviceOsVersion(value: String?) = apply { values["osVersion"] = value }
        fun build() = DeviceInfo(values)
    }
}
