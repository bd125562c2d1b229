/*
 * Checks base_core rules under Robolectric: content availability from purchase info, PIN locks on
 * channels, backend version gates, the provider id blacklist, the countdown timer, which parts
 * MaintenanceEngine refreshes, the device serial and clock format, rewind URL splitting, the
 * library flag and PosterItem defaults. Collaborators are replaced with java.lang.reflect.Proxy
 * instances that answer by method name. Asynchronous work is driven by idling the main looper
 * while polling shared lists until a deadline.
 */
package com.tordanor.android.base_core

import android.os.Looper
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo
import com.tordanor.android.base_core.domain.content_set.PurchaseType
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.main_frame.MainFrameHelperKt
import com.tordanor.android.base_core.domain.main_frame.MainFrameRepository
import com.tordanor.android.base_core.domain.tv_core.PosterItem
import com.tordanor.android.base_core.domain.media_info.BaseMediaInfoEngine
import com.tordanor.android.base_core.domain.media_info.BaseMediaInfoEngineListener
import com.tordanor.android.base_core.domain.media_info.MediaInfoEvent
import com.tordanor.android.base_core.domain.maintenance.MaintenanceEngine
import com.tordanor.android.base_core.domain.maintenance.MaintenanceListener
import com.tordanor.android.base_core.domain.maintenance.MaintenanceRepository
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseCoreRulesTest {

    /**
     * Formats in UTC as yyyy-MM-dd'T'HH:mm:ss with no zone suffix; the rental cases below use this
     * form for the end date.
     */
    private fun utc(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis))

    @Test
    fun contentPlaysWhenFreeBoughtOrRentedAndNotOnceTheRentalRunsOut() {
        val now = System.currentTimeMillis()
        // Free content needs no purchase info, while non-free content with null purchase info is
        // unavailable.
        assertTrue(isContentAvailable(true, null))
        assertFalse(isContentAvailable(false, null))
        // BOUGHT is available with a null date.
        assertTrue(isContentAvailable(false, PurchaseInfo(PurchaseType.BOUGHT, null, 0, 0)))
        // RENTED depends on the date: one day ahead plays, one minute past does not, and an
        // unparsable or null date counts as unavailable.
        assertTrue(isContentAvailable(false, PurchaseInfo(PurchaseType.RENTED, utc(now + TimeUnit.DAYS.toMillis(1)), 0, 0)))
        assertFalse(isContentAvailable(false, PurchaseInfo(PurchaseType.RENTED, utc(now - TimeUnit.MINUTES.toMillis(1)), 0, 0)))
        assertFalse(isContentAvailable(false, PurchaseInfo(PurchaseType.RENTED, "not a date", 0, 0)))
        assertFalse(isContentAvailable(false, PurchaseInfo(PurchaseType.RENTED, null, 0, 0)))
    }

    @Test
    fun lockedChannelOpensOnlyWithTheRightPinAndOnlyForThatChannel() {
        installTestConfig("getPinCode" to "1234")
        // INSTANCE is shared, so setDefaultLockedValues resets any unlock left by an earlier test.
        val pins = PinCodeLockedUtils.INSTANCE
        pins.setDefaultLockedValues()
        assertFalse(pins.isLockedFeatureEnableWithThisPid("0000", 7))
        assertFalse(pins.isLockedChannelEnable(7))
        assertTrue(pins.isLockedFeatureEnableWithThisPid("1234", 7))
        assertTrue(pins.isLockedChannelEnable(7))
        // Once id 7 is unlocked, a null pin for that same id is accepted.
        assertTrue(pins.isLockedFeatureEnableWithThisPid(null, 7))
        // Id 8 stays locked, so the unlock applies per id.
        assertFalse(pins.isLockedChannelEnable(8))
        assertEquals(7, pins.lastEnabledId.value)
        // EPG -> player keeps the unlock; leaving for home clears it
        assertFalse(pins.clearLockedValueIfNeed(NavigationItems.EPG, NavigationItems.TV_PLAYER))
        assertTrue(pins.isLockedChannelEnable(7))
        assertTrue(pins.clearLockedValueIfNeed(NavigationItems.TV_PLAYER, NavigationItems.HOME))
        assertFalse(pins.isLockedChannelEnable(7))
    }

    @Test
    fun lockedChannelStaysLockedWithoutAConfiguredPin() {
        installTestConfig("getPinCode" to null)
        PinCodeLockedUtils.INSTANCE.setDefaultLockedValues()
        // With no configured pin, even 1234 unlocks nothing.
        assertFalse(PinCodeLockedUtils.INSTANCE.isLockedFeatureEnableWithThisPid("1234", 7))
        assertFalse(PinCodeLockedUtils.INSTANCE.isLockedChannelEnable(7))
    }

    @Test
    @Config(application = com.tordanor.android.ApplicationTordanor::class)
    fun featuresNeedTheirBackendVersion() {
        val app = RuntimeEnvironment.getApplication() as com.tordanor.android.ApplicationTordanor
        val system = com.tordanor.android.utils.SystemProviderImpl(app)
        // The backend version is stored in Shared_Pref with a trailing '#'.
        fun backend(version: String) = app.getSharedPreferences("Shared_Pref", 0).edit().putString("PREFS_USERDATA_VERSION", version).commit()
        backend("1.42.9#")
        assertFalse(system.isChangePasswordEnable())
        backend("1.43.0#")
        assertTrue(system.isChangePasswordEnable())
        // 1.100.0 passing where 1.43.0 is the threshold shows a numeric comparison per part; as
        // strings, "1.100.0" would sort below "1.43.0".
        backend("1.100.0#")
        assertTrue(system.isChangePasswordEnable())
        // 1.100.0 is still below the content-set gate, and 2.1.7 is above it.
        assertFalse(system.isVersionEnableForContentSets())
        backend("2.1.7#")
        assertTrue(system.isVersionEnableForContentSets())
    }

    @Test
    fun blacklistedProviderIdsAreRejectedPerApplication() {
        val list = PidBlackList.INSTANCE
        // The same id 212 is rejected for one package but not another, a leading space is not
        // trimmed, and an unknown package rejects nothing.
        assertTrue(list.isPidInBlackList("com.isggo.android", "212"))
        assertFalse(list.isPidInBlackList("com.norago.android", "212"))
        assertFalse(list.isPidInBlackList("com.isggo.android", " 212"))
        assertFalse(list.isPidInBlackList("com.unknown.android", "455"))
    }

    @Test
    fun spamTimerTicksToItsListenerAndReleasesWhenItRunsOut() {
        val timer = AppCountDownTimer()
        val ticks = mutableListOf<Long>()
        var finished = 0
        timer.eventListener = object : AppCountDownTimer.TimerEvent {
            override fun onFinished() {}
            override fun onTick(millisUntilFinished: Long) { ticks.add(millisUntilFinished) }
        }
        // 3000 ms in total with a tick every 1000 ms; the lambda counts releases at the end.
        timer.setupTimer(3_000, 1_000) { finished++ }
        timer.startTimer()
        // At 1.5 s ticks have arrived, but the end lambda has not run yet.
        shadowOf(Looper.getMainLooper()).idleFor(1_500, TimeUnit.MILLISECONDS)
        assertTrue(ticks.isNotEmpty())
        assertEquals(0, finished)
        // At 4.5 s in total the timer has run out and the lambda has run exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(3_000, TimeUnit.MILLISECONDS)
        assertEquals(1, finished)

        // stopped before its end, the lock is never released
        timer.setupTimer(3_000, 1_000) { finished++ }
        timer.startTimer()
        timer.stopTimer()
        shadowOf(Looper.getMainLooper()).idleFor(5_000, TimeUnit.MILLISECONDS)
        // Stopping right after start means the new lambda never runs, even after 5 s.
        assertEquals(1, finished)
    }

    @Test
    fun maintenanceRefreshesThePartsWhoseUpdateTimeIsDueAndAllAfterSignIn() {
        val now = System.currentTimeMillis()
        // Update times per getter name: movies is at 0, which is long past due, and every other
        // part was updated just now.
        val times = mutableMapOf<String, Any>("getLastTVUpdateDbTime" to now, "getLastMoviesUpdateDbTime" to 0L, "getLastTvshowUpdateDbTime" to now,
            "getLastFeaturedCarouselTime" to now, "getLastDrmLicensesClearTime" to now)
        val updated = CopyOnWriteArrayList<String>()
        val finished = CopyOnWriteArrayList<Boolean>()
        // The proxy answers the time getters from times; any other method returns a successful
        // DataResult and records its name as an update that ran.
        val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MaintenanceRepository::class.java)) { _, method, _ ->
            times[method.name] ?: DataResult<Any?>(RequestStatus.SUCCESS, null).also { updated += method.name }
        } as MaintenanceRepository
        // every feature of the account is on
        val features = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MainFrameRepository::class.java)) { _, method, _ ->
            if (method.returnType == java.lang.Boolean.TYPE) true else null
        } as MainFrameRepository
        val engine = MaintenanceEngine(features, repository)
        // The Unconfined dispatcher runs the engine's coroutines on the calling thread until their
        // first suspension.
        engine.initData(CoroutineScope(Dispatchers.Unconfined), object : MaintenanceListener {
            override suspend fun onStart() {}
            override suspend fun onFailed(dataResult: DataResult<out Any?>) {}
            override suspend fun onFinished(errorAfterStart: Boolean) { finished += errorAfterStart }
        }, false)
        // Clears both lists, runs maintenanceOperation with the destination before the origin,
        // waits up to 10 s for onFinished, and expects a single call with errorAfterStart false.
        fun move(from: NavigationItems, to: NavigationItems) {
            updated.clear(); finished.clear()
            runBlocking { engine.maintenanceOperation(to, from, false) }
            val end = System.currentTimeMillis() + 10_000
            while (finished.isEmpty() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            assertEquals(listOf(false), finished)
        }
        // Moving from the TV main screen to home, only movies is due, because its time is 0.
        move(NavigationItems.TV_MAIN_SCREEN, NavigationItems.HOME)
        assertEquals(listOf("updateMoviesContent"), updated)
        // Coming from LOGIN runs all four content updates, even though three of them were updated
        // just now.
        move(NavigationItems.LOGIN, NavigationItems.HOME)
        assertEquals(setOf("updateTvContent", "updateMoviesContent", "updateTvshowContent", "updateFeatureCarousels"), updated.toSet())
        times["getLastMoviesUpdateDbTime"] = now
        move(NavigationItems.TV_MAIN_SCREEN, NavigationItems.HOME)
        // With the movies time also set to now, no update runs.
        assertTrue(updated.isEmpty())
    }

    @Test
    @Config(application = com.tordanor.android.ApplicationTordanor::class)
    fun theDeviceSerialIsAStableHashAndTheSavedClockFormatWins() {
        val app = RuntimeEnvironment.getApplication() as com.tordanor.android.ApplicationTordanor
        // Pins encryptMD5 to a fixed expected digest written in uppercase hex.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", UtilsEncryptKt.encryptMD5("abc"))
        val serial = com.tordanor.android.utils.SystemProviderImpl(app).getLoginSystemData().serialNumber
        // The serial is 32 uppercase hex characters, and a second SystemProviderImpl yields the
        // same value.
        assertTrue(serial, serial.matches(Regex("[0-9A-F]{32}")))
        assertEquals(serial, com.tordanor.android.utils.SystemProviderImpl(app).getLoginSystemData().serialNumber)

        // Saves the ordinal of the chosen TimeFormatState.
        fun saved(state: TimeFormatState) = app.getSharedPreferences("Shared_Pref", 0).edit().putInt("PREFS_SETTINGS_DEFAULT_TIME_FORMAT", state.ordinal).commit()
        android.provider.Settings.System.putString(app.contentResolver, android.provider.Settings.System.TIME_12_24, "24")
        // DEFAULT follows the system's 24-hour setting; a saved 12 beats a system 24, and a saved
        // 24 beats a system 12.
        saved(TimeFormatState.DEFAULT)
        assertTrue(DateFormatUtils.is24TimeFormat(app))
        saved(TimeFormatState.DATE_FORMAT_12)
        assertFalse(DateFormatUtils.is24TimeFormat(app))
        android.provider.Settings.System.putString(app.contentResolver, android.provider.Settings.System.TIME_12_24, "12")
        saved(TimeFormatState.DATE_FORMAT_24)
        assertTrue(DateFormatUtils.is24TimeFormat(app))
    }

    @Test
    fun theContinueUrlOfARewindIsSplitIntoItsBaseAndItsId() {
        installTestConfig("isUseOldRewindLogic" to true)
        val asked = CopyOnWriteArrayList<List<Any?>>()
        // Records the first two arguments of each onContinueUrlLogic call and returns false for
        // it; every other method returns Unit.
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BaseMediaInfoEngineListener::class.java)) { _, method, args ->
            if (method.name == "onContinueUrlLogic") asked += args!!.take(2)
            if (method.name == "onContinueUrlLogic") false else Unit
        } as BaseMediaInfoEngineListener
        val engine = BaseMediaInfoEngine(false, listener)
        // Posts the rewind event and waits up to 2 s for onContinueUrlLogic to be called.
        fun post(url: String) {
            engine.postMediaEvent(MediaInfoEvent.UpdateRewindEnvironments(true, url, true) {})
            val end = System.currentTimeMillis() + 2_000
            while (System.currentTimeMillis() < end && asked.isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        }
        post("77")
        // A bare id with no URL leads to no call, even after the full 2 s wait.
        assertTrue(asked.isEmpty())
        post("http://127.0.0.1:8080/wbs/api/rewind/continue/77")
        // The URL is split after its last slash: the base keeps the trailing '/', and the id is
        // "77".
        assertEquals(listOf(listOf<Any?>("http://127.0.0.1:8080/wbs/api/rewind/continue/", "77")), asked)
    }

    @Test
    fun theLibraryFollowsItsFlag() {
        // Only isLibraryEnable answers; every other method returns null.
        fun features(library: Boolean) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MainFrameRepository::class.java)) { _, method, _ ->
            if (method.name == "isLibraryEnable") library else null
        } as MainFrameRepository
        assertTrue(MainFrameHelperKt.isFeatureEnable(NavigationItems.LIBRARY, features(true)))
        assertFalse(MainFrameHelperKt.isFeatureEnable(NavigationItems.LIBRARY, features(false)))
    }

    @Test
    fun aPosterHasAnIdAndAName() {
        val poster = PosterItem("http://p/1.png", "movie", null)
        // Built with three arguments, the poster takes the defaults id 0 and an empty name.
        assertEquals(0, poster.id)
        assertEquals("", poster.name)
    }
}
