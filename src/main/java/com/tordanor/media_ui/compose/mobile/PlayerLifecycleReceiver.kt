/*
 * A BroadcastReceiver that passes each received intent to whatever callback the given State holds
 * at that moment.
 */
package com.tordanor.media_ui.compose.mobile

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.State

private class PlayerLifecycleReceiver(private val currentOnSystemEvent: State<(Intent?) -> Unit>) :
    BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // The value is read on every broadcast, so an updated callback takes effect without
        // registering the receiver again.
        currentOnSystemEvent.value.invoke(intent)
    }
}
