// Stand-in for the device camera (no camera on this host): hands a frame of a still picture, e.g. a QR code, to an image analyser.
package com.tordanor.android.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.media.Image
import android.os.SystemClock
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.ImmutableImageInfo
import androidx.camera.core.impl.TagBundle
import java.nio.ByteBuffer
import java.util.concurrent.Executor

object CameraStandIn {
    /** What the camera sees: a picture set by a test, else the image file that -Dcamera.standin.frame names; none means no stand-in. */
    @JvmStatic
    var picture: Bitmap? = null
        get() = field ?: System.getProperty("camera.standin.frame")?.let { BitmapFactory.decodeFile(it) }

    /** Binds [analyzer] to the stand-in when it has a picture: one frame of it goes to the analyser on [executor]. */
    @JvmStatic
    fun bind(executor: Executor, analyzer: ImageAnalysis.Analyzer): Boolean {
        val frame = picture ?: return false
        executor.execute { analyzer.analyze(Frame(YuvImage(frame))) }
        return true
    }

    /** A YUV_420_888 frame as a camera delivers it: the picture's luminance in the Y plane, neutral chroma. */
    private class YuvImage(picture: Bitmap) : Image() {
        private val w = picture.width
        private val h = picture.height
        private val time = SystemClock.elapsedRealtimeNanos()
        private val planes: Array<Plane> = IntArray(w * h).let { argb ->
            picture.getPixels(argb, 0, w, 0, 0, w, h)
            val y = ByteArray(argb.size) { i -> (((66 * (argb[i] shr 16 and 255) + 129 * (argb[i] shr 8 and 255) + 25 * (argb[i] and 255) + 128) shr 8) + 16).toByte() }
            val chroma = ByteArray((w / 2) * (h / 2)) { 128.toByte() }
            arrayOf(Plane(y, w), Plane(chroma, w / 2), Plane(chroma.copyOf(), w / 2))
        }

        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getWidth() = w
        override fun getHeight() = h
        override fun getTimestamp() = time
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes() = planes
        override fun close() {}
    }

    private class Plane(private val bytes: ByteArray, private val stride: Int) : Image.Plane(), ImageProxy.PlaneProxy {
        override fun getRowStride() = stride
        override fun getPixelStride() = 1
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
    }

    private class Frame(private val image: YuvImage) : ImageProxy {
        private var crop = Rect(0, 0, image.getWidth(), image.getHeight())
        private val info: ImageInfo = ImmutableImageInfo.create(TagBundle.emptyBundle(), image.getTimestamp(), 0, Matrix(), 0)

        override fun close() = image.close()
        override fun getCropRect() = crop
        override fun setCropRect(rect: Rect?) { crop = rect ?: Rect(0, 0, getWidth(), getHeight()) }
        override fun getFormat() = image.getFormat()
        override fun getHeight() = image.getHeight()
        override fun getWidth() = image.getWidth()
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = image.getPlanes().map { it as ImageProxy.PlaneProxy }.toTypedArray()
        override fun getImageInfo() = info
        override fun getImage(): Image = image
    }
}
