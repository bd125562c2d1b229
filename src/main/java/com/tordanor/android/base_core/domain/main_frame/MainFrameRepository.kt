/*
 * Defines the data operations the main frame domain relies on: server host, URL and pin code,
 * per-feature enable flags, navigation bar item lists, theme and language, picture-in-picture
 * flags, session refresh timing, and statistics storage and sending. The announcement, session and
 * statistic-sending calls are suspend functions returning DataResult, while the rest are
 * synchronous.
 */
package com.tordanor.android.base_core.domain.main_frame

import com.tordanor.android.base_core.domain.AppTheme
import com.tordanor.android.base_core.domain.ChatUserData
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.announcement.AnnouncementList
import com.tordanor.android.base_core.domain.media.Stat
import java.net.URL

interface MainFrameRepository {

    fun getChatUserData(): ChatUserData

    fun getCurrentServerHost(): String

    /**
     * The URL is nullable, so callers must cope with no URL being returned.
     */
    fun getCurrentServerURL(): URL?

    suspend fun getAnnouncements(): DataResult<AnnouncementList>

    fun getPinCode(): String

    fun saveAppLanguage(language: String)

    fun setOutsidePipMode(isOutside: Boolean)

    fun setPipActivityIsRunning(isRunning: Boolean)

    fun setIsPipInLiveMode(isInLiveMode: Boolean)

    fun loginOutSide()

    fun clearAppLogoUrl()

    fun clearDbUpdateTimeForFeatures()

    fun isFeaturedEnabled(): Boolean
    fun isTvEnable(): Boolean
    fun isTvshowEnable(): Boolean
    fun isEpgEnable(): Boolean
    fun isCatchupEnable(): Boolean
    fun isMoviesEnable(): Boolean
    fun isLibraryEnable(): Boolean
    fun isChatEnable(): Boolean
    fun changeTheme(theme: AppTheme)
    fun getPreviousPackageName(): String
    fun getCurrentPackage(): String
    /**
     * showAll defaults to false, but checkDisabled has no default and must always be passed.
     */
    fun getDisabledFeatures(showAll: Boolean = false, checkDisabled: Boolean): List<NavigationBarItems>
    fun getAllNavigationBarItems(): List<NavigationBarItems>
    fun getLastSessionRefreshing(): Long
    fun getRefreshSessionPeriodMin(): Long
    fun setLastSessionRefreshingTime(time: Long)
    fun recreateApiMechanism()
    suspend fun refreshSession(): DataResult<Unit>
    suspend fun continueSession(): DataResult<Unit>
    fun getOldSessionStatisticData(): Collection<Stat>
    fun saveStatistic(statistics: List<Stat>?)
    fun clearOldSessionStatisticData()
    suspend fun sendStatistic(statistics: Collection<Stat>, headerRequestId: String): DataResult<Unit>
}
