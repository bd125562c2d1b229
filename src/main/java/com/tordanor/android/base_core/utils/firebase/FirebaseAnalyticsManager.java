/*
 * Keeps one static FirebaseAnalytics instance and pushes account identifiers to it; until
 * setFirebaseInstance supplies a non-null instance, setUserProperty quietly does nothing.
 */
package com.tordanor.android.base_core.utils.firebase;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class FirebaseAnalyticsManager {
    public static final FirebaseAnalyticsManager INSTANCE = new FirebaseAnalyticsManager();

    private static FirebaseAnalytics firebaseAnalytics;

    private FirebaseAnalyticsManager() {

    }

    public final FirebaseAnalytics getFirebaseAnalyticsInstance() {
        return firebaseAnalytics;
    }

    public final void setFirebaseInstance(FirebaseAnalytics firebaseAnalyticsInstance) {
        firebaseAnalytics = firebaseAnalyticsInstance;
    }

    /**
     * Sets the providerId and accountNumber user properties and then the user id, each guarded by
     * its own null check on the shared instance.
     */
    public final void setUserProperty(String providerId, String accountNumber, String userId) {
        if (firebaseAnalytics != null) {
            firebaseAnalytics.setUserProperty("providerId", providerId);
        }
        if (firebaseAnalytics != null) {
            firebaseAnalytics.setUserProperty("accountNumber", accountNumber);
        }
        if (firebaseAnalytics != null) {
            firebaseAnalytics.setUserId(userId);
        }
    }
}
