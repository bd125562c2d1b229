/*
 * Implements MainFrameRepository mostly by one-line forwards. Stored flags, PIN, package names,
 * picture-in-picture state and queued statistics go to SharedPreferencesGet. The server host,
 * announcements, session calls and the statistics upload go to the ApiGet of MainFrameNetSource.
 * loginOutSide alone uses the LoginNetDataSource gateway. Nullable stored strings are returned as
 * empty strings.
 */
package com.tordanor.android.repository.main_frame

import com.tordanor.android.base_core.domain.AppTheme
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.announcement.AnnouncementList
import com.tordanor.android.base_core.domain.media.Stat
import com.tordanor.android.base_core.domain.main_frame.MainFrameHelperKt
import com.tordanor.android.base_core.domain.main_frame.MainFrameRepository
import com.tordanor.android.base_core.domain.main_frame.NavigationBarItems
import com.tordanor.android.repository.gateways.db.SharedPreferencesGet
import com.tordanor.android.repository.login.data_source.LoginNetDataSource
import com.tordanor.android.repository.main_frame.data_source.MainFrameNetSource

/** Session, feature switches and statistics of the main frame, over the preferences and the server gateway. */
class MainFrameRepositoryImpl(
    private val preferences: SharedPreferencesGet,
    private val netSource: MainFrameNetSource,
    private val loginNetDataSource: LoginNetDataSource
) : MainFrameRepository {

    override fun getChatUserData() = preferences.chatUserData
    override fun getCurrentServerHost() = netSource.api.getCurrentServerHost()
    override fun getCurrentServerURL() = netSource.api.getCurrentServerUrl()
    /**
     * The cast changes only the static type. Generic arguments are erased, so the DataResult from
     * ApiGet passes on unchanged; refreshSession, continueSession and sendStatistic below do the
     * same.
     */
    override suspend fun getAnnouncements() = netSource.api.getAnnouncement() as DataResult<AnnouncementList>
    /**
     * Never null: a missing PIN becomes an empty string.
     */
    override fun getPinCode(): String = preferences.pinCode ?: ""
    override fun saveAppLanguage(language: String) = preferences.saveAppLanguage(language)
    override fun setOutsidePipMode(isOutside: Boolean) = preferences.setIsPipMode(isOutside)
    override fun setPipActivityIsRunning(isRunning: Boolean) = preferences.setPipActivityIsRunning(isRunning)
    override fun setIsPipInLiveMode(isInLiveMode: Boolean) = preferences.setIsPipInLiveMode(isInLiveMode)

    /** The session ended elsewhere: the stored sign-in is dropped and the server address goes back to the configured one. */
    override fun loginOutSide() {
        // The stored sign-in data is cleared first, then the pid, and the gateway redirect is
        // reset last.
        preferences.clearLoginData()
        preferences.clearPid()
        // Uses the login data source's gateway rather than netSource.
        loginNetDataSource.api.resetRedirect()
    }

    override fun clearAppLogoUrl() = preferences.clearAppLogoUrl()

    override fun clearDbUpdateTimeForFeatures() {
        // Zero is written for the TV, movie and TV-show update times only.
        preferences.saveTvContentLastUpdateTime(0)
        preferences.saveLastDbMoviesUpdateTime(0)
        preferences.saveLastDbTvshowUpdateTime(0)
    }

    /**
     * Each feature switch reads one stored availability flag and does no server check.
     */
    override fun isFeaturedEnabled() = preferences.isFeaturedEnabled
    override fun isTvEnable() = preferences.isTVAvailability
    override fun isTvshowEnable() = preferences.isTvshowAvailability
    override fun isEpgEnable() = preferences.isEPGAvailability
    override fun isCatchupEnable() = preferences.isCatchUpAvailability
    override fun isMoviesEnable() = preferences.isMoviesAvailability
    override fun isLibraryEnable() = preferences.isLibraryAvailability
    override fun isChatEnable() = preferences.isChatAvailability
    override fun changeTheme(theme: AppTheme) = preferences.saveAppTheme(theme)
    /**
     * Both package names fall back to an empty string when none is stored.
     */
    override fun getPreviousPackageName(): String = preferences.previousPackage ?: ""
    override fun getCurrentPackage(): String = preferences.currentPackage ?: ""

    /** Apps unless showAll; with checkDisabled also every item whose feature is off. */
    override fun getDisabledFeatures(showAll: Boolean, checkDisabled: Boolean) = NavigationBarItems.values().filter {
        (it == NavigationBarItems.APPS && !showAll) || (checkDisabled && !MainFrameHelperKt.isFeatureEnable(it.navigationItem, this))
    }

    /**
     * All navigation items, in enum declaration order.
     */
    override fun getAllNavigationBarItems() = NavigationBarItems.values().toList()
    override fun getLastSessionRefreshing() = preferences.lastSessionRefreshing
    /**
     * Always the constant 60 minutes from the companion, whatever is stored.
     */
    override fun getRefreshSessionPeriodMin() = REFRESH_SESSION_PERIOD_MIN
    override fun setLastSessionRefreshingTime(time: Long) = preferences.setLastSessionRefreshingTime(time)
    /**
     * Passes null for url to reCreateApiMechanism.
     */
    override fun recreateApiMechanism() = netSource.api.reCreateApiMechanism(null)
    override suspend fun refreshSession() = netSource.api.refreshSession() as DataResult<Unit>
    override suspend fun continueSession() = netSource.api.continueSession() as DataResult<Unit>

    @Suppress("UNCHECKED_CAST")
    override fun getOldSessionStatisticData() = (preferences.oldSessionStatisticData ?: emptyList<Stat>()) as Collection<Stat>
    /**
     * A null list is passed on to the preferences as is.
     */
    override fun saveStatistic(statistics: List<Stat>?) = preferences.saveStatistic(statistics)
    override fun clearOldSessionStatisticData() = preferences.clearOldSessionStatisticData()
    /**
     * body is sent as the gateway's token argument.
     */
    override suspend fun sendStatistic(statistics: Collection<Stat>, body: String) = netSource.api.sendStatistic(statistics, body) as DataResult<Unit>

    companion object {
        /** Minutes between session refreshes. */
        const val REFRESH_SESSION_PERIOD_MIN = 60L
    }
}
