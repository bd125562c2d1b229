// Stand-in for ML Kit's bundled barcode scanner (its native detector cannot load on this host): QR codes read with ZXing core.
package com.google.mlkit.vision.barcode

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

object BarcodeScanning {
    @JvmStatic
    fun getClient(options: BarcodeScannerOptions): BarcodeScanner = BarcodeScanner(options)
}

class BarcodeScannerOptions private constructor(val formats: Set<Int>) {
    class Builder {
        private var formats = setOf(0)

        fun setBarcodeFormats(format: Int, vararg moreFormats: Int): Builder = apply { formats = setOf(format) + moreFormats.toSet() }

        fun build() = BarcodeScannerOptions(formats)
    }
}

class BarcodeScanner(private val options: BarcodeScannerOptions) {

    /**
     * The codes found in [image]: a QR code where the options ask for one (or for all formats), else none. ZXing's finder
     * misses some clean, evenly lit codes, so a frame that it cannot read is read once more as a bare code.
     */
    fun process(image: InputImage): Task<List<Barcode>> {
        if (Barcode.FORMAT_QR_CODE !in options.formats && 0 !in options.formats) return Tasks.forResult(emptyList())
        val bitmap = BinaryBitmap(HybridBinarizer(PlanarYUVLuminanceSource(image.luminance, image.width, image.height, 0, 0, image.width, image.height, false)))
        return try {
            val result = try { QRCodeReader().decode(bitmap) } catch (e: ReaderException) { QRCodeReader().decode(bitmap, mapOf(DecodeHintType.PURE_BARCODE to true)) }
            Tasks.forResult(listOf(Barcode(result.text)))
        } catch (e: ReaderException) {
            Tasks.forResult(emptyList())
        }
    }

    /** Nothing native is held here, so there is nothing to release. */
    fun close() {}
}
