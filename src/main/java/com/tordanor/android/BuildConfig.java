package com.tordanor.android;

public abstract class BuildConfig {
    public static final Boolean APP_LOGO_ENABLE;
    public static final Boolean AUTOLOGIN;
    public static final Boolean BOTTOM_LOGO_ENABLE;
    public static final Boolean DEFAULT_PLAYER_ENABLE;
    public static final Boolean EXOPLAYER_PRIORITY;
    public static final Boolean IS_CHANNEL_PREVIEW_ENABLE;
    public static final Boolean IS_GRID_TYPE_TV_MAIN;
    public static final Boolean IS_LOGOUT_BUTTON_VISIBLE;
    public static final Boolean IS_MY_LIST_ENABLE;
    public static final Boolean IS_NEED_SIMULATE_CLEAN_START_AFTER_DEVICE_SLEEP_MODE;
    public static final Boolean IS_NEW_HOME_SCREEN;
    public static final Boolean IS_ONLY_PIN_CODE_LOGIN_ENABLE;
    public static final Boolean IS_PACKAGE_LOGO_ENABLE;
    public static final Boolean IS_SCREENSAVER_ENABLE;
    public static final Boolean IS_VETICAL_NAV_BAR;
    public static final String[] LANG_LIST;
    public static final Boolean NORA_GO;
    public static final String[] PHONES_LIST;
    public static final Long SPLASH_SCREEN_TIME;
    public static final Boolean STB_LAUNCHER;
    public static final Boolean TRUE_VISION;

    static {
        Boolean disabled = Boolean.FALSE;
        APP_LOGO_ENABLE = disabled;
        AUTOLOGIN = disabled;
        BOTTOM_LOGO_ENABLE = disabled;
        DEFAULT_PLAYER_ENABLE = disabled;
        EXOPLAYER_PRIORITY = Boolean.TRUE;
        IS_CHANNEL_PREVIEW_ENABLE = Boolean.TRUE;
        IS_GRID_TYPE_TV_MAIN = Boolean.TRUE;
        IS_LOGOUT_BUTTON_VISIBLE = Boolean.TRUE;
        IS_MY_LIST_ENABLE = Boolean.TRUE;
        IS_NEED_SIMULATE_CLEAN_START_AFTER_DEVICE_SLEEP_MODE = disabled;
        IS_NEW_HOME_SCREEN = Boolean.TRUE;
        IS_ONLY_PIN_CODE_LOGIN_ENABLE = disabled;
        IS_PACKAGE_LOGO_ENABLE = disabled;
        IS_SCREENSAVER_ENABLE = disabled;
        IS_VETICAL_NAV_BAR = Boolean.TRUE;
        LANG_LIST = new String[]{"es", "en"};
        NORA_GO = disabled;
        PHONES_LIST = new String[0];
        SPLASH_SCREEN_TIME = 1500L;
        STB_LAUNCHER = disabled;
        TRUE_VISION = disabled;
    }
}
