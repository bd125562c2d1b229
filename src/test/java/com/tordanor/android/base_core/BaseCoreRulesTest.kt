package com.tordanor.android.base_core

import android.os.Looper
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo
import com.tordanor.android.base_core.domain.content_set.PurchaseType
import com.tordanor.android.base_core.domain.isContentAvailable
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

    private fun utc(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis))

    @Test
    fun contentPlaysWhenFreeBoughtOrRentedAndNotOnceTheRentalRunsOut() {
        val now = System.currentTimeMillis()
        assertTrue(isContentAvailable(true, null))
        assertFalse(isContentAvailable(false, null))
        assertTrue(isContentAvailable(false, PurchaseInfo(PurchaseType.BOUGHT, null, 0, 0)))
        assertTrue(isContentAvailable(false, PurchaseInfo(PurchaseType.RENTED, utc(now + TimeUnit.DAYS.toMillis(1)), 0, 0)))
        assertFalse(isContentAvailable(false, PurchaseInfo(PurchaseType.RENTED, utc(now - TimeUnit.MINUTES.toMillis(1)), 0, 0)))
        assertFalse(isContentAvailable(false, PurchaseInfo(PurchaseType.RENTED, "not a date", 0, 0)))
        assertFalse(isContentAvailable(false, PurchaseInfo(PurchaseType.RENTED, null, 0, 0)))
    }

    @Test
    fun lockedChannelOpensOnlyWithTheRightPinAndOnlyForThatChannel() {
        installTestConfig("getPinCode" to "1234")
        val pins = PinCodeLockedUtils.INSTANCE
        pins.setDefaultLockedValues()
        assertFalse(pins.isLockedFeatureEnableWithThisPid("0000", 7))
        assertFalse(pins.isLockedChannelEnable(7))
        assertTrue(pins.isLockedFeatureEnableWithThisPid("1234", 7))
        assertTrue(pins.isLockedChannelEnable(7))
        assertTrue(pins.isLockedFeatureEnableWithThisPid(null, 7))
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
        assertFalse(PinCodeLockedUtils.INSTANCE.isLockedFeatureEnableWithThisPid("1234", 7))
        assertFalse(PinCodeLockedUtils.INSTANCE.isLockedChannelEnable(7))
    }

    @Test
    @Config(application = com.tordanor.android.ApplicationTordanor::class)
    fun featuresNeedTheirBackendVersion() {
        val app = RuntimeEnvironment.getApplication() as com.tordanor.android.ApplicationTordanor
        val system = com.tordanor.android.utils.SystemProviderImpl(app)
        fun backend(version: String) = app.getSharedPreferences("Shared_Pref", 0).edit().putString("PREFS_USERDATA_VERSION", version).commit()
        backend("1.42.9#")
        assertFalse(system.isChangePasswordEnable())
        backend("1.43.0#")
        assertTrue(system.isChangePasswordEnable())
        assertFalse(system.isVersionEnableForContentSets())
        backend("2.1.7#")
        assertTrue(system.isVersionEnableForContentSets())
    }

    @Test
    fun blacklistedProviderIdsAreRejectedPerApplication() {
        val list = PidBlackList.INSTANCE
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
        timer.setupTimer(3_000, 1_000) { finished++ }
        timer.startTimer()
        shadowOf(Looper.getMainLooper()).idleFor(1_500, TimeUnit.MILLISECONDS)
        assertTrue(ticks.isNotEmpty())
        assertEquals(0, finished)
        shadowOf(Looper.getMainLooper()).idleFor(3_000, TimeUnit.MILLISECONDS)
        assertEquals(1, finished)

        // stopped before its end, the lock is never released
        timer.setupTimer(3_000, 1_000) { finished++ }
        timer.startTimer()
        timer.stopTimer()
        shadowOf(Looper.getMainLooper()).idleFor(5_000, TimeUnit.MILLISECONDS)
        assertEquals(1, finished)
    }
}
