package com.tordanor.android.mainscreen_core

/** The home screen's selection: mShader holds the selected row type, mColorStateList the selected item. */
class ComplexColorCompat(var mColor: Int) {
    var mShader: Any? = null
    var mColorStateList: Any? = null
}
