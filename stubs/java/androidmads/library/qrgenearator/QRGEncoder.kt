// Stand-in for QRGEncoder of androidmads' QRGenerator (not served: JitPack only): the QR bitmap drawn with ZXing core.
package androidmads.library.qrgenearator

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

class QRGEncoder(private val data: String?, private val dimension: Int) {

    /** A square black-on-white QR code of [dimension] pixels; null when there is nothing to encode. */
    @Throws(WriterException::class)
    fun encodeAsBitmap(): Bitmap? {
        if (data.isNullOrEmpty() || dimension <= 0) return null
        val matrix = QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, dimension, dimension)
        val pixels = IntArray(matrix.width * matrix.height) { i -> if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
