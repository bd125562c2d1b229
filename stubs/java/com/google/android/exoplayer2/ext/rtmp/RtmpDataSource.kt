// Stand-in for ExoPlayer's extension-rtmp (not served): RTMP streams cannot be opened.
package com.google.android.exoplayer2.ext.rtmp

import android.net.Uri
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSpec
import java.io.IOException

class RtmpDataSource : BaseDataSource(true) {
    private var uri: Uri? = null

    /**
     * Every open fails here; ExoPlayer's RtmpDataSource connects with its native RTMP client.
     */
    override fun open(dataSpec: DataSpec): Long {
        uri = dataSpec.uri
        throw IOException("RTMP is not supported in this build: ${dataSpec.uri}")
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int = throw IOException("RTMP is not supported in this build")
    override fun getUri(): Uri? = uri
    override fun close() { uri = null }
}
