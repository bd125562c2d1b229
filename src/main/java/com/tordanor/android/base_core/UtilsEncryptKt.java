/*
 * Hashes a string with MessageDigest and turns the digest into lowercase hex. encryptMD5 is the
 * public entry point: it uses MD5 and upper-cases the result. encrypt encodes the text as UTF-8
 * before digesting it.
 */
package com.tordanor.android.base_core;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class UtilsEncryptKt {
    private static final String encrypt(String value, String algorithm) {
        String hexNumberFromByteArray;
        try {
            MessageDigest instance = MessageDigest.getInstance(algorithm);
            instance.reset();
            Charset forName = Charset.forName("UTF-8");
            Intrinsics.checkNotNullExpressionValue(forName, "forName(...)");
            byte[] bytes = value.getBytes(forName);

            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            instance.update(bytes);
            hexNumberFromByteArray = getHexNumberFromByteArray(instance.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            hexNumberFromByteArray = null;
        }
        return hexNumberFromByteArray;
    }

    public static final String encryptMD5(String serialNumber) {
        Intrinsics.checkNotNullParameter(serialNumber, "serialNumber");
        String encrypt = encrypt(serialNumber, "MD5");
        // A null result from encrypt makes this check throw.
        Intrinsics.checkNotNull(encrypt);
        String upperCase = encrypt.toUpperCase(Locale.getDefault());
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        return upperCase;
    }

    public static final String getHexNumberFromByteArray(byte[] bytes) {
        // A null digest gives null, and an empty array gives an empty string.
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            // Masking with 255 maps a signed byte to 0..255, e.g. -1 becomes ff; values below 16
            // yield one digit, so a 0 is prepended, e.g. 10 becomes 0a.
            String hexString = Integer.toHexString(bytes[i] & 255);
            if (hexString.length() < 2) {
                sb.append(0);
            }
            sb.append(hexString);
        }
        return sb.toString();
    }
}
