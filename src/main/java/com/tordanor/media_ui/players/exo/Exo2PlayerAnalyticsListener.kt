/*
 * Forwards ExoPlayer analytics callbacks into two debug sinks: a one-line text event for the QA
 * debug listener reached through the wrapped Exo2Player, and one or more SPlog debug entries whose
 * tags start with "Exo2PlayerLog". Most handlers read the player's qaDebugMediaEventListener
 * afresh on each call and resolve it with get(), so when no listener is set or get() yields null
 * the on-screen event is dropped while the SPlog lines are still written. The class keeps no state
 * beyond the player reference and changes nothing about playback, so its handlers are independent
 * and may run in whatever order ExoPlayer delivers them. Load and player errors are passed to the
 * listener with Color.RED, and DRM session acquisition and video format changes with Color.CYAN,
 * to set them apart from uncoloured events.
 */
package com.tordanor.media_ui.players.exo

import android.graphics.Color
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.tordanor.android.base_core.qa.SPlog
import java.io.IOException

/**
 * The wrapped player is used only to reach its qaDebugMediaEventListener; no playback method is
 * called on it.
 */
class Exo2PlayerAnalyticsListener(
    private val player: Exo2Player
) : AnalyticsListener {

    /**
     * The attributes argument is ignored, so only the fact that the audio attributes changed is
     * recorded.
     */
    override fun onAudioAttributesChanged(eventTime: EventTime, audioAttributes: AudioAttributes) {
        player.qaDebugMediaEventListener?.get()?.onDebugMediaEvent("onAudioAttributesChanged ")
        SPlog.d("Exo2PlayerLog ", "onAudioAttributesChanged")
    }

    override fun onAudioDisabled(eventTime: EventTime, counters: DecoderCounters) {
        player.qaDebugMediaEventListener?.get()?.onDebugMediaEvent("onAudioDisabled ")
        SPlog.d("Exo2PlayerLog ", "onAudioDisabled")
    }

    override fun onAudioEnabled(eventTime: EventTime, counters: DecoderCounters) {
        player.qaDebugMediaEventListener?.get()?.onDebugMediaEvent("onAudioEnabled ")
        SPlog.d("Exo2PlayerLog ", "onAudioEnabled")
    }

    /**
     * Each underrun value gets its own SPlog entry, tagged with the value's name, so the three can
     * be filtered separately; only the event name reaches the QA listener.
     */
    override fun onAudioUnderrun(eventTime: EventTime, bufferSize: Int, bufferSizeMs: Long, elapsedSinceLastFeedMs: Long) {
        player.qaDebugMediaEventListener?.get()?.onDebugMediaEvent("onAudioUnderrun ")
        SPlog.d("Exo2PlayerLog ", "onAudioUnderrun")
        SPlog.d("Exo2PlayerLog bufferSize", "\n bufferSize $bufferSize")
        SPlog.d("Exo2PlayerLog bufferSizeMs", "\n bufferSizeMs $bufferSizeMs")
        SPlog.d("Exo2PlayerLog elapsedSinceLastFeedMs", "\n elapsedSinceLastFeedMs $elapsedSinceLastFeedMs")
    }

    /**
     * Declared without override, so it is not an AnalyticsListener callback and runs only when
     * some code calls it directly; the same holds for the next two methods.
     */
    fun onDecoderDisabled(eventTime: EventTime, trackType: Int, decoderCounters: DecoderCounters) {
        player.qaDebugMediaEventListener?.get()?.onDebugMediaEvent("onDecoderDisabled trackType $trackType")
        SPlog.d("Exo2PlayerLog ", "onDecoderDisabled")
        SPlog.d("Exo2PlayerLog trackType", "\n trackType $trackType")
    }

    /**
     * The decoder name goes to the QA listener, and the track type and init duration go only to
     * SPlog.
     */
    fun onDecoderInitialized(eventTime: EventTime, trackType: Int, decoderName: String, initializationDurationMs: Long) {
        player.qaDebugMediaEventListener?.get()?.onDebugMediaEvent("onDecoderInitialized decoderName $decoderName")
        SPlog.d("Exo2PlayerLog ", "onDecoderInitialized")
        SPlog.d("Exo2PlayerLog trackType", "\n trackType $trackType")
        SPlog.d("Exo2PlayerLog decoderName", "\n decoderName $decoderName")
        SPlog.d("Exo2PlayerLog initializationDurationMs", "\n initializationDurationMs $initializationDurationMs")
    }

    /**
     * Only the track type is reported; the new format argument is not read.
     */
    fun onDecoderInputFormatChanged(eventTime: EventTime, trackType: Int, format: Format) {
        player.qaDebugMediaEventListener?.get()?.onDebugMediaEvent("onDecoderInputFormatChanged trackType $trackType")
        SPlog.d("Exo2PlayerLog ", "onDecoderInputFormatChanged")
        SPlog.d("Exo2PlayerLog trackType", "\n trackType $trackType")
    }

    /**
     * trackFormat is nullable, so for a load with no track format the label prints as "null",
     * while dataType is logged as its raw int.
     */
    override fun onDownstreamFormatChanged(eventTime: EventTime, mediaLoadData: MediaLoadData) {
        player.qaDebugMediaEventListener?.get()?.onDebugMediaEvent("onDownstreamFormatChanged ")
        SPlog.d("Exo2PlayerLog ", "onDownstreamFormatChanged")
        SPlog.d(
            "Exo2PlayerLog mediaLoadData", "\n dataType ${mediaLoadData.dataType}\n trackFormat.label ${mediaLoadData.trackFormat?.label}"
        )
    }

    /**
     * Unlike most handlers, the QA text here carries the "Exo2PlayerLog" prefix, so it reads the
     * same way on screen as in the log.
     */
    override fun onDrmKeysRemoved(eventTime: EventTime) {
        player.qaDebugMediaEventListener?.get()?.onDebugMediaEvent("Exo2PlayerLog onDrmKeysRemoved ")
        SPlog.d("Exo2PlayerLog ", "onDrmKeysRemoved")
        SPlog.d("Exo2PlayerLog eventTime", "\n eventTime $eventTime")
    }

    /**
     * Writes only to SPlog and sends nothing to the QA listener, so restored keys do not show up
     * on screen.
     */
    override fun onDrmKeysRestored(eventTime: EventTime) {
        SPlog.d("Exo2PlayerLog ", "onDrmKeysRestored")
        SPlog.d("Exo2PlayerLog eventTime", "\n eventTime $eventTime")
    }

    /**
     * Message, cause and localizedMessage are joined into one QA event, and any of them that is
     * null prints as "null".
     */
    override fun onDrmSessionManagerError(eventTime: EventTime, error: Exception) {
        player.qaDebugMediaEventListener?.get()?.onDebugMediaEvent("Exo2PlayerLog onDrmSessionManagerError  \n ${error.message} \n ${error.cause} \n ${error.localizedMessage}")
        SPlog.d("Exo2PlayerLog ", "onDrmSessionManagerError")
        SPlog.d("Exo2PlayerLog error", "\n error ${error.message}")
    }

    /**
     * droppedFrames is a count over the elapsedMs window, so 12 with elapsedMs 1500 means 12
     * frames were lost in those 1.5 s.
     */
    override fun onDroppedVideoFrames(eventTime: EventTime, droppedFrames: Int, elapsedMs: Long) {
        player.qaDebugMediaEventListener?.get()?.onDebugMediaEvent("onDecoderInitialized droppedFrames $droppedFrames")
        SPlog.d("Exo2PlayerLog ", "onDroppedVideoFrames")
        SPlog.d("Exo2PlayerLog droppedFrames", "\n droppedFrames $droppedFrames")
        SPlog.d("Exo2PlayerLog elapsedMs", "\n elapsedMs $elapsedMs")
    }

    /**
     * windowIndex and mediaPeriodId tie the canceled load to a playlist item and period;
     * mediaPeriodId is nullable on EventTime and prints as "null" for loads that are not tied to a
     * period.
     */
    override fun onLoadCanceled(eventTime: EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        player.qaDebugMediaEventListener?.get()?.onDebugMediaEvent("Exo2PlayerLog onLoadCanceled ")
        SPlog.d("Exo2PlayerLog ", "onLoadCanceled")
        SPlog.d("Exo2PlayerLog mediaLoadData", "\n windowIndex ${eventTime.windowIndex}\n mediaPeriodId ${eventTime.mediaPeriodId} ")
        // customData on the DataSpec is nullable and prints through its toString, or as "null".
        SPlog.d(
            "Exo2PlayerLog loadEventInfo",
            "\n loadTaskId ${loadEventInfo.loadTaskId}\n dataSpec.customData ${loadEventInfo.dataSpec.customData} \n uri ${loadEventInfo.uri}"
        )
        // The codec and MIME fields use safe calls because trackFormat can be null, as with
        // manifest loads, and then each field logs "null".
        SPlog.d(
            "Exo2PlayerLog mediaLoadData",
            "\n codecs ${mediaLoadData.trackFormat?.codecs}\n sampleMimeType ${mediaLoadData.trackFormat?.sampleMimeType} \n containerMimeType ${mediaLoadData.trackFormat?.containerMimeType}"
        )
    }

    /**
     * Logs the same three entries, in the same order, as onLoadStarted and onLoadCanceled, so the
     * lines for one loadTaskId can be matched from start to finish.
     */
    override fun onLoadCompleted(eventTime: EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        player.qaDebugMediaEventListener?.get()?.onDebugMediaEvent("onLoadCompleted")
        SPlog.d("Exo2PlayerLog ", "onLoadCompleted")
        SPlog.d("Exo2PlayerLog mediaLoadData", "\n windowIndex ${eventTime.windowIndex}\n mediaPeriodId ${eventTime.mediaPeriodId} ")
        SPlog.d(
            "Exo2PlayerLog loadEventInfo",
            "\n loadTaskId ${loadEventInfo.loadTaskId}\n dataSpec.customData ${loadEventInfo.dataSpec.customData} \n uri ${loadEventInfo.uri}"
        )
        SPlog.d(
            "Exo2PlayerLog mediaLoadData",
            "\n codecs ${mediaLoadData.trackFormat?.codecs}\n sampleMimeType ${mediaLoadData.trackFormat?.sampleMimeType} \n containerMimeType ${mediaLoadData.trackFormat?.containerMimeType}"
        )
    }

    /**
     * The error goes to the QA listener in red with its message, cause and localized message, and
     * the window and period are not logged here as they are for the other load events.
     */
    override fun onLoadError(eventTime: EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {
        player.qaDebugMediaEventListener?.get()?.onDebugMediaEvent("Exo2PlayerLog onLoadError  \n ${error.message} \n ${error.cause} \n ${error.localizedMessage} ", Color.RED)
        SPlog.d("Exo2PlayerLog ", "onLoadError")
        SPlog.d(
            "Exo2PlayerLog loadEventInfo",
            "\n loadTaskId ${loadEventInfo.loadTaskId}\n dataSpec.customData ${loadEventInfo.dataSpec.customData} \n uri ${loadEventInfo.uri}"
        )
        SPlog.d(
            "Exo2PlayerLog mediaLoadData", "\n codecs ${mediaLoadData.trackFormat?.codecs}" +
                    "\n sampleMimeType ${mediaLoadData.trackFormat?.sampleMimeType} \n containerMimeType ${mediaLoadData.trackFormat?.containerMimeType}"
        )
        SPlog.d("Exo2PlayerLog error", "\n error ${error.message}")
        // wasCanceled records whether the load was canceled after the error; ExoPlayer may retry a
        // failed load, so this callback alone does not mean playback stopped.
        SPlog.d("Exo2PlayerLog wasCanceled", "\n wasCanceled $wasCanceled")
    }

    /**
     * Opens the sequence of load entries that onLoadCompleted, onLoadCanceled or onLoadError
     * closes for the same loadTaskId.
     */
    override fun onLoadStarted(eventTime: EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        player.qaDebugMediaEventListener?.get()?.onDebugMediaEvent("onLoadStarted ")
        SPlog.d("Exo2PlayerLog ", "onLoadStarted")
        SPlog.d("Exo2PlayerLog mediaLoadData", "\n windowIndex ${eventTime.windowIndex}\n mediaPeriodId ${eventTime.mediaPeriodId} ")
        SPlog.d(
            "Exo2PlayerLog loadEventInfo",
            "\n loadTaskId ${loadEventInfo.loadTaskId}\n dataSpec.customData ${loadEventInfo.dataSpec.customData} \n uri ${loadEventInfo.uri}"
        )
        SPlog.d(
            "Exo2PlayerLog mediaLoadData",
            "\n codecs ${mediaLoadData.trackFormat?.codecs}\n sampleMimeType ${mediaLoadData.trackFormat?.sampleMimeType} \n containerMimeType ${mediaLoadData.trackFormat?.containerMimeType}"
        )
    }

    /**
     * item is null when the transition leaves no current media item, and the safe calls then log
     * the title as "null"; reason is logged as its raw int.
     */
    override fun onMediaItemTransition(eventTime: EventTime, item: MediaItem?, reason: Int) {
        player.qaDebugMediaEventListener?.get()?.onDebugMediaEvent("Exo2PlayerLog onMediaItemTransition ")
        SPlog.d("Exo2PlayerLog ", "onMediaItemTransition")
        SPlog.d("Exo2PlayerLog mediaItem", "\n mediaMetadata.title ${item?.mediaMetadata?.title}")
        SPlog.d("Exo2PlayerLog reason", "\n reason $reason")
    }

    /**
     * Only the arrival of metadata is recorded; its entries are not logged.
     */
    override fun onMetadata(eventTime: EventTime, metadata: Metadata) {
        player.qaDebugMediaEventListener?.get()?.onDebugMediaEvent("Exo2PlayerLog onMetadata ")
        SPlog.d("Exo2PlayerLog ", "onMetadata")
    }

    /**
     * Pitch and speed are floats, so normal playback logs speed 1.0 and pitch 1.0 and a 1.5x
     * speed-up logs speed 1.5.
     */
    override fun onPlaybackParametersChanged(eventTime: EventTime, playbackParameters: PlaybackParameters) {
        player.qaDebugMediaEventListener?.get()?.onDebugMediaEvent("Exo2PlayerLog playbackParameters \n pitch ${playbackParameters.pitch}\n speed ${playbackParameters.speed}")
        SPlog.d("Exo2PlayerLog ", "onPlaybackParametersChanged")
        SPlog.d("Exo2PlayerLog playbackParameters", "\n pitch ${playbackParameters.pitch}\n speed ${playbackParameters.speed}")
    }

    /**
     * The suppression reason goes to both sinks as its raw int, without mapping it to a name.
     */
    override fun onPlaybackSuppressionReasonChanged(eventTime: EventTime, playbackSuppressionReason: Int) {
        player.qaDebugMediaEventListener?.get()?.onDebugMediaEvent("Exo2Player ---> onPlaybackSuppressionReasonChanged $playbackSuppressionReason ")
        SPlog.d("Exo2PlayerLog ", "onPlaybackSuppressionReasonChanged")
        SPlog.d("Exo2PlayerLog playbackSuppressionReason", "\n playbackSuppressionReason $playbackSuppressionReason")
    }

    /**
     * The first red event is sent outside the try, and only the logging steps after it are
     * guarded.
     */
    override fun onPlayerError(eventTime: EventTime, error: PlaybackException) {
        player.qaDebugMediaEventListener?.get()?.onDebugMediaEvent("onPlayerError ${error.errorCodeName} \n ${error.errorCode} \n ${error.message} \n ${error.cause} \n ${error.localizedMessage} ", Color.RED)
        try {
            SPlog.d("Exo2PlayerLog ", "onPlayerError")
            // The stack frames are joined with "\n " into one SPlog entry, so each frame shows on
            // its own indented line.
            SPlog.d("Exo2PlayerLog error", "\n stackTrace ${error.stackTrace.joinToString("\n ")}\n rendererException.message ${error.message} ")
            player.qaDebugMediaEventListener?.get()?.onDebugMediaEvent("Exo2PlayerLog error ${error.errorCodeName} \n ${error.errorCode} \n ${error.message} \n ${error.cause} \n ${error.localizedMessage}", Color.RED)

        } catch (ex: Exception) {
            // If building or writing the entries above throws, this fallback sends the error's
            // code, name and messages to the QA listener once more, so the error is still shown.
            player.qaDebugMediaEventListener?.get()?.onDebugMediaEvent("CRUSH ERROR -> ${error.errorCodeName} \n ${error.errorCode} \n ${error.message} \n ${error.cause} \n ${error.localizedMessage} ", Color.RED)
        }
    }

    /**
     * Writes only to SPlog; playWhenReady and the raw int playbackState are logged without sending
     * anything to the QA listener.
     */
    override fun onPlayerStateChanged(eventTime: EventTime, playWhenReady: Boolean, playbackState: Int) {
        SPlog.d("Exo2PlayerLog ", "onPlayerStateChanged")
        SPlog.d("Exo2PlayerLog playWhenReady", "\n playWhenReady $playWhenReady")
        SPlog.d("Exo2PlayerLog playbackState", "\n playbackState $playbackState")
    }

    /**
     * Width and height are the new surface size in pixels and go to both sinks.
     */
    override fun onSurfaceSizeChanged(eventTime: EventTime, width: Int, height: Int) {
        player.qaDebugMediaEventListener?.get()?.onDebugMediaEvent("Exo2PlayerLog onSurfaceSizeChanged width $width height $height")
        SPlog.d("Exo2PlayerLog ", "onSurfaceSizeChanged")
        SPlog.d("Exo2PlayerLog format", "\n width $width \n height $height ")
    }

    /**
     * trackSelectionData is an untyped object and is logged through its toString, or as "null".
     */
    override fun onUpstreamDiscarded(eventTime: EventTime, mediaLoadData: MediaLoadData) {
        player.qaDebugMediaEventListener?.get()?.onDebugMediaEvent("onUpstreamDiscarded ")
        SPlog.d("Exo2PlayerLog ", "onUpstreamDiscarded")
        SPlog.d("Exo2PlayerLog trackFormat", "\n label ${mediaLoadData.trackFormat?.label} \n trackSelectionData ${mediaLoadData.trackSelectionData} ")
    }

    /**
     * Only the event is recorded; the decoder counters are not read.
     */
    override fun onVideoDisabled(eventTime: EventTime, counters: DecoderCounters) {
        player.qaDebugMediaEventListener?.get()?.onDebugMediaEvent("onVideoDisabled ")
        SPlog.d("Exo2PlayerLog ", "onVideoDisabled")
    }

    /**
     * As with onVideoDisabled, the counters argument is ignored.
     */
    override fun onVideoEnabled(eventTime: EventTime, counters: DecoderCounters) {
        player.qaDebugMediaEventListener?.get()?.onDebugMediaEvent("Exo2PlayerLog onVideoEnabled ")
        SPlog.d("Exo2PlayerLog ", "onVideoEnabled")
    }
    /**
     * Both values go to SPlog, and the decoder name also goes to the QA listener.
     */
    override fun onAudioDecoderInitialized(eventTime: EventTime, decoderName: String, initializationDurationMs: Long) {
        player.qaDebugMediaEventListener?.get()?.onDebugMediaEvent("Exo2PlayerLog onAudioDecoderInitialized decoderName $decoderName ")
        SPlog.d("Exo2PlayerLog ", "onAudioDecoderInitialized")
        SPlog.d("Exo2PlayerLog decoderName", "\n decoderName $decoderName ")
        SPlog.d("Exo2PlayerLog initializationDurationMs", "\n decoderName $initializationDurationMs ")
    }

    /**
     * format.label is nullable and logs as "null" for unlabelled audio tracks.
     */
    override fun onAudioInputFormatChanged(eventTime: EventTime, format: Format) {
        player.qaDebugMediaEventListener?.get()?.onDebugMediaEvent("onAudioInputFormatChanged ")
        SPlog.d("Exo2PlayerLog ", "onAudioInputFormatChanged")
        SPlog.d("Exo2PlayerLog format", "\n format ${format.label}")
    }

    /**
     * Cyan sets DRM session acquisition apart on the QA display; the EventTime is logged through
     * its toString.
     */
    override fun onDrmSessionAcquired(eventTime: EventTime) {
        player.qaDebugMediaEventListener?.get()?.onDebugMediaEvent("onDrmSessionAcquired ", Color.CYAN)
        SPlog.d("Exo2PlayerLog ", "onDrmSessionAcquired")
        SPlog.d("Exo2PlayerLog eventTime", "\n eventTime $eventTime")
    }

    /**
     * Sends the video decoder name to the QA listener and logs the name and init duration as
     * separate SPlog entries.
     */
    override fun onVideoDecoderInitialized(eventTime: EventTime, decoderName: String, initializationDurationMs: Long) {
        player.qaDebugMediaEventListener?.get()?.onDebugMediaEvent("onVideoDecoderInitialized decoderName $decoderName")
        SPlog.d("Exo2PlayerLog ", "onDownstreamFormatChanged")
        SPlog.d("Exo2PlayerLog decoderName", "\n decoderName $decoderName")
        SPlog.d("Exo2PlayerLog initializationDurationMs", "\n initializationDurationMs $initializationDurationMs")
    }

    /**
     * The label is logged to both sinks, the QA event in cyan; a track without a label shows
     * "null".
     */
    override fun onVideoInputFormatChanged(eventTime: EventTime, format: Format) {
        player.qaDebugMediaEventListener?.get()?.onDebugMediaEvent("Exo2PlayerLog format, \n label ${format.label}", Color.CYAN)
        SPlog.d("Exo2PlayerLog ", "onVideoInputFormatChanged")
        SPlog.d("Exo2PlayerLog format", "\n label ${format.label}")
    }

}
