package com.tordanor.media_ui.compose.mobile.custom_slider_v2;

public abstract class CustomSliderV2DefaultsKt {
    public static final float ThumbDefaultElevation;
    public static final float ThumbPressedElevation;
    public static final long ThumbSize;
    public static final float ThumbWidth;
    public static final float TrackHeight;

    static {
        // The thumb is a square whose sides both take this width, so it is 12 x 12 dp.
        ThumbWidth = (float) 12.0;
        // DpSize(ThumbWidth, ThumbWidth), packed as Compose packs it: width in the high 32 bits, height in the low ones
        ThumbSize = ((long) Float.floatToRawIntBits(ThumbWidth) << 32) | (Float.floatToRawIntBits(ThumbWidth) & 0xFFFFFFFFL);
        ThumbDefaultElevation = (float) 1;
        ThumbPressedElevation = (float) 6;
        // TrackHeight takes the pressed elevation, 6, so editing that value changes the track too.
        TrackHeight = ThumbPressedElevation;
    }
}
