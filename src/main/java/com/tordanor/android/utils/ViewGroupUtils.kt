package com.tordanor.android.utils

import java.io.File

object ViewGroupUtils {
    /** The eth0 MAC address as the kernel gives it ("aa:bb:cc:dd:ee:ff"), or null without eth0. */
    fun loadFileAsString(): String? {
        val file = File("/sys/class/net/eth0/address")
        return if (file.exists()) file.readText() else null
    }
}
