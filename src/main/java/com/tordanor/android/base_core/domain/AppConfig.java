/*
 * Declares the application-wide configuration that shared code reads: device and build facts,
 * server and account values, theme and locale choices, and many feature switches. An
 * implementation is stored with AppConfigProvider.initialize and fetched with
 * AppConfigProvider.getConfig; PinCodeLockedUtils, for one, compares entered PINs with getPinCode.
 * Most members are getters, but a few change state, and checkConnection and getShoppingCartToken
 * are Kotlin suspend functions as seen from Java.
 */
package com.tordanor.android.base_core.domain;

import android.content.Context;

import com.tordanor.android.base_core.sse.SseParams;

import java.net.URL;
import java.util.List;
import java.util.Locale;

import kotlin.coroutines.Continuation;

public interface AppConfig {
    boolean isVersionMore2();

    String getSerial();

    String getMacAddress();

    /**
     * Returns a boxed Integer, so the value can be null and callers must check it before unboxing.
     */
    Integer getNetworkType();

    String getDeviceType();

    long getTvRewindTimeForPip();

    boolean isUseOldRewindLogic();

    String getPlatform();

    String getDeviceModel();

    String getInstanceUrl();

    String getProviderId();

    String getResetPasswordLink();

    String getAnalyticsServiceUrl();

    boolean getIsAnalyticEnabled();

    String getAppVersion();

    int getAppVersionCode();

    int getAppVersionOnPlayMarket();

    String getAppName();

    String getAppId();

    /**
     * Typed as Object, so callers must cast to whatever the implementation returns;
     * getStbFlavourColor is typed the same way.
     */
    Object getFlavourColor();

    String getFlavourName();

    AppOrigin getAppOrigin();

    Locale getSelectedLanguageLocale();

    /**
     * The result depends on the theme passed in, so each AppTheme value can map to a different
     * int.
     */
    int getBackgroundAppLogoId(AppTheme appTheme);

    String getOsVersion();

    String getPackageAppIconUrl();

    SystemProvider getSystemProvider();

    boolean isDebug();

    boolean isPlayingInBgModeOn();

    long getSplashScreenTime();

    AppTheme getDefaultAppTheme();

    AppTheme getSelectedAppTheme();

    SettingsDataDTO getAuthData();

    String getDefaultProfileName();

    int getTimeFormat();

    ChatUserData getChatUserData();

    boolean getOnyQrCodeLoginEnabled();

    boolean getIsNewHomeScreen();

    boolean getIsNewChannelsEnable();

    int getBarcodeMinimumWidth();

    boolean isBarcodeSizeCheckEnabled();

    /**
     * Boxed like getNetworkType, so callers must handle a null start channel.
     */
    Integer getStartChannelId();

    AppTheme getDefaultAtbDarkTheme();

    AppTheme getDefaultAtbLightTheme();

    boolean getIsLoginByPhoneEnabled();

    boolean getIsLoginByQREnabled();

    String getBarcodePreviewSize();

    String getBarcodePictureSize();

    boolean isPipMode();

    void setIsPipActivityRunning(boolean isRunning);

    boolean isPipActivityRunning();

    boolean getIsPipInLiveMode();

    /**
     * Suspend function: the trailing Continuation receives the Boolean result, and the Object
     * return is either that result or the coroutine suspension marker.
     */
    Object checkConnection(URL url, String connectionType, Continuation<? super Boolean> continuation);

    Object showMemoryUsage();

    boolean isParseManifest();

    boolean isParseCdnSwitchHeader();

    boolean isParseCdnNode();

    boolean isFirstSystemLaunch();

    boolean isTvEnable();

    boolean isEpgEnable();

    boolean isCatchupEnable();

    boolean isLiveEventsEnable();

    boolean isLiveEventsRecordsEnable();

    boolean isMoviesEnable();

    boolean isTvShowEnable();

    boolean isLibraryEnable();

    boolean isMyListEnable();

    boolean isToaEnable();

    boolean isTvBox();

    boolean isEnableNewTvMain();

    boolean isShowAppsSection();

    boolean isAppRegistrationEnable();

    boolean isPasswordChangeEnable();

    boolean isInAppCredentialChangeEnable();

    boolean isNPAWEnable();

    boolean isChatEnable();

    boolean isVideoQualityEnable();

    boolean isAppLogoEnable();

    boolean isLogoutVisibility();

    boolean isFeaturedEnabled();

    boolean isChannelPreviewEnable();

    boolean isSessionValid();

    void setCurrentLastSessionTime();

    boolean isScreensaverEnable();

    String getDefaultSubsLang();

    String getDefaultAudioLang();

    List<String> getSupportPhones();

    List<Locale> getAppLangsList();

    boolean isDevSessionTime();

    boolean isOptimizeActive();

    boolean isGuestMode();

    boolean isDefaultPlayerUsed();

    boolean isNeedLogin();

    /**
     * Suspend function like checkConnection; the String token arrives through the Continuation.
     */
    Object getShoppingCartToken(Continuation<? super String> continuation);

    String getPackageId();

    /**
     * PinCodeLockedUtils treats a null PIN as no PIN set, so no entered code can unlock a channel.
     */
    String getPinCode();

    boolean isNeedSimulateCleanStartAfterSleepMode();

    boolean isPartnersProgramEnabled();

    boolean isOnlyPinLoginAvailable();

    boolean isRecommendedRowsEnable();

    boolean isNoraGo();

    boolean isVerticalNavBar();

    boolean getIsGlobalSearchEnabled();

    boolean isDefaultThemeChecked();

    void disableNotificationPermissionAsk();

    boolean isNotificationPermissionAsk();

    Object getStbFlavourColor();

    boolean getDiagnosticShowPlayerDebugViews();

    boolean isFBGuestModeEnabled();

    boolean isBottomLogoEnable();

    SseParams getSseParams();

    boolean isLauncher();

    boolean isPhone();

    /**
     * Unlike the other PIP queries it needs a Context, so it can only be asked where one is
     * available.
     */
    boolean isPipFeatureSupported(Context context);
}
