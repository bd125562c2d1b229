/*
 * Carries the outcome of a login network call: a redirect URL, spam-block time, announcements,
 * account data, and a set of feature flags. Most flags are nullable Boolean so an absent value
 * stays distinct from false; the last three are primitive and always hold true or false. Equality
 * and hashing cover every field in declaration order, so two results with the same contents are
 * interchangeable as map keys or in sets.
 */
package com.tordanor.android.login_core.entity;

import com.tordanor.android.base_core.domain.announcement.AnnouncementList;
import com.tordanor.android.base_core.domain.login.entity.AccountData;

import kotlin.jvm.internal.Intrinsics;

public final class LoginNetResult {
    public final String redirectUrl;
    public final Long spamBlockTime;
    public final AnnouncementList announcements;
    public final Boolean isToa;
    public final AccountData loginData;
    public final Boolean isCatchUpEnabled;
    public final Boolean isMoviesEnabled;
    public final Boolean isEpgEnabled;
    public final Boolean isTvshowEnabled;
    public final Boolean isRadioEnabled;
    public final Boolean isTvEnabled;
    /**
     * Only field not marked final; since it feeds hashCode and equals, reassigning it after the
     * object is placed in a hash-based collection changes its hash and can make it unfindable
     * there.
     */
    public Boolean isLibraryEnabled;
    public final Boolean isFeaturedCarouselEnabled;
    public final Boolean isChatEnabled;
    public final Boolean isToaActive;
    public final boolean inAppCredentialsChangeEnabled;
    public final boolean isLiveEventEnabled;
    public final boolean iSLiveEventRecordsEnabled;


    /**
     * Stores every argument as given with no null checks, so any reference field may be null.
     */
    public LoginNetResult(String redirectUrl, Long spamBlockTime, AnnouncementList announcements, Boolean isToa, AccountData loginData, Boolean isCatchUpEnabled, Boolean isMoviesEnabled, Boolean isEpgEnabled, Boolean isTvshowEnabled, Boolean isRadioEnabled, Boolean isTvEnabled, Boolean isLibraryEnabled, Boolean isFeaturedCarouselEnabled, Boolean isChatEnabled, Boolean isToaActive, boolean inAppCredentialsChangeEnabled, boolean isLiveEventEnabled, boolean iSLiveEventRecordsEnabled) {
        super();
        this.redirectUrl = redirectUrl;
        this.spamBlockTime = spamBlockTime;
        this.announcements = announcements;
        this.isToa = isToa;
        this.loginData = loginData;
        this.isCatchUpEnabled = isCatchUpEnabled;
        this.isMoviesEnabled = isMoviesEnabled;
        this.isEpgEnabled = isEpgEnabled;
        this.isTvshowEnabled = isTvshowEnabled;
        this.isRadioEnabled = isRadioEnabled;
        this.isTvEnabled = isTvEnabled;
        this.isLibraryEnabled = isLibraryEnabled;
        this.isFeaturedCarouselEnabled = isFeaturedCarouselEnabled;
        this.isChatEnabled = isChatEnabled;
        this.isToaActive = isToaActive;
        this.inAppCredentialsChangeEnabled = inAppCredentialsChangeEnabled;
        this.isLiveEventEnabled = isLiveEventEnabled;
        this.iSLiveEventRecordsEnabled = iSLiveEventRecordsEnabled;
    }

