// Stand-in for ML Kit's InputImage (the served scanner cannot run on this host): the luminance of a camera frame.
package com.google.mlkit.vision.common

import android.media.Image

class InputImage private constructor(val luminance: ByteArray, val width: Int, val height: Int, val rotationDegrees: Int) {
    companion object {
        /** Copies the Y plane of a YUV_420_888 [image], row by row past its strides. */
        @JvmStatic
        fun fromMediaImage(image: Image, rotationDegrees: Int): InputImage {
            val plane = image.planes[0]
            val buffer = plane.buffer
            val luminance = ByteArray(image.width * image.height) { i -> buffer.get((i / image.width) * plane.rowStride + (i % image.width) * plane.pixelStride) }
            return InputImage(luminance, image.width, image.height, rotationDegrees)
        }
    }
}
