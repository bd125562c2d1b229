/*
 * Helpers for the main frame: one decides whether a navigation target is enabled, and one
 * classifies failed requests.
 */
package com.tordanor.android.base_core.domain.main_frame;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tordanor.android.base_core.domain.AppConfigProvider;
import com.tordanor.android.base_core.domain.DataResult;
import com.tordanor.android.base_core.domain.InternalErrorResult;
import com.tordanor.android.base_core.domain.NavigationItems;
import com.tordanor.android.base_core.domain.NavigationItemsKt;
import com.tordanor.android.base_core.domain.RequestStatus;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;

public final class MainFrameHelperKt {

    /**
     * The first group that contains the item decides, and the groups are checked in the order TV,
     * movie, TV show, EPG, catch-up, library, my list. An item in no group is always enabled. For
     * example, an item in both the TV and movie groups follows only isTvEnable.
     */
    public static final boolean isFeatureEnable(NavigationItems navigationItems, MainFrameRepository mainFrameRepo) {

        Intrinsics.checkNotNullParameter(mainFrameRepo, "repository");
        boolean isEnable = false;

        if (ArraysKt.contains(NavigationItemsKt.getTV_GROUP(), navigationItems)) {
            isEnable = mainFrameRepo.isTvEnable();

        } else if (ArraysKt.contains(NavigationItemsKt.getMOVIE_GROUP(), navigationItems)) {
            // On a TV box the movie group depends only on the movies flag. On other devices,
            // enabling either movies or TV shows is enough, so with movies off and TV shows on the
            // result is true.
            if (AppConfigProvider.INSTANCE.getConfig().isTvBox()) {
                isEnable = mainFrameRepo.isMoviesEnable();
            } else {
                isEnable = mainFrameRepo.isMoviesEnable() || mainFrameRepo.isTvshowEnable();
            }

        } else if (ArraysKt.contains(NavigationItemsKt.getTV_SHOW_GROUP(), navigationItems)) {
            isEnable = mainFrameRepo.isTvshowEnable();

        } else if (ArraysKt.contains(NavigationItemsKt.getEPG_GROUP(), navigationItems)) {
            isEnable = mainFrameRepo.isEpgEnable();

        } else if (ArraysKt.contains(NavigationItemsKt.getCATCH_UP_GROUP(), navigationItems)) {
            isEnable = mainFrameRepo.isCatchupEnable();

        } else if (ArraysKt.contains(NavigationItemsKt.getLIBRARY_GROUP(), navigationItems)) {
            isEnable = mainFrameRepo.isLibraryEnable();

        } else if (ArraysKt.contains(NavigationItemsKt.getMY_LIST_GROUP(), navigationItems)) {
            // My list also needs the session to not be in guest mode, even when the config enables
            // the feature.
            isEnable = AppConfigProvider.INSTANCE.getConfig().isMyListEnable() && !AppConfigProvider.INSTANCE.getConfig().isGuestMode();

        } else {
            isEnable = true;
        }

        return isEnable;
    }

    /**
     * Returns true only for request errors that are connectivity problems; success, other statuses
     * and other internal errors give false.
     */
    public static final boolean processInternalError(DataResult<?> dataResult) {
        Intrinsics.checkNotNullParameter(dataResult, "it");

        RequestStatus requestStatus = dataResult.getRequestStatus();

        RequestStatus.ERROR error = requestStatus instanceof RequestStatus.ERROR ? (RequestStatus.ERROR) requestStatus : null;
        Throwable throwable = error != null ? error.getThrowable() : null;
        // Any attached throwable is reported to Crashlytics before the result is decided, so this
        // happens even when false is returned.
        if (throwable != null) {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }

        InternalErrorResult internalError = error != null ? error.getInternalError() : null;
        if (internalError == null) {
            return false;
        }

        // NO_SERVER_PING, NO_INTERNET_CONNECTION and NETWORK_EXCEPTION count as connectivity
        // errors; every other value falls to false.
        switch (internalError) {
            case NO_SERVER_PING:
            case NO_INTERNET_CONNECTION:
            case NETWORK_EXCEPTION:
                return true;
            default:
                return false;
        }
    }
}