    /**
     * Folds each field into a running total as total = (total + fieldHash) * 31 in declaration
     * order, with null counting as 0; hashA, hashB and hashC are alternating temporaries for that
     * one total, and int overflow simply wraps.
     */
    public final int hashCode() {
        int part = 0;
        String redirectUrl = this.redirectUrl;
        int hashA = (redirectUrl != null ? redirectUrl.hashCode() : 0) * 31;
        Long spamBlockTime = this.spamBlockTime;
        int hashB = (hashA + (spamBlockTime != null ? spamBlockTime.hashCode() : 0)) * 31;
        AnnouncementList announcements = this.announcements;
        int hashC = (hashB + (announcements != null ? announcements.hashCode() : 0)) * 31;
        Boolean flag = this.isToa;
        hashB = (hashC + (flag != null ? flag.hashCode() : 0)) * 31;
        AccountData loginData = this.loginData;
        hashC = (hashB + (loginData != null ? loginData.hashCode() : 0)) * 31;
        flag = this.isCatchUpEnabled;
        hashA = (hashC + (flag != null ? flag.hashCode() : 0)) * 31;
        flag = this.isMoviesEnabled;
        hashB = (hashA + (flag != null ? flag.hashCode() : 0)) * 31;
        flag = this.isEpgEnabled;
        hashA = (hashB + (flag != null ? flag.hashCode() : 0)) * 31;
        flag = this.isTvshowEnabled;
        hashB = (hashA + (flag != null ? flag.hashCode() : 0)) * 31;
        flag = this.isRadioEnabled;
        hashA = (hashB + (flag != null ? flag.hashCode() : 0)) * 31;
        flag = this.isTvEnabled;
        hashB = (hashA + (flag != null ? flag.hashCode() : 0)) * 31;
        flag = this.isLibraryEnabled;
        hashA = (hashB + (flag != null ? flag.hashCode() : 0)) * 31;
        flag = this.isFeaturedCarouselEnabled;
        hashB = (hashA + (flag != null ? flag.hashCode() : 0)) * 31;
        flag = this.isChatEnabled;
        hashA = (hashB + (flag != null ? flag.hashCode() : 0)) * 31;
        flag = this.isToaActive;
        // part starts at 0, so a null isToaActive adds nothing before the primitive flags are
        // folded in.
        if (flag != null) {
            part = flag.hashCode();
        }
        int total = (hashA + part) * 31;
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false, so a primitive
        // flag hashes like its boxed form; with all nullable fields null and all three flags false
        // the result is ((1237 * 31 + 1237) * 31) + 1237 = 1228341.
        part = this.inAppCredentialsChangeEnabled ? 1231 : 1237;
        total = (total + part) * 31;
        part = this.isLiveEventEnabled ? 1231 : 1237;
        total = (total + part) * 31;
        part = this.iSLiveEventRecordsEnabled ? 1231 : 1237;

        return total + part;
    }

    @Override
    public final String toString() {
        // Prints every field in declaration order, with null references shown as "null" and nested
        // objects through their own toString.
        return "LoginNetResult(redirectUrl=" + redirectUrl + ", spamBlockTime=" + spamBlockTime + ", announcements=" + announcements + ", isToa=" + isToa + ", loginData=" + loginData + ", isCatchUpEnabled=" + isCatchUpEnabled + ", isMoviesEnabled=" + isMoviesEnabled + ", isEpgEnabled=" + isEpgEnabled + ", isTvshowEnabled=" + isTvshowEnabled + ", isRadioEnabled=" + isRadioEnabled + ", isTvEnabled=" + isTvEnabled + ", isLibraryEnabled=" + isLibraryEnabled + ", isFeaturedCarouselEnabled=" + isFeaturedCarouselEnabled + ", isChatEnabled=" + isChatEnabled + ", isToaActive=" + isToaActive + ", inAppCredentialsChangeEnabled=" + inAppCredentialsChangeEnabled + ", isLiveEventEnabled=" + isLiveEventEnabled + ", iSLiveEventRecordsEnabled=" + iSLiveEventRecordsEnabled + ')';
    }

    public final boolean equals(Object o) {
        // Same-reference check returns true before any field is compared.
        if (this != o) {
            if (o instanceof LoginNetResult) {
                LoginNetResult result = (LoginNetResult)o;
                // Nullable fields go through areEqual, which treats two nulls as equal, and
                // primitives through ==; the fields compared are the same ones hashCode folds in,
                // so equal results always share a hash.
                if (Intrinsics.areEqual(this.redirectUrl, result.redirectUrl) && Intrinsics.areEqual(this.spamBlockTime, result.spamBlockTime) && Intrinsics.areEqual(this.announcements, result.announcements) && Intrinsics.areEqual(this.isToa, result.isToa) && Intrinsics.areEqual(this.loginData, result.loginData) && Intrinsics.areEqual(this.isCatchUpEnabled, result.isCatchUpEnabled) && Intrinsics.areEqual(this.isMoviesEnabled, result.isMoviesEnabled) && Intrinsics.areEqual(this.isEpgEnabled, result.isEpgEnabled) && Intrinsics.areEqual(this.isTvshowEnabled, result.isTvshowEnabled) && Intrinsics.areEqual(this.isRadioEnabled, result.isRadioEnabled) && Intrinsics.areEqual(this.isTvEnabled, result.isTvEnabled) && Intrinsics.areEqual(this.isLibraryEnabled, result.isLibraryEnabled) && Intrinsics.areEqual(this.isFeaturedCarouselEnabled, result.isFeaturedCarouselEnabled) && Intrinsics.areEqual(this.isChatEnabled, result.isChatEnabled) && Intrinsics.areEqual(this.isToaActive, result.isToaActive) && this.inAppCredentialsChangeEnabled == result.inAppCredentialsChangeEnabled && this.isLiveEventEnabled == result.isLiveEventEnabled && this.iSLiveEventRecordsEnabled == result.iSLiveEventRecordsEnabled) {
                    return true;
                }

                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
}
