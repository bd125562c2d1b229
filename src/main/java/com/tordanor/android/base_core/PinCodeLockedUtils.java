/*
 * Tracks the one channel currently unlocked by PIN, held in static fields shared across the
 * process. isLockedFeatureEnableWithThisPid either checks an entered PIN against AppConfig,
 * recording and publishing the channel on a match, or, given no PIN, reports whether that channel
 * is already unlocked. clearLockedValueIfNeed drops the unlock on every navigation change except a
 * few listed transitions.
 */
package com.tordanor.android.base_core;

import com.tordanor.android.base_core.domain.AppConfigProvider;
import com.tordanor.android.base_core.domain.NavigationItems;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class PinCodeLockedUtils {

    public static final PinCodeLockedUtils INSTANCE = new PinCodeLockedUtils();
    private static Long lastTimeLockedPinAllow = 0L;
    private static Integer lockedEnableForId = null;

    /**
     * Seeded from lockedEnableForId, which is still null here, so collectors see null until a
     * channel is unlocked.
     */
    private static final MutableStateFlow _lastEnabledId = StateFlowKt.MutableStateFlow(lockedEnableForId);
    private static final StateFlow lastEnabledId = _lastEnabledId;

    private PinCodeLockedUtils() {

    }

    public final boolean isLockedFeatureEnableWithThisPid(String checkingPin, int channelId) {
        // A null or empty PIN is only a query: the result is true just when this channel is the
        // unlocked one.
        if (checkingPin == null || checkingPin.length() == 0) {
            return (lockedEnableForId != null)
                    && (lockedEnableForId != null)
                    && (lockedEnableForId.intValue() == channelId);
        } else {
            String pin = AppConfigProvider.INSTANCE.getConfig().getPinCode();
            // With no configured PIN every entry fails. A correct PIN for channel 7 replaces an
            // earlier unlock of channel 3, since only one id is kept.
            if (pin != null && Intrinsics.areEqual(pin, checkingPin)) {
                lockedEnableForId = channelId;
                _lastEnabledId.setValue(lockedEnableForId);
                setLastLockedTime(System.currentTimeMillis());

                return true;
            }
            return false;
        }
    }

    private void setLastLockedTime(Long lastTime) {
        lastTimeLockedPinAllow = lastTime;
    }

    public final boolean isLockedChannelEnable(int channelId) {
        if ((lockedEnableForId != null) && (channelId == lockedEnableForId.intValue())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Emits null so that observers of getLastEnabledId see every channel locked again.
     */
    public final void setDefaultLockedValues() {
        lockedEnableForId = null;
        lastTimeLockedPinAllow = null;
        _lastEnabledId.setValue(lockedEnableForId);
    }

    public final StateFlow getLastEnabledId() {
        return lastEnabledId;
    }

    /**
     * Returns true when it cleared the unlock; EPG to TV_PLAYER keeps it and returns false, while
     * TV_PLAYER to EPG clears it.
     */
    public final boolean clearLockedValueIfNeed(NavigationItems oldItem, NavigationItems newItem) {
        boolean isNeedResetValues = true;
        {
            if (oldItem == NavigationItems.EPG && newItem == NavigationItems.TV_PLAYER) {
                isNeedResetValues = false;
            } else if (oldItem == NavigationItems.CATCH_UP && newItem == NavigationItems.CATCH_UP_PLAYER) {
                isNeedResetValues = false;
            } else if (oldItem == NavigationItems.EPG && newItem == NavigationItems.CATCH_UP) {
                isNeedResetValues = false;
            }
        }

        if (isNeedResetValues) {
            setDefaultLockedValues();
        }

        return isNeedResetValues;
    }

}
