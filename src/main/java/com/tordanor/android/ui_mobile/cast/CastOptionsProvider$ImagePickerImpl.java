/*
 * Picks which image from cast media metadata to display. It returns none when there is no metadata
 * or no image, and the only image when there is one. Otherwise it returns the first image for hint
 * type 0 and the second for any other type.
 */
package com.tordanor.android.ui_mobile.cast;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.common.images.WebImage;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CastOptionsProvider$ImagePickerImpl extends ImagePicker {

    public WebImage onPickImage(MediaMetadata mediaMetadata, ImageHints hints) {
        Intrinsics.checkNotNullParameter(hints, "hints");
        int type = hints.getType();
        if (mediaMetadata == null || !mediaMetadata.hasImages()) {
            return null;
        }
        List<WebImage> images = mediaMetadata.getImages();
        Intrinsics.checkNotNullExpressionValue(images, "getImages(...)");
        // Example: with three images and type 1, index 1 is returned. With exactly one image, the
        // type is ignored.
        return images.size() == 1 ? images.get(0) : type == 0 ? images.get(0) : images.get(1);
    }
}
