/*
 * Runs one of four cast controls chosen by classId when invoked as a no-argument function: 0 asks
 * the view model for devices, 1 and 2 seek the remote stream 10000 ms back or forward, and any
 * other id stops playback, unselects the route and resets the view model's playback state.
 */
package com.tordanor.media_ui.cast

import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.MediaSeekOptions
import com.tordanor.android.base_core.qa.SPlog

class CastControlAction (cast_view_model: CastViewModel?, class_id: Int) : () -> Unit {

    val classId = class_id
    val castViewModel = cast_view_model
    override fun invoke(): Unit {
        when (classId){
            0->{
                castViewModel?.getDeviceList()
            }
            1->{
                // Throws if the view model is null, unlike branch 0 which just skips; after this
                // check the smart cast lets the lines below use it without ?.
                castViewModel!!
                SPlog.d("!!!Rewind", "true")
                castViewModel.remoteMediaClient?.run {
                    approximateStreamPosition.let {
                        // Cast stream positions are in milliseconds, so from 25000 this seeks to
                        // 15000; branch 2 from 25000 seeks to 35000.
                        seek(MediaSeekOptions.Builder().setPosition(it - 10000).build())
                    }
                }
            }
            2->{
                castViewModel!!.remoteMediaClient?.run {
                    approximateStreamPosition.let {
                        seek(MediaSeekOptions.Builder().setPosition(it + 10000).build())
                    }
                }
            }
            else->{
                // Stop is sent before remoteMediaClient is set to null below, since once it is
                // null this call could no longer reach the session.
                castViewModel!!.remoteMediaClient?.run {
                    stop()
                }
                castViewModel.mediaRouter.unselect(MediaRouter.UNSELECT_REASON_STOPPED)
                castViewModel.startSearch()
                castViewModel.remoteMediaClient = null
                castViewModel.playerState = PlayerState.IDLE
                castViewModel.isPlaying = false
                castViewModel.duration.intValue = 0
                castViewModel.currentTime.intValue = 0
                castViewModel.progress.floatValue = 0f

            }
        }
    }

}
