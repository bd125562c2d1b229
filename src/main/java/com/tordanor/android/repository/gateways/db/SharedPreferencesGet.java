/*
 * Declares a contract for persisted settings and state: login and session data, feature
 * availability flags, player options, per-content track choices, update timestamps and a stored
 * license. The interface has only abstract methods, so storage format, defaults and key naming are
 * decided by whatever class implements it.
 */
package com.tordanor.android.repository.gateways.db;

import com.tordanor.android.base_core.domain.AppTheme;
import com.tordanor.android.base_core.domain.ChatUserData;
import com.tordanor.android.base_core.domain.SettingsDataDTO;
import com.tordanor.android.base_core.domain.media.Stat;
import com.tordanor.android.base_core.domain.login.FeaturesDataDto;
import com.tordanor.android.base_core.domain.login.SocialLoginDto;
import com.tordanor.android.base_core.domain.login.entity.LoginGetFromSystemDTO;
import com.tordanor.android.base_core.domain.login.entity.LoginSendToRepositoryDTO;
import com.tordanor.android.login_core.entity.LoginNetResult;

import java.util.Collection;
import java.util.List;

public interface SharedPreferencesGet {
    void saveTvContentLastUpdateTime(long value);

    long getTvContentLastUpdateTime();

    /**
     * This method takes the whole LoginNetResult rather than separate flags, so the implementation
     * decides which of its fields to read.
     */
    void saveFeaturesAvailability(LoginNetResult loginResult);

    boolean isTVAvailability();

    boolean isMoviesAvailability();

    boolean isTvshowAvailability();

    String getDefaultProfileId();

    void saveDefaultProfileId(String val);

    void saveDefaultProfileName(String val);

    void saveLatestTVChannel(int latestTVChannelId);

    /**
     * Channel ids are int here, while profile ids are String in getDefaultProfileId and Integer in
     * saveProfileID. Callers must do any conversion between them themselves.
     */
    int getLatestTVChannelId();

    void changeDevicePrefPlayerOption(boolean isUseDefaultPlayer);

    boolean isDeviceDefaultPlayerUsedAndSetFirstValueIfNeeded();

    void saveTvRewindTimeForPip(long time);

    void saveStatistic(List<Stat> statistic);

    /**
     * This returns a raw Collection, so callers get no element type and must cast. By contrast,
     * saveStatistic takes a List<Stat>.
     */
    Collection getOldSessionStatisticData();

    void clearOldSessionStatisticData();

    void setLastSessionRefreshingTime(long value);

    long getLastSessionRefreshing();

    LoginSendToRepositoryDTO getStoredLoginData();

    LoginGetFromSystemDTO getStoredLoginSystemData();

    SettingsDataDTO getStoredSettingsData();

    void saveLoginData(LoginSendToRepositoryDTO loginData);

    void saveLoginSystemData(LoginGetFromSystemDTO loginSystemData);

    void clearTrueIdToken();

    void clearPid();

    void clearLoginData();

    void clearAppLogoUrl();

    void saveAppTheme(AppTheme appTheme);

    String getFacebookClientToken();

    String getFacebookAppId();

    boolean getIsFacebookLoginAllowed();

    boolean getIsRegisterAllowed();

    boolean getIsResetPasswordAllowed();

    String getCurrentPackage();

    String getPreviousPackage();

    void clearMaintenanceTime();

    String getCountryIso();

    boolean isFirstAppLaunch();

    /**
     * The parameter is Integer rather than int, so null can be passed; how null is stored is left
     * to the implementation.
     */
    void saveProfileID(Integer profileId);

    void discardFirstAppLaunch();

    boolean getIsGuestModeEnabled();

    void setGuestModeEnable(boolean value);

    void setIsPipMode(boolean value);

    boolean getPlayerMuteOption();

    void savePlayerMuteOption(boolean value);

    /**
     * The three booleans are positional and of the same type, so swapped arguments still compile.
     * Call sites must keep the movies, EPG, tvshow order.
     */
    void saveFeaturesOnModuleAvailables(boolean moviesAvailable, boolean epgAvailable, boolean tvshowAvailability);

    void setTimeFormat(int value);

    boolean isEPGAvailability();

    boolean isCatchUpAvailability();

    boolean isMovieFeaturesAvailability();

    boolean isTvShowFeaturesAvailability();

    boolean isLibraryAvailability();

    boolean isTvFeaturesAvailability();

    ChatUserData getChatUserData();

    boolean isChatAvailability();

    String getPid();

    void savePid(String pid);

    String getPinCode();

    void setIsPipInLiveMode(boolean inLiveMode);

    void savePlayingInBgModeOption(boolean isPlayInBg);

    void saveIsLoginByQREnabled(boolean isLoginByQREnabled);

    void setSocialData(SocialLoginDto socialData);

    boolean getDiagnosticShowPlayerDebugViews();

    void saveDiagnosticShowPlayerDebugViews(boolean visible);

    void saveAppLanguage(String language);

    /**
     * Track choices are keyed by contentId, and the index is a String, so a caller that needs a
     * number must parse what getLastSelectedAudioIndex or getLastSelectedSubIndex returns.
     */
    void saveLastSelectedAudioIndex(String contentId, String index);

    String getLastSelectedAudioIndex(String contentId);

    void saveLastSelectedSubIndex(String contentId, String index);

    String getLastSelectedSubIndex(String contentId);

    String getDefaultSubsTrack();

    void setDefaultSubsTrack(String value);

    String getDefaultAudioLang();

    void setDefaultAudioLang(String value);

    void saveChangedUsername(String userName);

    boolean isFeaturedEnabled();

    void saveAutoScrollIn(int value);

    void saveAutoScrollEnabled(boolean value);

    void setupFeaturesDataAllowed(FeaturesDataDto featuresData);

    long getLastDbTvshowUpdateTime();

    void saveLastDbTvshowUpdateTime(long value);

    long getLastDbMoviesUpdateTime();

    void saveLastDbMoviesUpdateTime(long value);

    void setPipActivityIsRunning(boolean b);

    /**
     * The license is passed as JSON text, and getLastSavedLicense returns a String, so any parsing
     * is left to the caller.
     */
    void saveLastLicense(String licenseJson);

    String getLastSavedLicense();

    /**
     * Times here are plain long values, and no unit is fixed by the signatures. The saving and
     * reading sides must use the same unit for each saved time.
     */
    long getLastClearDrmTime();

    void saveLastClearDrmTime(long value);
}
