/*
 * Image size strings in width-by-height form plus the literal {{size}} token, named for each kind
 * of image URL; NORMAL_IMAGE_SIZE matches its int pair, 235 wide and 332 high.
 */
package com.tordanor.android.base_core;

public final class PicturesUrlSizeConstKt {
    public static final String BIG_IMAGE_SIZE = "530x720";
    public static final String CHANNEL_LOGO_IMAGE_SIZE = "53x31";
    /**
     * Shares the 530x720 value with BIG_IMAGE_SIZE, just as VIDEO_POSTER_IMAGE_SIZE and
     * SMALL_IMAGE_SIZE share 137x193.
     */
    public static final String CHANNEL_LOGO_IMAGE_SIZE_BIG = "530x720";
    public static final String HORIZONTAL_IMAGE_SIZE = "800x542";
    public static final String IMAGE_URL_SIZE_PART = "{{size}}";
    public static final String NORMAL_IMAGE_SIZE = "235x332";
    public static final int NORMAL_IMAGE_SIZE_HEIGHT = 332;
    public static final int NORMAL_IMAGE_SIZE_WIDTH = 235;
    public static final String SMALL_IMAGE_SIZE = "137x193";
    public static final String VIDEO_POSTER_IMAGE_SIZE = "137x193";
    public static final String VOD_BG_IMAGE_SIZE = "1280x720";
}
