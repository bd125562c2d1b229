package com.tordanor.android.base_ui.views_fabric

/** The STB custom views' painter type; the views that take one (masked inputs, network diagnostic) keep none. */
object ViewsFabric {
    interface BaseStbViewPainter
}
