// Stand-in for ML Kit's Barcode (the served scanner cannot run on this host): a decoded code's text.
package com.google.mlkit.vision.barcode.common

class Barcode(val rawValue: String?) {
    companion object {
        const val FORMAT_QR_CODE = 256
    }
}
