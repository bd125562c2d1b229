/*
 * Passes the engine's show and hide calls on to a FingerPrintView, switching its inner parentView
 * between VISIBLE and INVISIBLE only while isFpActive is true.
 */
package com.tordanor.android.base_ui.stb.custom_views

import android.view.View

class FingerPrintViewBlinkingListener(private val parentView: FingerPrintView) :
    FingerPrintBlinkingListener {

    override fun onShow() {
        if (parentView.isFpActive) {
            parentView.parentView?.visibility = View.VISIBLE
        }
    }

    override fun onHide() {
        if (parentView.isFpActive) {
            parentView.parentView?.visibility = View.INVISIBLE
        }
    }

}
