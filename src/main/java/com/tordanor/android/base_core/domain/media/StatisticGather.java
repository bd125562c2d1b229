/*
 * Playback statistics hooks: player lifecycle events, the current media id, and start, stop or
 * save of sending.
 */
package com.tordanor.android.base_core.domain.media;

public interface StatisticGather {
    Long getCurrentMediaId();

    void onEnded();

    void onGetUrl(long id, MediaStatisticsType mediaStatisticsType);

    void onMediaPause();

    void onMediaPlayUrl();

    void onMediaStart();

    void onMediaStop();

    void saveGatheredStat();

    void startStatSending();

    void stopStatSending();
}
