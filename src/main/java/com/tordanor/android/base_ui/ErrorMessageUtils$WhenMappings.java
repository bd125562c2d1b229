/*
 * Builds a lookup table from each InternalErrorResult constant to a fixed case number from 1 to
 * 70, indexed by the constant's ordinal. The table is filled once, when the class is first
 * initialized, and is then shared read-only through a single static field. A constant that cannot
 * be resolved at run time is skipped, and its slot keeps the default value 0.
 */
package com.tordanor.android.base_ui;

import com.tordanor.android.base_core.domain.InternalErrorResult;

public abstract class ErrorMessageUtils$WhenMappings {
    /**
     * Indexed by InternalErrorResult.ordinal(). A slot holds 1 to 70 for a listed constant and 0
     * for any constant not listed here. For example, looking up BAD_CREDENTIALS gives 1 and
     * NETWORK_EXCEPTION gives 70. The case numbers depend only on the order of the entries below,
     * not on where the constants sit in the enum. Reordering the enum therefore changes which slot
     * holds a number, but not which number each constant gets.
     */
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sizing the array by values().length keeps every ordinal of the loaded enum in range. A
        // constant added to the enum without an entry below lands in a slot that stays 0, so a
        // lookup for it gives 0 instead of throwing ArrayIndexOutOfBoundsException.
        int[] iArr = new int[InternalErrorResult.values().length];
        // Each assignment has its own try block. If a named constant no longer exists in the
        // loaded enum, the JVM throws NoSuchFieldError on the field access. Only that one entry is
        // skipped, and the rest of the table and the class initialization go on. One shared try
        // would instead leave every later entry unset.
        try {
            // Case 1. This pattern repeats below: the first listed constant gets 1, the next 2,
            // and so on without gaps up to 70.
            iArr[InternalErrorResult.BAD_CREDENTIALS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.SPAM_BLOCK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.DEVICE_HAS_NO_SUBSCRIBER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.PLATFORM_NOT_ALLOWED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.TOA_ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.GEO_BLOCK_ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.IP_ADDRESS_IS_NOT_ALLOWED_BY_GEO_BLOCK.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.WRONG_PID.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.LOGIN_SECURITY_CODE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.UPDATING_SERVER.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.DEVICE_WAS_SUCCESSFULLY_ASSIGNED.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.DEVICE_IS_ALREADY_ASSYGNING.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.DEVICE_ASSIGNED_TO_ANOTHER_SUBSCRIBER.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.PACKAGE_NOT_ALLOWED.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.INVALID_REQUEST_CODE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.ALREADY_HAVE_MAX_DEVICES.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.PREVIOUS_SUBSCRIPTION_HAS_NOT_EXPIRED.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.DEVICE_IS_DISABLED.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.DEVICE_REDIRECT_FAILED.ordinal()] = 19;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.REDIRECT.ordinal()] = 20;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.API_IS_BLOCKED.ordinal()] = 21;
        } catch (NoSuchFieldError e) {
        }
        // Case 22. The numbers go up by one per entry, so the entry count and the highest number
        // stay equal as long as none is skipped or doubled.
        try {
            iArr[InternalErrorResult.NO_ALLOWED_IP_ADDRESS.ordinal()] = 22;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.INTERNAL_SERVER_ERROR.ordinal()] = 23;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.SOCKET_TIME_OUT.ordinal()] = 24;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.HARD_LOGOUT.ordinal()] = 25;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.REQUEST_BODY_MALFORMED.ordinal()] = 26;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.INVALID_REFERER.ordinal()] = 27;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.SUBSCRIBER_EMAIL_IS_NOT_UNIQUE.ordinal()] = 28;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.SUBSCRIPTION_IS_NOT_ACTIVE.ordinal()] = 29;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.SUBSCRIBER_EMAIL_IS_NOT_VALID.ordinal()] = 30;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.SUBSCRIBER_FIRST_NAME_IS_NOT_VALID.ordinal()] = 31;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.SUBSCRIBER_LAST_NAME_IS_NOT_VALID.ordinal()] = 32;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.SUBSCRIBER_PHONE_NUMBER_IS_NOT_VALID.ordinal()] = 33;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.SUBSCRIBER_ADDRESS_IS_NOT_VALID.ordinal()] = 34;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.SUBSCRIBER_CITY_IS_NOT_VALID.ordinal()] = 35;
        } catch (NoSuchFieldError e) {
        }
        // Case 36. Each constant appears exactly once, so no slot is written twice and no later
        // entry overwrites an earlier one.
        try {
            iArr[InternalErrorResult.SUBSCRIBER_ZIP_CODE_IS_NOT_VALID.ordinal()] = 36;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.SUBSCRIBER_COUNTRY_IS_NOT_VALID.ordinal()] = 37;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.SUBSCRIBER_TIME_ZONE_IS_NOT_VALID.ordinal()] = 38;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.SUBSCRIBER_STATE_IS_NOT_VALID.ordinal()] = 39;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.UNSUPPORTED_PLATFORM.ordinal()] = 40;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.UNKNOWN_PROVIDER_HOSTNAME.ordinal()] = 41;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.DEVICE_IS_ALREADY_ASSIGNED_TO_ANOTHER_SUBSCRIBER.ordinal()] = 42;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.DEVICE_ASSIGNING_NOT_ALLOWED_BY_PACKAGE.ordinal()] = 43;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.NOT_ENOUGH_ACTIVE_SLOTS_FOR_DEVICE.ordinal()] = 44;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.DEVICE_IS_ALREADY_ASSIGNED_TO_ACTIVE_SUBSCRIBER.ordinal()] = 45;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.BAD_CREDENTIALS_FOR_AWAITING_OR_SCANNING.ordinal()] = 46;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.TOO_MANY_QR_CODE_GENERATION_REQUESTS.ordinal()] = 47;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.DEVICE_LINKING_NOT_ALLOWED.ordinal()] = 48;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.QR_CODE_NOT_FOUND_OR_EXPIRED.ordinal()] = 49;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.QR_CODE_HAS_BEEN_EXPIRED.ordinal()] = 50;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.SERIAL_NUMBER_AND_MAC_ADDRESS_ARE_REQUIRED.ordinal()] = 51;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.SIGN_IN_BY_QR_CODE_IS_DISABLED.ordinal()] = 52;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.INVALID_MAC_ADDRESS.ordinal()] = 53;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.TOO_MANY_NEW_SMS_CODE_REQUESTS.ordinal()] = 54;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.SIGN_IN_BY_PHONE_DISABLED.ordinal()] = 55;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.NO_MORE_ATTEMPTS_FOR_ONE_IP_ALLOWED.ordinal()] = 56;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.NO_MORE_ATTEMPTS_FOR_ONE_PHONE_ALLOWED.ordinal()] = 57;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.SESSION_IS_NOT_EXIST_OR_EXPIRED.ordinal()] = 58;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.NO_MORE_SMS_VERIFICATION_ATTEMPTS_ALLOWED.ordinal()] = 59;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.INVALID_VERIFICATION_CODE.ordinal()] = 60;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.PHONE_NUMBER_NOT_VALID.ordinal()] = 61;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.PASSWORD_RESET_PASSWORD_CODE_IS_INVALID.ordinal()] = 62;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.PASSWORD_RESET_NO_MORE_CONFIRMATION_ATTEMPTS_ARE_ALLOWED.ordinal()] = 63;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.SUBSCRIPTION_HAS_BEEN_EXPIRED.ordinal()] = 64;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.PASSWORD_RESET_IS_NOT_ALLOWED_FOR_ACCOUNT.ordinal()] = 65;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.PASSWORD_RESET_NO_MORE_REQUEST_FROM_THIS_EMAIL_ARE_ALLOWED.ordinal()] = 66;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.PASSWORD_RESET_NO_MORE_REQUEST_FROM_THIS_API_ARE_ALLOWED.ordinal()] = 67;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[InternalErrorResult.COMMON_HTTP_ERROR.ordinal()] = 68;
        } catch (NoSuchFieldError e) {
        }
        // UNKNOWN still gets its own case number, 69. This keeps it apart from the 0 that an
        // unlisted constant yields.
        try {
            iArr[InternalErrorResult.UNKNOWN.ordinal()] = 69;
        } catch (NoSuchFieldError e) {
        }
        // NETWORK_EXCEPTION is the last entry, so 70 is the highest case number in the table.
        try {
            iArr[InternalErrorResult.NETWORK_EXCEPTION.ordinal()] = 70;
        } catch (NoSuchFieldError e) {
        }
        // The array is published only after every entry is written. Class initialization finishes
        // before any other thread can read the field, so a reader never sees a half-filled table.
        $EnumSwitchMapping$0 = iArr;
    }
}
