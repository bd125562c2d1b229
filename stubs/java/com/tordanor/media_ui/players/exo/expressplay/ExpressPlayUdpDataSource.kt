// Stand-in for the ExpressPlay (Intertrust) UDP data source (SDK not served): its streams cannot be decrypted here.
package com.tordanor.media_ui.players.exo.expressplay

import android.net.Uri
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSpec
import java.io.IOException

class ExpressPlayUdpDataSource(
    val licenseUrl: String?,
    val iv: String?,
    val contentId: String?,
) : BaseDataSource(true) {
    private var uri: Uri? = null

    override fun open(dataSpec: DataSpec): Long {
        uri = dataSpec.uri
        throw IOException("ExpressPlay streams are not supported in this build: ${dataSpec.uri}")
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int = throw IOException("ExpressPlay streams are not supported in this build")
    override fun getUri(): Uri? = uri
    override fun close() { uri = null }
}
