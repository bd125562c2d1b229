package com.tordanor.android.utils.device

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings

/** The Android ID of this device and user, or "" when the system gives none. */
@SuppressLint("HardwareIds")
fun getAndroidId(context: Context): String =
    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

/**
 * The hardware facts that identify this device: build make, model, board and hardware, the Android
 * ID and the MAC address when known. Hashed, it serves as the serial number.
 */
fun getHardwareInfo(androidId: String, mac: String?): String =
    listOf(Build.MANUFACTURER, Build.MODEL, Build.BOARD, Build.HARDWARE, androidId, mac ?: "").joinToString("|")
