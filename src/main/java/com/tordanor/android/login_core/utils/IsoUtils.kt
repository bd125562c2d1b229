package com.tordanor.android.login_core.utils

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

/**
 * Phone prefixes and number checks by country ISO code, from libphonenumber.
 */
object IsoUtils {
    private val phoneUtil = PhoneNumberUtil.getInstance()

    /** Every known dialling prefix ("+44" …) to a region that uses it. */
    val map: Map<String, String>? = phoneUtil.supportedRegions.associateBy { getPhonePrefix(it) }

    fun getPhonePrefix(iso: String?): String = "+" + phoneUtil.getCountryCodeForRegion(iso?.uppercase())

    fun isValidNumber(phoneNumber: String, iso: String?): Boolean = try {
        phoneUtil.isValidNumber(phoneUtil.parse(phoneNumber, iso?.uppercase()))
    } catch (e: NumberParseException) {
        false
    }
}
