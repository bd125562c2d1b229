package com.tordanor.android.utils.device

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings

/** The device's ANDROID_ID, empty where the system gives none. */
@SuppressLint("HardwareIds")
fun getAndroidId(context: Context): String =
    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

/** The hardware description that the crash keys carry and the device serial is hashed from: build fields, ANDROID_ID and the MAC where known. */
fun getHardwareInfo(androidId: String, mac: String?): String =
    listOfNotNull(Build.MANUFACTURER, Build.MODEL, Build.BOARD, Build.HARDWARE, androidId, mac).joinToString("|")
