/*
 * Lists the error codes this layer recognises, with UNKNOWN as the catch-all. Each constant holds
 * a string code, and that code can differ from the constant's name. The constants are listed in
 * declaration order, and the cached entries list keeps that order.
 */
package com.tordanor.android.data_net.base.entity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum ErrorCode {
    EC01("EC01"),
    EC02("EC02"),
    EC03("EC03"),
    EC04("EC04"),
    EC05("EC05"),
    EC06("EC06"),
    EC07("EC07"),
    EC10("EC10"),
    EC11("EC11"),
    EC12("EC12"),
    EC13("EC13"),
    EC14("EC14"),
    EC15("EC15"),
    EC16("EC16"),
    EC20("EC20"),
    EC21("EC21"),
    /**
     * A name and its code can differ: EC22 holds WG0022, while EC23 keeps EC23.
     */
    EC22("WG0022"),
    EC23("EC23"),
    /**
     * EC24 and the later WG0024 hold the same code, as do EC27 and WG0027, so a code string does
     * not identify a single constant.
     */
    EC24("WG0024"),
    EC25("WG0025"),
    EC26("WG0026"),
    EC27("WG0027"),
    EC28("WG0028"),
    EC29("WG0029"),
    EC30("WG0030"),
    EC31("WG0031"),
    EC32("WG0032"),
    EC33("WG0033"),
    EC35("WG0035"),
    EC36("WG0036"),
    WG0400("WG0400"),
    WG0500("WG0500"),
    EC50("EC50"),
    EC55("EC55"),
    EC200("EC200"),
    EC300("EC300"),
    SP0101("SP0101"),
    PL0201("PL0201"),
    ERROR_PID_IS_WRONG("PID_IS_WRONG"),
    WB0400("WB0400"),
    WB0500("WB0500"),
    WB0051("WB0051"),
    WG0023("WG0023"),
    WG0018("WG0018"),
    WG0024("WG0024"),
    WG0034("WG0034"),
    WG0037("WG0037"),
    WG0038("WG0038"),
    WG0044("WG0044"),
    WG0045("WG0045"),
    WG0046("WG0046"),
    WG0047("WG0047"),
    WG0048("WG0048"),
    WG0062("WG0062"),
    WG0063("WG0063"),
    WG0064("WG0064"),
    WG0065("WG0065"),
    WG0066("WG0066"),
    WG0067("WG0067"),
    WB0052("WB0052"),
    WB0056("WB0056"),
    WB0057("WB0057"),
    WB0064("WB0064"),
    WB0065("WB0065"),
    WG0068("WG0068"),
    WG0069("WG0069"),
    WG0070("WG0070"),
    WG0071("WG0071"),
    WG0072("WG0072"),
    WG0073("WG0073"),
    WG0074("WG0074"),
    WG0075("WG0075"),
    WG0076("WG0076"),
    WG0077("WG0077"),
    WG0078("WG0078"),
    WG0079("WG0079"),
    WG0080("WG0080"),
    WG0081("WG0081"),
    WG0082("WG0082"),
    WG0083("WG0083"),
    WG0003("WG0003"),
    WG0004("WG0004"),
    WG0006("WG0006"),
    WG0007("WG0007"),
    WG0008("WG0008"),
    WG0086("WG0086"),
    WG0087("WG0087"),
    WG0088("WG0088"),
    WG0090("WG0090"),
    WG0091("WG0091"),
    WG0092("WG0092"),
    WG0093("WG0093"),
    WG0094("WG0094"),
    WG0095("WG0095"),
    WG0096("WG0096"),
    WG0097("WG0097"),
    WG0098("WG0098"),
    WG0099("WG0099"),
    WG0100("WG0100"),
    WG0027("WG0027"),
    WG0009("WG0009"),
    /**
     * UNKNOWN is the last constant, and its code is empty, unlike every other constant's.
     */
    UNKNOWN("");

    /**
     * Built once from values(), so it keeps declaration order and is shared by every caller of
     * getEntries.
     */
    private static final EnumEntries<ErrorCode> entries = EnumEntriesKt.enumEntries(values());
    /**
     * Mutable rather than final, so a constant's code can change after the class is initialised.
     */
    private String code;

    public static EnumEntries<ErrorCode> getEntries() {
        return entries;
    }

    ErrorCode(String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }

    /**
     * Enum constants are process-wide singletons, so a code set here is seen by every later
     * getCode call on that constant. A null argument throws before the field is touched.
     */
    public final void setCode$data_net_release(String code) {
        Intrinsics.checkNotNullParameter(code, "<set-?>");
        this.code = code;
    }
}
