// Stand-in for ExoPlayer's extension-okhttp (not served): an HttpDataSource that does its HTTP through OkHttp.
package com.google.android.exoplayer2.ext.okhttp

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import okhttp3.Call
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.io.InputStream

class OkHttpDataSource(
    private val callFactory: Call.Factory,
    private val userAgent: String?,
    private val defaultProperties: Map<String, String>,
) : BaseDataSource(true), HttpDataSource {

    class Factory(private val callFactory: Call.Factory) : HttpDataSource.Factory {
        private val properties = HashMap<String, String>()
        private var userAgent: String? = null
        private var transferListener: TransferListener? = null

        fun setUserAgent(userAgent: String?): Factory = apply { this.userAgent = userAgent }
        fun setTransferListener(transferListener: TransferListener?): Factory = apply { this.transferListener = transferListener }
        override fun setDefaultRequestProperties(defaultRequestProperties: Map<String, String>): Factory =
            apply { properties.clear(); properties.putAll(defaultRequestProperties) }

        override fun createDataSource(): HttpDataSource =
            OkHttpDataSource(callFactory, userAgent, HashMap(properties)).also { source -> transferListener?.let { source.addTransferListener(it) } }
    }

    private val requestProperties = HashMap<String, String>()
    private var response: Response? = null
    private var stream: InputStream? = null
    private var uri: Uri? = null
    private var bytesLeft = C.LENGTH_UNSET.toLong()

    override fun open(dataSpec: DataSpec): Long {
        uri = dataSpec.uri
        transferInitializing(dataSpec)
        val builder = Request.Builder().url(dataSpec.uri.toString())
        (defaultProperties + requestProperties + dataSpec.httpRequestHeaders).forEach { (k, v) -> builder.header(k, v) }
        userAgent?.let { builder.header("User-Agent", it) }
        if (dataSpec.position != 0L || dataSpec.length != C.LENGTH_UNSET.toLong()) {
            val end = if (dataSpec.length == C.LENGTH_UNSET.toLong()) "" else (dataSpec.position + dataSpec.length - 1).toString()
            builder.header("Range", "bytes=${dataSpec.position}-$end")
        }
        builder.method(dataSpec.httpMethodString, dataSpec.httpBody?.toRequestBody())
        val call = callFactory.newCall(builder.build())
        val resp = try { call.execute() } catch (e: IOException) {
            throw HttpDataSource.HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSource.HttpDataSourceException.TYPE_OPEN)
        }
        response = resp
        // Any status outside 2xx throws here, a 416 for a position at the very end of the resource
        // included; ExoPlayer's OkHttpDataSource treats that 416 as an empty read and opens with
        // zero bytes.
        if (!resp.isSuccessful) {
            val body = resp.body?.bytes() ?: ByteArray(0)
            resp.close()
            throw HttpDataSource.InvalidResponseCodeException(resp.code, resp.message, null, resp.headers.toMultimap(), dataSpec, body)
        }
        val input = resp.body!!.byteStream()
        // A server that ignores the Range header sends the whole body: skip to the position.
        if (resp.code == 200 && dataSpec.position > 0) input.skip(dataSpec.position)
        stream = input
        val contentLength = resp.body!!.contentLength()
        bytesLeft = if (dataSpec.length != C.LENGTH_UNSET.toLong()) dataSpec.length
        else if (contentLength >= 0) contentLength - (if (resp.code == 200) dataSpec.position else 0) else C.LENGTH_UNSET.toLong()
        transferStarted(dataSpec)
        return bytesLeft
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        if (length == 0) return 0
        if (bytesLeft == 0L) return C.RESULT_END_OF_INPUT
        val toRead = if (bytesLeft == C.LENGTH_UNSET.toLong()) length else minOf(length.toLong(), bytesLeft).toInt()
        // An IOException from the body stream passes up unchanged; ExoPlayer's source wraps read
        // failures in HttpDataSourceException.
        val read = stream!!.read(buffer, offset, toRead)
        if (read == -1) return C.RESULT_END_OF_INPUT
        if (bytesLeft != C.LENGTH_UNSET.toLong()) bytesLeft -= read
        bytesTransferred(read)
        return read
    }

    override fun close() {
        if (response != null) {
            response?.close()
            response = null
            stream = null
            transferEnded()
        }
    }

    override fun getUri(): Uri? = uri
    override fun getResponseCode(): Int = response?.code ?: -1
    override fun getResponseHeaders(): Map<String, List<String>> = response?.headers?.toMultimap() ?: emptyMap()
    override fun setRequestProperty(name: String, value: String) { requestProperties[name] = value }
    override fun clearRequestProperty(name: String) { requestProperties.remove(name) }
    override fun clearAllRequestProperties() = requestProperties.clear()
}
