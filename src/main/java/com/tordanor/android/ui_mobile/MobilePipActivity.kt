package com.tordanor.android.ui_mobile

import android.app.PictureInPictureParams
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity

/** The phone's picture-in-picture window, opened with the content type under PIP_ACTIVITY_EXTRAS: it enters PiP mode as it starts. */
class MobilePipActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) enterPictureInPictureMode(PictureInPictureParams.Builder().build())
    }
}
