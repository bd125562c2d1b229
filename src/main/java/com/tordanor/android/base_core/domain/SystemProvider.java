/*
 * Declares the device, configuration and platform queries that the domain layer asks of its host.
 * Most members are plain getters for device identity, feature flags, DRM choices, links, version
 * data and integer ids for icons and logos. A few change state: setNeedLogin, updateNPAWState and
 * saveLatestActionTime. One method is a Kotlin suspend function, and another checks a server
 * connection synchronously.
 */
package com.tordanor.android.base_core.domain;

import android.app.Activity;
import android.content.Context;

import com.tordanor.android.base_core.qa.SPToast;

import java.net.URL;
import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SystemProvider {
    @Nullable
    List<String> getAvailableLanguages();

    @Nullable
    Integer getNetworkType();

    @NotNull
    String getSerial();

    boolean isChromeCastOn();

    boolean isHideTordanorInfo();

    boolean isVersionEnableForContentSets();

    @NotNull
    String getDeviceModel();

    @NotNull
    String getManufacturer();

    boolean isLauncher();

    boolean isTrueVision();

    boolean isShowPrices();

    /**
     * Answers synchronously with a boolean for the given URL and optional token, unlike
     * pingConnectionForSure, which completes through a coroutine continuation.
     */
    boolean isServerConnectionCheck(@NotNull URL serverUrl, @Nullable String logToken);

    @NotNull
    String getInstanceUrl();

    boolean isFBGuestMode();

    boolean isExoPlayerByDefault();

    boolean isSignUpButtonEnable();

    boolean isSignUpRedirectToWebEnable();

    @NotNull
    String getSignUpRedirectToWebUrl();

    @NotNull
    String inAppWebRedirectUrl();

    boolean isNeedLogin();

    @Nullable
    String getSystemDefaultLanguage();

    boolean isAutoLogin();

    /**
     * Writes the flag that isNeedLogin reads.
     */
    void setNeedLogin(boolean needLogin);

    boolean isDefaultPlayerEnable();

    boolean isChangePasswordEnable();

    int getNotificationIcon();

    @NotNull
    String getExternalIP();

    @Nullable
    String getDeviceSerialFromAppConfig();

    @NotNull
    String getApplicationID();

    @NotNull
    String getApplicationName();

    boolean isUdpShareOn();

    /**
     * This is a Kotlin suspend function as seen from Java. The caller passes a Continuation that
     * receives the Boolean, and the Object return is either that result or the coroutine
     * suspension marker.
     */
    @Nullable
    Object pingConnectionForSure(@NotNull String serverUrl, @NotNull URL url, @NotNull Continuation<? super Boolean> continuation);

    boolean isTablet();

    boolean isPhoneDevice();

    boolean isShowQRCodeScanToRegister();

    boolean isUseWidevineDrm();

    boolean isUsePlayreadyDrm();

    boolean isUseMarlinDrm();

    boolean isDeviceTVBox();

    boolean isNetworkAvailable();

    boolean isEnabledStreamReportStatistic();

    @NotNull
    String getFlavourName();

    boolean isApiVersionV3();

    @NotNull
    String getDrmInfo(@NotNull Context context);

    @NotNull
    String getAccountSettingsLink();

    @NotNull
    String getPaymentLink();

    @NotNull
    String getMacAddress();

    /**
     * Returns an Activity subclass rather than an instance, as does
     * getCurrentSingleActivityClassName below.
     */
    @NotNull
    Class<? extends Activity> getExtendedCastActivityClassName();

    @NotNull
    Class<? extends Activity> getCurrentSingleActivityClassName();

    boolean isNoraGo();

    void updateNPAWState();

    boolean isQRCodeRegistrationEnable();

    boolean isPlayingInBgOptionVisible();

    int getBannerAutoScrollInt();

    boolean getBannerAutoScrollEnable();

    @NotNull
    String getAppVersion();

    @NotNull
    String getAppVersionName();

    int getAppVersionCode();

    int getAppLogoID();

    int getAppLogoIDForDarkTheme();

    int getBackgroundAppLogoID();

    int getBackgroundAppLogoIDForDarkTheme();

    boolean isNewChannelsEnable();

    /**
     * Pairs with getLatestActionTime, and both take a Context. The stored time is what
     * getLatestActionTime is expected to return later.
     */
    void saveLatestActionTime(@NotNull Context context);

    long getLatestActionTime(@NotNull Context context);

    @NotNull
    List<String> getTimeFormatList(@NotNull Context context);

    @Nullable
    String getPackageAppIconUrl();

    int getLauncherAppIcon();

    @NotNull
    String getUpdatePath();

    @NotNull
    SPToast getSPToast();

    boolean isShowAppsSection();

    boolean isNPAWEnable();

    @Nullable
    Integer getSystemThemUiMode();

    boolean showFullExoplayerLog();

    boolean showMemoryUsage();

    long getScreenSaverTime(@NotNull Context context);
}
