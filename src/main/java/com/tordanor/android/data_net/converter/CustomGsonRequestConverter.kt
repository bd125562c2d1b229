/*
 * Turns a value into a UTF-8 JSON request body: the supplied adapter writes it through a
 * JsonWriter made by Gson, which carries that Gson's writer settings, into an in-memory buffer.
 */
package com.tordanor.android.data_net.converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Converter

class CustomGsonRequestConverter<T>(
    private val gson: Gson,
    private val adapter: TypeAdapter<T>
) : Converter<T, RequestBody> {

    companion object {
        private val MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()
        private val UTF_8 = Charset.forName("UTF-8")
    }

    override fun convert(value: T): RequestBody? {
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), UTF_8)
        val jsonWriter = gson.newJsonWriter((writer))
        adapter.write(jsonWriter, value)
        // Closing flushes the OutputStreamWriter into the buffer; reading the buffer before this
        // step could leave written characters behind.
        jsonWriter.close()
        // Takes all bytes out of the buffer and labels the body as UTF-8 JSON.
        return buffer.readByteString().toRequestBody(MEDIA_TYPE)
    }


}
