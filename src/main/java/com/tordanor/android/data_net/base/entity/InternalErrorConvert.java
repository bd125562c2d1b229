/*
 * Translates error codes received from the server into InternalErrorResult values that the rest of
 * the app works with. convert takes one code string: digit strings from 300 to 600 are classified
 * by their number, and any other string is matched against the codes held by the ErrorCode
 * constants. convertNewType takes a numeric code plus a separate status string. There the number
 * picks a broad category, and the status string decides the result whenever the number is outside
 * that block or is 400 or 429. Neither method keeps state between calls, and a null code yields
 * UNKNOWN from both.
 */
package com.tordanor.android.data_net.base.entity;

import android.text.TextUtils;

import com.tordanor.android.base_core.domain.InternalErrorResult;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holder for the two static conversion methods. Its only field is INSTANCE, so results depend on
 * nothing but the arguments and the codes returned by ErrorCode.getCode().
 */
public final class InternalErrorConvert {
    /**
     * Single shared instance. Both methods are static, so callers can reach them through the class
     * without using this field.
     */
    public static final InternalErrorConvert INSTANCE = new InternalErrorConvert();

    /**
     * Private so that INSTANCE stays the only instance ever created.
     */
    private InternalErrorConvert() {
    }

    /**
     * Maps a single error code string to a result. Numeric codes from 300 to 600 are decided by
     * their integer value. Everything else falls through to an ordered chain of exact comparisons
     * against ErrorCode codes, where the first match wins and no match gives UNKNOWN; this
     * includes digit strings outside that block, such as "200". Example: "404" is digits and in
     * range but equals none of the specific numbers, so it returns COMMON_HTTP_ERROR; "200" skips
     * the numeric block and reaches the string comparisons.
     */
    public static InternalErrorResult convert(String errorCode) {
        // A null code skips every check and reaches the UNKNOWN return at the very end of the
        // method.
        if (errorCode != null) {
            // Only strings made entirely of digits are parsed, so a non-numeric code never reaches
            // Integer.parseInt here and goes straight to the ErrorCode comparisons below.
            if (TextUtils.isDigitsOnly(errorCode)) {
                // A digit string too long for an int, such as "99999999999", makes
                // Integer.parseInt throw NumberFormatException. This method does not catch it, so
                // the exception reaches the caller.
                int errCode = Integer.parseInt(errorCode);
                // The range is 300 through 600 inclusive: "300" and "600" enter the block, while
                // "299" and "601" do not. Once inside, the block always returns, so an in-range
                // number never reaches the ErrorCode comparisons.
                if (300 <= errCode && errCode < 601) {
                    // Both 500 and 502 give the same server-error result. This method has no
                    // status string, so unlike convertNewType it cannot single out the 502 case
                    // that convertNewType reports as GUEST_DISABLED.
                    if (Integer.parseInt(errorCode) == 500 || Integer.parseInt(errorCode) == 502) {
                        return InternalErrorResult.INTERNAL_SERVER_ERROR;
                    }
                    // 503 is reported apart from the other 5xx values; any other one, such as 504,
                    // falls through to COMMON_HTTP_ERROR below.
                    if (Integer.parseInt(errorCode) == 503) {
                        return InternalErrorResult.UPDATING_SERVER;
                    }
                    // 489 and 488 map to a timeout and a network failure rather than to a server
                    // answer. They are handled here because both lie inside the 300–600 block
                    // checked above.
                    if (TextUtils.isDigitsOnly(errorCode) && Integer.parseInt(errorCode) == 489) {
                        return InternalErrorResult.SOCKET_TIME_OUT;
                    }
                    if (TextUtils.isDigitsOnly(errorCode) && Integer.parseInt(errorCode) == 488) {
                        return InternalErrorResult.NETWORK_EXCEPTION;
                    }
                    // A 401 is read as a missing session with no further distinction, because this
                    // method receives only the number; convertNewType refines 401 using its status
                    // argument.
                    if (Integer.parseInt(errorCode) == 401) {
                        return InternalErrorResult.NO_SESSION;
                    }
                    // 400 gives the same result that the WG0400 and WB0400 codes give further
                    // down, so the numeric and string forms of a malformed request end up alike.
                    if (Integer.parseInt(errorCode) == 400) {
                        return InternalErrorResult.REQUEST_BODY_MALFORMED;
                    }
                    // 429 shares its result with the WG0099 code, which is checked near the end of
                    // the chain.
                    if (Integer.parseInt(errorCode) == 429) {
                        return InternalErrorResult.NO_MORE_SMS_VERIFICATION_ATTEMPTS_ALLOWED;
                    }
                    // Fallback for every other number from 300 to 600 that none of the checks
                    // above matched, e.g. 404 or 302.
                    return InternalErrorResult.COMMON_HTTP_ERROR;
                }
            }
            // From here on, the code is compared with each ErrorCode's code by exact,
            // case-sensitive string equality. Intrinsics.areEqual is a null-tolerant equals, and
            // errorCode is non-null at this point. The checks run top to bottom and the first
            // equal code decides, so if two constants ever share a code string, the earlier check
            // wins.
            if (Intrinsics.areEqual(errorCode, ErrorCode.EC01.getCode())) {
                return InternalErrorResult.DEVICE_WAS_SUCCESSFULLY_ASSIGNED;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.EC02.getCode())) {
                return InternalErrorResult.DEVICE_IS_ALREADY_ASSYGNING;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.EC03.getCode())) {
                return InternalErrorResult.DEVICE_ASSIGNED_TO_ANOTHER_SUBSCRIBER;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.EC04.getCode())) {
                return InternalErrorResult.PACKAGE_NOT_ALLOWED;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.EC05.getCode())) {
                return InternalErrorResult.INVALID_REQUEST_CODE;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.EC06.getCode())) {
                return InternalErrorResult.ALREADY_HAVE_MAX_DEVICES;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.EC07.getCode())) {
                return InternalErrorResult.PREVIOUS_SUBSCRIPTION_HAS_NOT_EXPIRED;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.EC10.getCode())) {
                return InternalErrorResult.BAD_CREDENTIALS;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.EC11.getCode())) {
                return InternalErrorResult.DEVICE_IS_DISABLED;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.EC12.getCode())) {
                return InternalErrorResult.DEVICE_HAS_NO_SUBSCRIBER;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.EC13.getCode())) {
                return InternalErrorResult.REDIRECT;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.EC14.getCode())) {
                return InternalErrorResult.DEVICE_REDIRECT_FAILED;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.EC15.getCode())) {
                return InternalErrorResult.LOGIN_SECURITY_CODE;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.EC16.getCode())) {
                return InternalErrorResult.TOA_ERROR;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.EC20.getCode())) {
                return InternalErrorResult.HARD_LOGOUT;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.EC21.getCode())) {
                return InternalErrorResult.PLATFORM_NOT_ALLOWED;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.EC22.getCode())) {
                return InternalErrorResult.SUBSCRIBER_EMAIL_IS_NOT_UNIQUE;
            }
            // EC23 gives the same result as EC22 just above. convertNewType has no EC23 check, so
            // a status carrying EC23's code does not produce this result there.
            if (Intrinsics.areEqual(errorCode, ErrorCode.EC23.getCode())) {
                return InternalErrorResult.SUBSCRIBER_EMAIL_IS_NOT_UNIQUE;
            }
            // WG0023 sits among the EC checks. Its position matters only if its code string equals
            // one that is checked earlier.
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0023.getCode())) {
                return InternalErrorResult.SUBSCRIPTION_IS_NOT_ACTIVE;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.EC24.getCode())) {
                return InternalErrorResult.SUBSCRIBER_EMAIL_IS_NOT_VALID;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.EC25.getCode())) {
                return InternalErrorResult.SUBSCRIBER_FIRST_NAME_IS_NOT_VALID;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.EC26.getCode())) {
                return InternalErrorResult.SUBSCRIBER_LAST_NAME_IS_NOT_VALID;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.EC27.getCode())) {
                return InternalErrorResult.SUBSCRIBER_PHONE_NUMBER_IS_NOT_VALID;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.EC28.getCode())) {
                return InternalErrorResult.SUBSCRIBER_ADDRESS_IS_NOT_VALID;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.EC29.getCode())) {
                return InternalErrorResult.SUBSCRIBER_CITY_IS_NOT_VALID;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.EC30.getCode())) {
                return InternalErrorResult.SUBSCRIBER_ZIP_CODE_IS_NOT_VALID;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.EC31.getCode())) {
                return InternalErrorResult.SUBSCRIBER_COUNTRY_IS_NOT_VALID;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.EC32.getCode())) {
                return InternalErrorResult.SUBSCRIBER_TIME_ZONE_IS_NOT_VALID;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.EC33.getCode())) {
                return InternalErrorResult.SUBSCRIBER_STATE_IS_NOT_VALID;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.EC35.getCode())) {
                return InternalErrorResult.UNSUPPORTED_PLATFORM;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.EC36.getCode())) {
                return InternalErrorResult.UNKNOWN_PROVIDER_HOSTNAME;
            }
            // WG0400 and WG0500, like WB0400 and WB0500 further down, reuse the results of numeric
            // 400 and 500. The same outcome is reached whether the server sends a number or one of
            // these codes.
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0400.getCode())) {
                return InternalErrorResult.REQUEST_BODY_MALFORMED;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0500.getCode())) {
                return InternalErrorResult.INTERNAL_SERVER_ERROR;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.EC50.getCode())) {
                return InternalErrorResult.NO_ALLOWED_IP_ADDRESS;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.EC55.getCode())) {
                return InternalErrorResult.SPAM_BLOCK;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.EC300.getCode())) {
                return InternalErrorResult.API_IS_BLOCKED;
            }
            // Two distinct codes, SP0101 and PL0201, share one result, and a match on either
            // returns WRONG_PID.
            if (Intrinsics.areEqual(errorCode, ErrorCode.SP0101.getCode()) || Intrinsics.areEqual(errorCode, ErrorCode.PL0201.getCode())) {
                return InternalErrorResult.WRONG_PID;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WB0400.getCode())) {
                return InternalErrorResult.REQUEST_BODY_MALFORMED;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WB0500.getCode())) {
                return InternalErrorResult.INTERNAL_SERVER_ERROR;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WB0051.getCode())) {
                return InternalErrorResult.GEO_BLOCK_ERROR;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0018.getCode())) {
                return InternalErrorResult.IP_ADDRESS_LOCKED_BY_LIMIT;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0024.getCode())) {
                return InternalErrorResult.EMAIL_IS_NOT_VALID;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0034.getCode())) {
                return InternalErrorResult.PASSWORD_IS_NOT_VALID;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0037.getCode())) {
                return InternalErrorResult.EMAIL_ADDRESS_ALREADY_CONFIRMED;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0038.getCode())) {
                return InternalErrorResult.REGISTRATION_REQUEST_HAS_EXPIRED;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0044.getCode())) {
                return InternalErrorResult.PASSWORD_RESET_SESSION_IS_INVALID;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0045.getCode())) {
                return InternalErrorResult.PASSWORD_RESET_PASSWORD_CODE_IS_INVALID;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0046.getCode())) {
                return InternalErrorResult.PASSWORD_RESET_PASSWORD_CODE_SESSION_HAS_EXPIRED;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0047.getCode())) {
                return InternalErrorResult.PASSWORD_RESET_NO_MORE_CONFIRMATION_ATTEMPTS_ARE_ALLOWED;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0048.getCode())) {
                return InternalErrorResult.PASSWORD_RESET_NO_MORE_NEW_CODE_REQUEST_ALLOWED;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0062.getCode())) {
                return InternalErrorResult.IP_ADDRESS_IS_NOT_ALLOWED_BY_GEO_BLOCK;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0063.getCode())) {
                return InternalErrorResult.CONFIRMATION_CODE_IS_NOT_VALID;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0064.getCode())) {
                return InternalErrorResult.NO_MORE_CONFIRMATION_ATTEMPTS_ARE_ALLOWED;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0065.getCode())) {
                return InternalErrorResult.TOO_MANY_REQUEST;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0066.getCode())) {
                return InternalErrorResult.IN_APP_REGISTRATION_DISABLED;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0067.getCode())) {
                return InternalErrorResult.NO_MORE_REQUEST_ATTEMPTS_ARE_ALLOWED;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WB0052.getCode())) {
                return InternalErrorResult.GEO_BLOCK_ERROR;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0068.getCode())) {
                return InternalErrorResult.PASSWORD_RESET_IS_DISABLED;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0069.getCode())) {
                return InternalErrorResult.PASSWORD_RESET_IS_NOT_ALLOWED_FOR_ACCOUNT;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0070.getCode())) {
                return InternalErrorResult.PASSWORD_RESET_TOO_MANY_NEW_CODE_REQUEST;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0071.getCode())) {
                return InternalErrorResult.PASSWORD_RESET_NO_MORE_REQUEST_FROM_THIS_API_ARE_ALLOWED;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0072.getCode())) {
                return InternalErrorResult.PASSWORD_RESET_NO_MORE_REQUEST_FROM_THIS_EMAIL_ARE_ALLOWED;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0073.getCode())) {
                return InternalErrorResult.SUBSCRIBER_USERNAME_IS_REQUIRED;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0074.getCode())) {
                return InternalErrorResult.SUBSCRIBER_USERNAME_NOT_CORRESPOND_TO_PATTERN;
            }
            // Either the WG code or the WB code gives the same result. The password checks below
            // pair a WG code with a WB code in the same way.
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0075.getCode()) || Intrinsics.areEqual(errorCode, ErrorCode.WB0064.getCode())) {
                return InternalErrorResult.SUBSCRIBER_USERNAME_NOT_UNIQUE;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0076.getCode())) {
                return InternalErrorResult.SUBSCRIBER_USERNAME_IS_TOO_LONG_MAXIMUM_80;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0077.getCode())) {
                return InternalErrorResult.SUBSCRIBER_CONFIRMATION_LINK_IS_NOT_FOUND;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0078.getCode())) {
                return InternalErrorResult.SUBSCRIBER_PASSWORD_IS_REQUIRED;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0079.getCode())) {
                return InternalErrorResult.SUBSCRIBER_PASSWORD_IS_TOO_LONG;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0080.getCode())) {
                return InternalErrorResult.SUBSCRIBER_PASSWORD_IS_TOO_SHORT;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0081.getCode())) {
                return InternalErrorResult.SUBSCRIBER_PASSWORD_IS_INVALID;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0082.getCode()) || Intrinsics.areEqual(errorCode, ErrorCode.WB0056.getCode())) {
                return InternalErrorResult.SUBSCRIBER_PASSWORD_OLD_NEW_ARE_EQUAL;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0083.getCode()) || Intrinsics.areEqual(errorCode, ErrorCode.WB0057.getCode())) {
                return InternalErrorResult.SUBSCRIBER_PASSWORD_IS_WRONG;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0003.getCode())) {
                return InternalErrorResult.DEVICE_IS_ALREADY_ASSIGNED_TO_ANOTHER_SUBSCRIBER;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0004.getCode())) {
                return InternalErrorResult.DEVICE_ASSIGNING_NOT_ALLOWED_BY_PACKAGE;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0006.getCode())) {
                return InternalErrorResult.NOT_ENOUGH_ACTIVE_SLOTS_FOR_DEVICE;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0007.getCode())) {
                return InternalErrorResult.DEVICE_IS_ALREADY_ASSIGNED_TO_ACTIVE_SUBSCRIBER;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0008.getCode())) {
                return InternalErrorResult.BAD_CREDENTIALS_FOR_AWAITING_OR_SCANNING;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0086.getCode())) {
                return InternalErrorResult.TOO_MANY_QR_CODE_GENERATION_REQUESTS;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0087.getCode())) {
                return InternalErrorResult.DEVICE_LINKING_NOT_ALLOWED;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0088.getCode())) {
                return InternalErrorResult.QR_CODE_NOT_FOUND_OR_EXPIRED;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0090.getCode())) {
                return InternalErrorResult.QR_CODE_HAS_BEEN_EXPIRED;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0091.getCode())) {
                return InternalErrorResult.SERIAL_NUMBER_AND_MAC_ADDRESS_ARE_REQUIRED;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0092.getCode())) {
                return InternalErrorResult.SIGN_IN_BY_QR_CODE_IS_DISABLED;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0093.getCode())) {
                return InternalErrorResult.INVALID_MAC_ADDRESS;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0094.getCode())) {
                return InternalErrorResult.SIGN_IN_BY_PHONE_DISABLED;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0095.getCode())) {
                return InternalErrorResult.TOO_MANY_NEW_SMS_CODE_REQUESTS;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0096.getCode())) {
                return InternalErrorResult.NO_MORE_ATTEMPTS_FOR_ONE_IP_ALLOWED;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0097.getCode())) {
                return InternalErrorResult.NO_MORE_ATTEMPTS_FOR_ONE_PHONE_ALLOWED;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0098.getCode())) {
                return InternalErrorResult.SESSION_IS_NOT_EXIST_OR_EXPIRED;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0099.getCode())) {
                // Same result as numeric 429 in the block at the top, so both forms report the
                // same limit.
                return InternalErrorResult.NO_MORE_SMS_VERIFICATION_ATTEMPTS_ALLOWED;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0100.getCode())) {
                return InternalErrorResult.INVALID_VERIFICATION_CODE;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0027.getCode())) {
                return InternalErrorResult.PHONE_NUMBER_NOT_VALID;
            }
            if (Intrinsics.areEqual(errorCode, ErrorCode.WG0009.getCode())) {
                return InternalErrorResult.SUBSCRIPTION_HAS_BEEN_EXPIRED;
            }
            // Reached by a non-null code that equals no ErrorCode code above: either a non-numeric
            // string or a digit string outside 300–600.
            return InternalErrorResult.UNKNOWN;
        }
        // Reached only when errorCode is null.
        return InternalErrorResult.UNKNOWN;
    }

    /**
     * Maps a numeric code together with a status string. For 300–600, other than 400 and 429, the
     * number decides the result, and status is consulted only for 401 and 502. For every other
     * input the status string is matched against the ErrorCode codes, and errorCode itself is
     * never compared against them. Examples: "401" with WG0100's code as status gives
     * INVALID_VERIFICATION_CODE; "200" with EC10's code gives BAD_CREDENTIALS; "400" with a status
     * that matches nothing gives REQUEST_BODY_MALFORMED from the final numeric check.
     */
    public static InternalErrorResult convertNewType(String errorCode, String status) {
        // Default result, returned only when errorCode is null; every non-null path returns its
        // own value.
        InternalErrorResult internalErrorResult = InternalErrorResult.UNKNOWN;
        // A null errorCode returns UNKNOWN even when status holds a recognised code, because
        // status is examined only inside this branch.
        if (errorCode != null) {
            // Non-digit codes skip parsing and go to the status comparisons. As in convert, a
            // digit string too large for an int makes Integer.parseInt throw
            // NumberFormatException.
            if (TextUtils.isDigitsOnly(errorCode)) {
                int errCode = Integer.parseInt(errorCode);
                // 400 and 429 are excluded so that they reach the status comparisons, where the
                // status string can pick a more specific result. With no matching status, 400
                // still ends as REQUEST_BODY_MALFORMED at the bottom, while 429 ends as UNKNOWN.
                // Every other code from 300 to 600 returns inside this block.
                if (300 <= errCode && errCode < 601 && Integer.parseInt(errorCode) != 400 && Integer.parseInt(errorCode) != 429) {
                    // A 502 counts as a server error only when status differs from WB0065's code.
                    // A 500 is a server error whatever the status.
                    if (Integer.parseInt(errorCode) == 500 || (Integer.parseInt(errorCode) == 502 && !Intrinsics.areEqual(status, ErrorCode.WB0065.getCode()))) {
                        return InternalErrorResult.INTERNAL_SERVER_ERROR;
                    }
                    // The other 502 case: a status equal to WB0065's code turns the 502 into
                    // GUEST_DISABLED.
                    if (Integer.parseInt(errorCode) == 502 && Intrinsics.areEqual(status, ErrorCode.WB0065.getCode())) {
                        return InternalErrorResult.GUEST_DISABLED;
                    }
                    // 503 stays apart from the other 5xx values, which fall to COMMON_HTTP_ERROR
                    // below.
                    if (Integer.parseInt(errorCode) == 503) {
                        return InternalErrorResult.UPDATING_SERVER;
                    }
                    // 489 and 488 map to a timeout and a network failure, and status is not
                    // consulted for either.
                    if (TextUtils.isDigitsOnly(errorCode) && Integer.parseInt(errorCode) == 489) {
                        return InternalErrorResult.SOCKET_TIME_OUT;
                    }
                    if (TextUtils.isDigitsOnly(errorCode) && Integer.parseInt(errorCode) == 488) {
                        return InternalErrorResult.NETWORK_EXCEPTION;
                    }
                    // For 401 the status string refines the result. String.valueOf turns a null
                    // status into the text "null", so these comparisons run on a non-null string.
                    // Any status that matches neither check falls to NO_SESSION.
                    if (Integer.parseInt(errorCode) == 401) {
                        // Under 401, EC21's code gives GUEST_DISABLED. If errorCode is outside
                        // 300–600, or is 400 or 429, the same status reaches the table below and
                        // gives PLATFORM_NOT_ALLOWED instead. For 401 this check runs first and
                        // takes precedence.
                        if (Intrinsics.areEqual(String.valueOf(status), ErrorCode.WB0065.getCode()) || Intrinsics.areEqual(String.valueOf(status), ErrorCode.EC21.getCode())) {
                            return InternalErrorResult.GUEST_DISABLED;
                        }
                        // WG0100 under 401 gives the same result that the status table gives for
                        // WG0100 further down.
                        if (Intrinsics.areEqual(String.valueOf(status), ErrorCode.WG0100.getCode())) {
                            return InternalErrorResult.INVALID_VERIFICATION_CODE;
                        }
                        // A 401 with any other status, including null, ends as a missing session.
                        return InternalErrorResult.NO_SESSION;
                    }
                    // Remaining codes from 300 to 600, such as 404 or 504, return here without
                    // looking at status.
                    return InternalErrorResult.COMMON_HTTP_ERROR;
                }
            }
            // Through the status table below, 429 together with WG0099's code still ends as
            // NO_MORE_SMS_VERIFICATION_ATTEMPTS_ALLOWED.
            if (TextUtils.isDigitsOnly(errorCode) && Integer.parseInt(errorCode) == 429 && Intrinsics.areEqual(status, ErrorCode.WG0099.getCode())) {
                // value is not used; mapping continues below
                InternalErrorResult result = InternalErrorResult.REDIRECT;
            }
            // From here, status is compared with each ErrorCode code by exact string equality, top
            // to bottom, and the first match wins; errorCode is not compared. This part is reached
            // for non-digit codes, digit codes outside 300–600, and 400 or 429.
            // Intrinsics.areEqual treats null as equal only to null, so a null status matches only
            // a constant whose code is itself null.
            if (Intrinsics.areEqual(status, ErrorCode.EC01.getCode())) {
                return InternalErrorResult.DEVICE_WAS_SUCCESSFULLY_ASSIGNED;
            }
            if (Intrinsics.areEqual(status, ErrorCode.EC02.getCode())) {
                return InternalErrorResult.DEVICE_IS_ALREADY_ASSYGNING;
            }
            if (Intrinsics.areEqual(status, ErrorCode.EC03.getCode())) {
                return InternalErrorResult.DEVICE_ASSIGNED_TO_ANOTHER_SUBSCRIBER;
            }
            if (Intrinsics.areEqual(status, ErrorCode.EC04.getCode())) {
                return InternalErrorResult.PACKAGE_NOT_ALLOWED;
            }
            if (Intrinsics.areEqual(status, ErrorCode.EC05.getCode())) {
                return InternalErrorResult.INVALID_REQUEST_CODE;
            }
            if (Intrinsics.areEqual(status, ErrorCode.EC06.getCode())) {
                return InternalErrorResult.ALREADY_HAVE_MAX_DEVICES;
            }
            if (Intrinsics.areEqual(status, ErrorCode.EC07.getCode())) {
                return InternalErrorResult.PREVIOUS_SUBSCRIPTION_HAS_NOT_EXPIRED;
            }
            if (Intrinsics.areEqual(status, ErrorCode.EC10.getCode())) {
                return InternalErrorResult.BAD_CREDENTIALS;
            }
            if (Intrinsics.areEqual(status, ErrorCode.EC11.getCode())) {
                return InternalErrorResult.DEVICE_IS_DISABLED;
            }
            if (Intrinsics.areEqual(status, ErrorCode.EC12.getCode())) {
                return InternalErrorResult.DEVICE_HAS_NO_SUBSCRIBER;
            }
            if (Intrinsics.areEqual(status, ErrorCode.EC13.getCode())) {
                return InternalErrorResult.REDIRECT;
            }
            if (Intrinsics.areEqual(status, ErrorCode.EC14.getCode())) {
                return InternalErrorResult.DEVICE_REDIRECT_FAILED;
            }
            if (Intrinsics.areEqual(status, ErrorCode.EC15.getCode())) {
                return InternalErrorResult.LOGIN_SECURITY_CODE;
            }
            if (Intrinsics.areEqual(status, ErrorCode.EC16.getCode())) {
                return InternalErrorResult.TOA_ERROR;
            }
            if (Intrinsics.areEqual(status, ErrorCode.EC20.getCode())) {
                return InternalErrorResult.HARD_LOGOUT;
            }
            // EC21 reaches this check only when the 401 branch above did not run; with a 401, the
            // same status becomes GUEST_DISABLED.
            if (Intrinsics.areEqual(status, ErrorCode.EC21.getCode())) {
                return InternalErrorResult.PLATFORM_NOT_ALLOWED;
            }
            // Unlike convert, this chain has no EC23 check after EC22. A status carrying EC23's
            // code therefore falls through to the final checks.
            if (Intrinsics.areEqual(status, ErrorCode.EC22.getCode())) {
                return InternalErrorResult.SUBSCRIBER_EMAIL_IS_NOT_UNIQUE;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0023.getCode())) {
                return InternalErrorResult.SUBSCRIPTION_IS_NOT_ACTIVE;
            }
            if (Intrinsics.areEqual(status, ErrorCode.EC24.getCode())) {
                return InternalErrorResult.SUBSCRIBER_EMAIL_IS_NOT_VALID;
            }
            if (Intrinsics.areEqual(status, ErrorCode.EC25.getCode())) {
                return InternalErrorResult.SUBSCRIBER_FIRST_NAME_IS_NOT_VALID;
            }
            if (Intrinsics.areEqual(status, ErrorCode.EC26.getCode())) {
                return InternalErrorResult.SUBSCRIBER_LAST_NAME_IS_NOT_VALID;
            }
            if (Intrinsics.areEqual(status, ErrorCode.EC27.getCode())) {
                return InternalErrorResult.SUBSCRIBER_PHONE_NUMBER_IS_NOT_VALID;
            }
            if (Intrinsics.areEqual(status, ErrorCode.EC28.getCode())) {
                return InternalErrorResult.SUBSCRIBER_ADDRESS_IS_NOT_VALID;
            }
            if (Intrinsics.areEqual(status, ErrorCode.EC29.getCode())) {
                return InternalErrorResult.SUBSCRIBER_CITY_IS_NOT_VALID;
            }
            if (Intrinsics.areEqual(status, ErrorCode.EC30.getCode())) {
                return InternalErrorResult.SUBSCRIBER_ZIP_CODE_IS_NOT_VALID;
            }
            if (Intrinsics.areEqual(status, ErrorCode.EC31.getCode())) {
                return InternalErrorResult.SUBSCRIBER_COUNTRY_IS_NOT_VALID;
            }
            if (Intrinsics.areEqual(status, ErrorCode.EC32.getCode())) {
                return InternalErrorResult.SUBSCRIBER_TIME_ZONE_IS_NOT_VALID;
            }
            if (Intrinsics.areEqual(status, ErrorCode.EC33.getCode())) {
                return InternalErrorResult.SUBSCRIBER_STATE_IS_NOT_VALID;
            }
            if (Intrinsics.areEqual(status, ErrorCode.EC35.getCode())) {
                return InternalErrorResult.UNSUPPORTED_PLATFORM;
            }
            if (Intrinsics.areEqual(status, ErrorCode.EC36.getCode())) {
                return InternalErrorResult.UNKNOWN_PROVIDER_HOSTNAME;
            }
            // As a status, WG0400 gives the same result as a bare 400 errorCode at the bottom.
            // Status is checked first, so 400 with WG0024's code as status gives
            // EMAIL_IS_NOT_VALID instead.
            if (Intrinsics.areEqual(status, ErrorCode.WG0400.getCode())) {
                return InternalErrorResult.REQUEST_BODY_MALFORMED;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0500.getCode())) {
                return InternalErrorResult.INTERNAL_SERVER_ERROR;
            }
            if (Intrinsics.areEqual(status, ErrorCode.EC50.getCode())) {
                return InternalErrorResult.NO_ALLOWED_IP_ADDRESS;
            }
            if (Intrinsics.areEqual(status, ErrorCode.EC55.getCode())) {
                return InternalErrorResult.SPAM_BLOCK;
            }
            if (Intrinsics.areEqual(status, ErrorCode.EC300.getCode())) {
                return InternalErrorResult.API_IS_BLOCKED;
            }
            // A match on either of two codes gives WRONG_PID.
            if (Intrinsics.areEqual(status, ErrorCode.SP0101.getCode()) || Intrinsics.areEqual(status, ErrorCode.PL0201.getCode())) {
                return InternalErrorResult.WRONG_PID;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WB0400.getCode())) {
                return InternalErrorResult.REQUEST_BODY_MALFORMED;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WB0500.getCode())) {
                return InternalErrorResult.INTERNAL_SERVER_ERROR;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WB0051.getCode())) {
                return InternalErrorResult.GEO_BLOCK_ERROR;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0018.getCode())) {
                return InternalErrorResult.IP_ADDRESS_LOCKED_BY_LIMIT;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0024.getCode())) {
                return InternalErrorResult.EMAIL_IS_NOT_VALID;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0034.getCode())) {
                return InternalErrorResult.PASSWORD_IS_NOT_VALID;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0037.getCode())) {
                return InternalErrorResult.EMAIL_ADDRESS_ALREADY_CONFIRMED;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0038.getCode())) {
                return InternalErrorResult.REGISTRATION_REQUEST_HAS_EXPIRED;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0044.getCode())) {
                return InternalErrorResult.PASSWORD_RESET_SESSION_IS_INVALID;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0045.getCode())) {
                return InternalErrorResult.PASSWORD_RESET_PASSWORD_CODE_IS_INVALID;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0046.getCode())) {
                return InternalErrorResult.PASSWORD_RESET_PASSWORD_CODE_SESSION_HAS_EXPIRED;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0047.getCode())) {
                return InternalErrorResult.PASSWORD_RESET_NO_MORE_CONFIRMATION_ATTEMPTS_ARE_ALLOWED;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0048.getCode())) {
                return InternalErrorResult.PASSWORD_RESET_NO_MORE_NEW_CODE_REQUEST_ALLOWED;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0062.getCode())) {
                return InternalErrorResult.IP_ADDRESS_IS_NOT_ALLOWED_BY_GEO_BLOCK;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0063.getCode())) {
                return InternalErrorResult.CONFIRMATION_CODE_IS_NOT_VALID;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0064.getCode())) {
                return InternalErrorResult.NO_MORE_CONFIRMATION_ATTEMPTS_ARE_ALLOWED;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0065.getCode())) {
                return InternalErrorResult.TOO_MANY_REQUEST;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0066.getCode())) {
                return InternalErrorResult.IN_APP_REGISTRATION_DISABLED;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0067.getCode())) {
                return InternalErrorResult.NO_MORE_REQUEST_ATTEMPTS_ARE_ALLOWED;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WB0052.getCode())) {
                return InternalErrorResult.GEO_BLOCK_ERROR;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0068.getCode())) {
                return InternalErrorResult.PASSWORD_RESET_IS_DISABLED;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0069.getCode())) {
                return InternalErrorResult.PASSWORD_RESET_IS_NOT_ALLOWED_FOR_ACCOUNT;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0070.getCode())) {
                return InternalErrorResult.PASSWORD_RESET_TOO_MANY_NEW_CODE_REQUEST;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0071.getCode())) {
                return InternalErrorResult.PASSWORD_RESET_NO_MORE_REQUEST_FROM_THIS_API_ARE_ALLOWED;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0072.getCode())) {
                return InternalErrorResult.PASSWORD_RESET_NO_MORE_REQUEST_FROM_THIS_EMAIL_ARE_ALLOWED;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0073.getCode())) {
                return InternalErrorResult.SUBSCRIBER_USERNAME_IS_REQUIRED;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0074.getCode())) {
                return InternalErrorResult.SUBSCRIBER_USERNAME_NOT_CORRESPOND_TO_PATTERN;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0075.getCode()) || Intrinsics.areEqual(status, ErrorCode.WB0064.getCode())) {
                return InternalErrorResult.SUBSCRIBER_USERNAME_NOT_UNIQUE;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0076.getCode())) {
                return InternalErrorResult.SUBSCRIBER_USERNAME_IS_TOO_LONG_MAXIMUM_80;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0077.getCode())) {
                return InternalErrorResult.SUBSCRIBER_CONFIRMATION_LINK_IS_NOT_FOUND;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0078.getCode())) {
                return InternalErrorResult.SUBSCRIBER_PASSWORD_IS_REQUIRED;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0079.getCode())) {
                return InternalErrorResult.SUBSCRIBER_PASSWORD_IS_TOO_LONG;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0080.getCode())) {
                return InternalErrorResult.SUBSCRIBER_PASSWORD_IS_TOO_SHORT;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0081.getCode())) {
                return InternalErrorResult.SUBSCRIBER_PASSWORD_IS_INVALID;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0082.getCode()) || Intrinsics.areEqual(status, ErrorCode.WB0056.getCode())) {
                return InternalErrorResult.SUBSCRIBER_PASSWORD_OLD_NEW_ARE_EQUAL;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0083.getCode()) || Intrinsics.areEqual(status, ErrorCode.WB0057.getCode())) {
                return InternalErrorResult.SUBSCRIBER_PASSWORD_IS_WRONG;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0003.getCode())) {
                return InternalErrorResult.DEVICE_IS_ALREADY_ASSIGNED_TO_ANOTHER_SUBSCRIBER;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0004.getCode())) {
                return InternalErrorResult.DEVICE_ASSIGNING_NOT_ALLOWED_BY_PACKAGE;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0006.getCode())) {
                return InternalErrorResult.NOT_ENOUGH_ACTIVE_SLOTS_FOR_DEVICE;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0007.getCode())) {
                return InternalErrorResult.DEVICE_IS_ALREADY_ASSIGNED_TO_ACTIVE_SUBSCRIBER;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0008.getCode())) {
                return InternalErrorResult.BAD_CREDENTIALS_FOR_AWAITING_OR_SCANNING;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0086.getCode())) {
                return InternalErrorResult.TOO_MANY_QR_CODE_GENERATION_REQUESTS;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0087.getCode())) {
                return InternalErrorResult.DEVICE_LINKING_NOT_ALLOWED;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0088.getCode())) {
                return InternalErrorResult.QR_CODE_NOT_FOUND_OR_EXPIRED;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0090.getCode())) {
                return InternalErrorResult.QR_CODE_HAS_BEEN_EXPIRED;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0091.getCode())) {
                return InternalErrorResult.SERIAL_NUMBER_AND_MAC_ADDRESS_ARE_REQUIRED;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0092.getCode())) {
                return InternalErrorResult.SIGN_IN_BY_QR_CODE_IS_DISABLED;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0093.getCode())) {
                return InternalErrorResult.INVALID_MAC_ADDRESS;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0094.getCode())) {
                return InternalErrorResult.SIGN_IN_BY_PHONE_DISABLED;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0095.getCode())) {
                return InternalErrorResult.TOO_MANY_NEW_SMS_CODE_REQUESTS;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0096.getCode())) {
                return InternalErrorResult.NO_MORE_ATTEMPTS_FOR_ONE_IP_ALLOWED;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0097.getCode())) {
                return InternalErrorResult.NO_MORE_ATTEMPTS_FOR_ONE_PHONE_ALLOWED;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0098.getCode())) {
                return InternalErrorResult.SESSION_IS_NOT_EXIST_OR_EXPIRED;
            }
            // This is how errorCode 429 with WG0099's status gets its result, since 429 is kept
            // out of the numeric block. In convert, a bare 429 produces the same result.
            if (Intrinsics.areEqual(status, ErrorCode.WG0099.getCode())) {
                return InternalErrorResult.NO_MORE_SMS_VERIFICATION_ATTEMPTS_ALLOWED;
            }
            // Reached with WG0100 only when errorCode is not 401, because the 401 branch already
            // returned this same result.
            if (Intrinsics.areEqual(status, ErrorCode.WG0100.getCode())) {
                return InternalErrorResult.INVALID_VERIFICATION_CODE;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0027.getCode())) {
                return InternalErrorResult.PHONE_NUMBER_NOT_VALID;
            }
            if (Intrinsics.areEqual(status, ErrorCode.WG0009.getCode())) {
                return InternalErrorResult.SUBSCRIPTION_HAS_BEEN_EXPIRED;
            }
            // The digit check is repeated because non-numeric codes also reach this point, and
            // Integer.parseInt would throw on them. A 400 lands here only when its status matched
            // nothing above.
            if (TextUtils.isDigitsOnly(errorCode) && Integer.parseInt(errorCode) == 400) {
                return InternalErrorResult.REQUEST_BODY_MALFORMED;
            }
            // Non-null errorCode that is not 400 and whose status matched nothing, e.g. 429 with
            // an unrecognised status, or a non-numeric code with one.
            return InternalErrorResult.UNKNOWN;
        }
        // Reached only with a null errorCode, returning the UNKNOWN default set at the start.
        return internalErrorResult;
    }
}
