/*
 * Collects playback statistics from ExoPlayer analytics callbacks: the latest audio and video
 * codec strings, the latest bitrate estimate, a running byte total and a running dropped-frame
 * count. The getters return the current values, and reset returns every field to its starting
 * state, so counting starts over after it.
 */
package com.npaw.exoplayer;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

import kotlin.jvm.internal.Intrinsics;

public class ExoPlayerAnalyticsListener implements AnalyticsListener {
    private String audioCodec;
    private long bitrateEstimate;
    private long totalBytesAccumulated;
    private String videoCodec;
    /**
     * Starts at -1 and reset() restores -1; the first report sets its frame count and later
     * reports add theirs.
     */
    private int droppedFrames = -1;

    @Override 
    public void onAudioInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation evaluation) {
        Intrinsics.checkNotNullParameter(eventTime, "eventTime");
        Intrinsics.checkNotNullParameter(format, "format");
        // The format's codecs string is stored as given, so a format without one sets the codec
        // back to null.
        this.audioCodec = format.codecs;
    }

    @Override 
    public void onBandwidthEstimate(AnalyticsListener.EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        Intrinsics.checkNotNullParameter(eventTime, "eventTime");
        // Each bandwidth sample adds its bytes, so the total covers all samples since construction
        // or the last reset, while the bitrate keeps only the latest estimate.
        this.totalBytesAccumulated += totalBytesLoaded;
        this.bitrateEstimate = bitrateEstimate;
    }

    @Override 
    public void onDroppedVideoFrames(AnalyticsListener.EventTime eventTime, int droppedFrameCount, long elapsedMs) {
        Intrinsics.checkNotNullParameter(eventTime, "eventTime");
        // The -1 start lets readers of getDroppedFrames tell "no report yet" from a first report
        // of 0 frames, which sets the count to 0.
        if (this.droppedFrames == -1) {
            this.droppedFrames = droppedFrameCount;
        } else {
            this.droppedFrames += droppedFrameCount;
        }
    }

    @Override 
    public void onVideoInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation evaluation) {
        Intrinsics.checkNotNullParameter(eventTime, "eventTime");
        Intrinsics.checkNotNullParameter(format, "format");
        this.videoCodec = format.codecs;
    }

    public final String getAudioCodec() {
        return this.audioCodec;
    }

    public final long getBitrateEstimate() {
        return this.bitrateEstimate;
    }

    public final int getDroppedFrames() {
        return this.droppedFrames;
    }

    public final long getTotalBytesAccumulated() {
        return this.totalBytesAccumulated;
    }

    public final String getVideoCodec() {
        return this.videoCodec;
    }

    /**
     * Restores the same values a new instance starts with: -1 dropped frames, zero bytes and
     * bitrate, and null codecs.
     */
    public final void reset() {
        this.droppedFrames = -1;
        this.totalBytesAccumulated = 0L;
        this.bitrateEstimate = 0L;
        this.videoCodec = null;
        this.audioCodec = null;
    }
}
