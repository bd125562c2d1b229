/*
 * A media source factory that chooses how each MediaItem is loaded according to a mutable mode. In
 * the default mode it routes by URI scheme to a UDP factory, an RTMP factory or an HTTP-backed
 * default factory. In the ExpressPlay mode every item goes through a progressive factory whose
 * data source is built from the ExpressPlay fields. DRM and load-error settings are passed on to
 * the wrapped factories, and each setter returns this for chaining. Callers should set the mode
 * and the ExpressPlay fields before calling createMediaSource, because both are read at creation
 * time.
 */
package com.tordanor.media_ui.players.exo

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSource
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.UdpDataSource
import com.npaw.NpawPluginProvider
import com.npaw.exoplayer.ExoPlayerBalancer
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.media_ui.players.exo.expressplay.ExpressPlayUdpDataSource

@SuppressLint("UnsafeOptInUsageError")
class TordanorDataSourceFactory(
    context: Context,
    okHttpDataSourceFactory: OkHttpDataSource.Factory?
) : MediaSourceFactory {

    /**
     * The mode is read on every getSupportedTypes and createMediaSource call, so a change only
     * affects sources created afterwards.
     */
    var currentMode: TordanorDataSourceMode = TordanorDataSourceMode.DEFAULT_MODE
    /**
     * The three ExpressPlay fields are read inside the data source lambda each time a data source
     * is created, so values assigned after construction are picked up.
     */
    var expressPlayContentId: String? = null
    var expressPlayLicenseUrl: String? = null
    var expressPlayIv: String? = null
    var httpDataSourceFactory: HttpDataSource.Factory? = null

    /**
     * This is null when NPAW is disabled in the app config, and the safe calls in the setters then
     * skip it.
     */
    private val npawMediaSourceFactory: DefaultMediaSourceFactory? =
        if (AppConfigProvider.getConfig().isNPAWEnable) {
            val instance = NpawPluginProvider.getInstance()
            val exoPlayerBalancer = ExoPlayerBalancer(instance)
            exoPlayerBalancer.getMediaSourceFactory()
        } else {
            null
        }
    /**
     * The nullable constructor argument is cast to a non-null type, so passing null throws a
     * NullPointerException during construction.
     */
    private val defaultMediaSourceFactory: DefaultMediaSourceFactory =
        DefaultMediaSourceFactory(okHttpDataSourceFactory as HttpDataSource.Factory)
    private val expressPlayMediaSourceFactory: ProgressiveMediaSource.Factory =
        ProgressiveMediaSource.Factory(
            DataSource.Factory {
                ExpressPlayUdpDataSource(expressPlayLicenseUrl, expressPlayIv, expressPlayContentId)
            }
        )
    private val udpMediaSourceFactory: ProgressiveMediaSource.Factory =
        ProgressiveMediaSource.Factory(
            DataSource.Factory {
                UdpDataSource()
            }
        )
    /**
     * Constant-bitrate seeking lets the extractor estimate seek positions in streams that have no
     * seek index.
     */
    private val rtmpMediaSourceFactory: ProgressiveMediaSource.Factory =
        ProgressiveMediaSource.Factory(
            DataSource.Factory {
                RtmpDataSource()
            },
            DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true)
        )

    /**
     * Any mode other than DEFAULT_MODE reports the ExpressPlay factory's types.
     */
    override fun getSupportedTypes(): IntArray {
        return if (currentMode == TordanorDataSourceMode.DEFAULT_MODE) {
            defaultMediaSourceFactory.supportedTypes
        } else {
            expressPlayMediaSourceFactory.supportedTypes
        }
    }

    /**
     * The UDP and RTMP factories are not given the DRM provider here, only the default,
     * ExpressPlay and NPAW ones.
     */
    override fun setDrmSessionManagerProvider(drmSessionManagerProvider: DrmSessionManagerProvider): MediaSourceFactory {
        defaultMediaSourceFactory.setDrmSessionManagerProvider(drmSessionManagerProvider)
        expressPlayMediaSourceFactory.setDrmSessionManagerProvider(drmSessionManagerProvider)
        npawMediaSourceFactory?.setDrmSessionManagerProvider(drmSessionManagerProvider)
        return this
    }

    /**
     * Like the DRM setter, this updates the default, ExpressPlay and NPAW factories but not the
     * UDP or RTMP ones.
     */
    override fun setLoadErrorHandlingPolicy(loadErrorHandlingPolicy: LoadErrorHandlingPolicy): MediaSourceFactory {
        defaultMediaSourceFactory.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
        expressPlayMediaSourceFactory.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
        npawMediaSourceFactory?.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
        return this
    }

    /**
     * In DEFAULT_MODE a URI with scheme "rtmp" goes to the RTMP factory. A scheme such as "https",
     * a null scheme or a missing localConfiguration falls through to the default factory. Matching
     * is exact, so "UDP" does not select the UDP factory. In EXPRESS_PLAY_MODE the scheme is
     * ignored.
     */
    override fun createMediaSource(mediaItem: MediaItem): MediaSource {
        return if (currentMode == TordanorDataSourceMode.DEFAULT_MODE) {
            when (mediaItem.localConfiguration?.uri?.scheme) {
                "udp" -> {
                    udpMediaSourceFactory.createMediaSource(mediaItem)
                }
                "rtmp" -> {
                    rtmpMediaSourceFactory.createMediaSource(mediaItem)
                }
                else -> {
                    defaultMediaSourceFactory.createMediaSource(mediaItem)
                }
            }
        } else {
            expressPlayMediaSourceFactory.createMediaSource(mediaItem)
        }
    }

    enum class TordanorDataSourceMode {
        DEFAULT_MODE,
        EXPRESS_PLAY_MODE
    }
}
