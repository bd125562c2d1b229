package com.tordanor.android.base_ui.compose

import coil.ImageLoader

/** The app's image loaders, built by the application at start: [loader] caches, [appLogoLoader] (logos) does not. */
object CoilLoader {
    var loader: ImageLoader? = null
    var appLogoLoader: ImageLoader? = null
}
