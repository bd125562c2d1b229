/*
 * Builds fixed on-screen keyboard layouts once in the static initializer, each an ordered map from
 * a key label to that key's alternative characters, and picks one by language code.
 * getAlphabetByLocale compares the given code against English, French, Spanish, Portuguese and
 * Albanian and returns the matching shared map, with a flag choosing between two Spanish layouts.
 * Every map keeps insertion order, so iterating one yields its keys in the order they are written
 * here.
 */
package com.tordanor.android.base_ui.common;

import java.util.LinkedHashMap;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;

// Keyboard alphabets: each key maps to its alternative characters, or null when it has none.
public abstract class AlphabetHelperKt {
    /**
     * Each alphabet is a single shared instance that getAlphabetByLocale returns without copying,
     * so a caller that puts or removes keys changes it for every later caller.
     */
    public static final LinkedHashMap albanianAlphabet;
    /**
     * Only the language code of each locale constant is used, as the string getAlphabetByLocale
     * compares against; for this constant that code is "sq".
     */
    public static final Locale ALBANIAN_LOCALE = new Locale("sq");
    public static final LinkedHashMap engAlphabet;
    public static final LinkedHashMap frenchAlphabet;
    public static final LinkedHashMap portugueseAlphabet;
    public static final Locale PORTUGUESE_LOCALE = new Locale("pt");
    public static final LinkedHashMap spanishAlphabet;
    public static final LinkedHashMap spanishAlphabetNewDesign;
    public static final Locale SPANISH_LOCALE = new Locale("es");
    public static final LinkedHashMap thaiAlphabet;
    public static final LinkedHashMap thaiShiftedAlphabet;

    static {
        new Locale("th");
        new Locale("vi");
        // Twenty-six single-letter keys in alphabetical order, none with alternatives; it is also
        // the fallback for any language not matched below.
        engAlphabet = MapsKt.linkedMapOf(TuplesKt.to("A", null), TuplesKt.to("B", null), TuplesKt.to("C", null), TuplesKt.to("D", null), TuplesKt.to("E", null), TuplesKt.to("F", null), TuplesKt.to("G", null), TuplesKt.to("H", null), TuplesKt.to("I", null), TuplesKt.to("J", null), TuplesKt.to("K", null), TuplesKt.to("L", null), TuplesKt.to("M", null), TuplesKt.to("N", null), TuplesKt.to("O", null), TuplesKt.to("P", null), TuplesKt.to("Q", null), TuplesKt.to("R", null), TuplesKt.to("S", null), TuplesKt.to("T", null), TuplesKt.to("U", null), TuplesKt.to("V", null), TuplesKt.to("W", null), TuplesKt.to("X", null), TuplesKt.to("Y", null), TuplesKt.to("Z", null));
        // The same 26 letter keys as English; A, C, E, I, O, U and Y carry lists of one to four
        // alternatives, and the other keys map to null.
        frenchAlphabet = MapsKt.linkedMapOf(TuplesKt.to("A", CollectionsKt.listOf(new String[]{"\u00c0", "\u00e2", "\u00e6"})), TuplesKt.to("B", null), TuplesKt.to("C", CollectionsKt.listOf("\u00e7")), TuplesKt.to("D", null), TuplesKt.to("E", CollectionsKt.listOf(new String[]{"\u00c9", "\u00e8", "\u00ea", "\u00eb"})), TuplesKt.to("F", null), TuplesKt.to("G", null), TuplesKt.to("H", null), TuplesKt.to("I", CollectionsKt.listOf(new String[]{"\u00ee", "\u00ef"})), TuplesKt.to("J", null), TuplesKt.to("K", null), TuplesKt.to("L", null), TuplesKt.to("M", null), TuplesKt.to("N", null), TuplesKt.to("O", CollectionsKt.listOf(new String[]{"\u00d4", "\u0153"})), TuplesKt.to("P", null), TuplesKt.to("Q", null), TuplesKt.to("R", null), TuplesKt.to("S", null), TuplesKt.to("T", null), TuplesKt.to("U", CollectionsKt.listOf(new String[]{"\u00d9", "\u00fb", "\u00fc"})), TuplesKt.to("V", null), TuplesKt.to("W", null), TuplesKt.to("X", null), TuplesKt.to("Y", CollectionsKt.listOf("\u00ff")), TuplesKt.to("Z", null));
        spanishAlphabet = MapsKt.linkedMapOf(TuplesKt.to("A", CollectionsKt.listOf(new String[]{"\u00c1", "\u00e0", "a'"})), TuplesKt.to("B", null), TuplesKt.to("C", CollectionsKt.listOf("\u00e7")), TuplesKt.to("D", null), TuplesKt.to("E", CollectionsKt.listOf(new String[]{"\u00e9", "\u00e8", "e'"})), TuplesKt.to("F", null), TuplesKt.to("G", null), TuplesKt.to("H", null), TuplesKt.to("I", CollectionsKt.listOf(new String[]{"\u00ed", "\u00ec", "i'"})), TuplesKt.to("J", null), TuplesKt.to("K", null), TuplesKt.to("L", null), TuplesKt.to("M", null), TuplesKt.to("N", null), TuplesKt.to("\u00d1", null), TuplesKt.to("O", CollectionsKt.listOf(new String[]{"\u00f3", "\u00f2", "o'"})), TuplesKt.to("P", null), TuplesKt.to("Q", null), TuplesKt.to("R", null), TuplesKt.to("S", null), TuplesKt.to("T", null), TuplesKt.to("U", CollectionsKt.listOf(new String[]{"\u00fc", "\u00fa", "\u00f9", "u'", "u:"})), TuplesKt.to("V", null), TuplesKt.to("W", null), TuplesKt.to("X", null), TuplesKt.to("Y", null), TuplesKt.to("Z", null));
        // New-design Spanish layout with 26 keys: the extra key from spanishAlphabet is removed
        // and its character becomes N's only alternative, while every other entry matches
        // spanishAlphabet.
        spanishAlphabetNewDesign = MapsKt.linkedMapOf(TuplesKt.to("A", CollectionsKt.listOf(new String[]{"\u00c1", "\u00e0", "a'"})), TuplesKt.to("B", null), TuplesKt.to("C", CollectionsKt.listOf("\u00e7")), TuplesKt.to("D", null), TuplesKt.to("E", CollectionsKt.listOf(new String[]{"\u00e9", "\u00e8", "e'"})), TuplesKt.to("F", null), TuplesKt.to("G", null), TuplesKt.to("H", null), TuplesKt.to("I", CollectionsKt.listOf(new String[]{"\u00ed", "\u00ec", "i'"})), TuplesKt.to("J", null), TuplesKt.to("K", null), TuplesKt.to("L", null), TuplesKt.to("M", null), TuplesKt.to("N", CollectionsKt.listOf("\u00d1")), TuplesKt.to("O", CollectionsKt.listOf(new String[]{"\u00f3", "\u00f2", "o'"})), TuplesKt.to("P", null), TuplesKt.to("Q", null), TuplesKt.to("R", null), TuplesKt.to("S", null), TuplesKt.to("T", null), TuplesKt.to("U", CollectionsKt.listOf(new String[]{"\u00fc", "\u00fa", "\u00f9", "u'", "u:"})), TuplesKt.to("V", null), TuplesKt.to("W", null), TuplesKt.to("X", null), TuplesKt.to("Y", null), TuplesKt.to("Z", null));
        portugueseAlphabet = MapsKt.linkedMapOf(TuplesKt.to("A", CollectionsKt.listOf(new String[]{"\u00c1", "\u00e0", "\u00e2", "\u00e3", "\u00aa"})), TuplesKt.to("B", null), TuplesKt.to("C", CollectionsKt.listOf("\u00e7")), TuplesKt.to("D", null), TuplesKt.to("E", CollectionsKt.listOf(new String[]{"\u00c9", "\u00ea", "\u00eb"})), TuplesKt.to("F", null), TuplesKt.to("G", null), TuplesKt.to("H", null), TuplesKt.to("I", CollectionsKt.listOf("\u00cd")), TuplesKt.to("J", null), TuplesKt.to("K", null), TuplesKt.to("L", null), TuplesKt.to("M", null), TuplesKt.to("N", null), TuplesKt.to("O", CollectionsKt.listOf(new String[]{"\u00d2", "\u00f3", "\u00f4", "\u00f5", "\u00ba"})), TuplesKt.to("P", null), TuplesKt.to("Q", null), TuplesKt.to("R", null), TuplesKt.to("S", null), TuplesKt.to("T", null), TuplesKt.to("U", CollectionsKt.listOf(new String[]{"\u00da", "\u00fc"})), TuplesKt.to("V", null), TuplesKt.to("W", null), TuplesKt.to("X", null), TuplesKt.to("Y", null), TuplesKt.to("Z", null));
        // Twenty-six keys, of which only C and E have alternatives, one entry each.
        albanianAlphabet = MapsKt.linkedMapOf(TuplesKt.to("A", null), TuplesKt.to("B", null), TuplesKt.to("C", CollectionsKt.listOf("\u00e7")), TuplesKt.to("D", null), TuplesKt.to("E", CollectionsKt.listOf("\u00eb")), TuplesKt.to("F", null), TuplesKt.to("G", null), TuplesKt.to("H", null), TuplesKt.to("I", null), TuplesKt.to("J", null), TuplesKt.to("K", null), TuplesKt.to("L", null), TuplesKt.to("M", null), TuplesKt.to("N", null), TuplesKt.to("O", null), TuplesKt.to("P", null), TuplesKt.to("Q", null), TuplesKt.to("R", null), TuplesKt.to("S", null), TuplesKt.to("T", null), TuplesKt.to("U", null), TuplesKt.to("V", null), TuplesKt.to("W", null), TuplesKt.to("X", null), TuplesKt.to("Y", null), TuplesKt.to("Z", null));
        // Ten keys carry a two-entry list whose second entry is an ASCII digit, running 1 to 9 and
        // then 0 in key order, and every other key maps to null. Some labels include a leading or
        // trailing space, and a lookup must use that exact string, because a label without the
        // space is a different key.
        thaiAlphabet = MapsKt.linkedMapOf(TuplesKt.to("\u0e45", CollectionsKt.listOf(new String[]{"\u0e51", "1"})), TuplesKt.to("/", CollectionsKt.listOf(new String[]{"\u0e52", "2"})), TuplesKt.to("_", CollectionsKt.listOf(new String[]{"\u0e53", "3"})), TuplesKt.to("\u0e20", CollectionsKt.listOf(new String[]{"\u0e54", "4"})), TuplesKt.to("\u0e16", CollectionsKt.listOf(new String[]{"\u0e55", "5"})), TuplesKt.to("\u0e38 ", null), TuplesKt.to(" \u0e36", null), TuplesKt.to("\u0e04", CollectionsKt.listOf(new String[]{"\u0e56", "6"})), TuplesKt.to("\u0e15", CollectionsKt.listOf(new String[]{"\u0e57", "7"})), TuplesKt.to("\u0e08", CollectionsKt.listOf(new String[]{"\u0e58", "8"})), TuplesKt.to("\u0e02", CollectionsKt.listOf(new String[]{"\u0e59", "9"})), TuplesKt.to("\u0e0a", CollectionsKt.listOf(new String[]{"\u0e50", "0"})), TuplesKt.to("\u0e46", null), TuplesKt.to("\u0e44", null), TuplesKt.to("\u0e33", null), TuplesKt.to("\u0e1e", null), TuplesKt.to("\u0e30", null), TuplesKt.to("\u0e31 ", null), TuplesKt.to("\u0e35 ", null), TuplesKt.to("\u0e23", null), TuplesKt.to("\u0e19", null), TuplesKt.to("\u0e22", null), TuplesKt.to("\u0e1a", null), TuplesKt.to("\u0e25", null), TuplesKt.to("\u0e1f", null), TuplesKt.to("\u0e2b", null), TuplesKt.to("\u0e01", null), TuplesKt.to("\u0e14", null), TuplesKt.to("\u0e40", null), TuplesKt.to("\u0e49 ", null), TuplesKt.to("\u0e48 ", null), TuplesKt.to("\u0e32", null), TuplesKt.to("\u0e2a", null), TuplesKt.to("\u0e27", null), TuplesKt.to(" \u0e07", null), TuplesKt.to(" \u0e03", null), TuplesKt.to(",", null), TuplesKt.to("\u0e1c", null), TuplesKt.to("\u0e1b", null), TuplesKt.to("\u0e41", null), TuplesKt.to("\u0e2d", null), TuplesKt.to("\u0e34 ", null), TuplesKt.to(" \u0e37", null), TuplesKt.to("\u0e17", null), TuplesKt.to("\u0e21", null), TuplesKt.to("\u0e43", null), TuplesKt.to("\u0e1d", null), TuplesKt.to(".", null));
        // Every key here maps to null, so no shifted key offers alternatives. As in thaiAlphabet,
        // some labels carry a space, so "." and " ." are separate keys.
        thaiShiftedAlphabet = MapsKt.linkedMapOf(TuplesKt.to("+", null), TuplesKt.to("\u0e51", null), TuplesKt.to("\u0e52", null), TuplesKt.to("\u0e53", null), TuplesKt.to("\u0e54", null), TuplesKt.to(" \u0e39", null), TuplesKt.to("\u0e3f", null), TuplesKt.to("\u0e55", null), TuplesKt.to("\u0e56", null), TuplesKt.to("\u0e57", null), TuplesKt.to("\u0e58", null), TuplesKt.to("\u0e59", null), TuplesKt.to("\u0e50", null), TuplesKt.to("\"", null), TuplesKt.to("\u0e0e", null), TuplesKt.to("\u0e11", null), TuplesKt.to("\u0e18", null), TuplesKt.to(" \u0e4d", null), TuplesKt.to(" \u0e4a", null), TuplesKt.to("\u0e13", null), TuplesKt.to("\u0e2f", null), TuplesKt.to("\u0e0d", null), TuplesKt.to("\u0e10", null), TuplesKt.to("\u0e25", null), TuplesKt.to("\u0e24", null), TuplesKt.to("\u0e27", null), TuplesKt.to("\u0e0f", null), TuplesKt.to("\u0e42", null), TuplesKt.to("\u0e0c", null), TuplesKt.to(" \u0e47", null), TuplesKt.to(" \u0e4b", null), TuplesKt.to("\u0e29", null), TuplesKt.to("\u0e28", null), TuplesKt.to("\u0e0b", null), TuplesKt.to(".", null), TuplesKt.to("\u0e05", null), TuplesKt.to(",", null), TuplesKt.to("(", null), TuplesKt.to(")", null), TuplesKt.to("\u0e09", null), TuplesKt.to("\u0e2e", null), TuplesKt.to(" \u0e3a", null), TuplesKt.to(" \u0e4c", null), TuplesKt.to("?", null), TuplesKt.to("\u0e12", null), TuplesKt.to("\u0e2c", null), TuplesKt.to("\u0e26", null), TuplesKt.to(" .", null));
    }

    // Unknown languages fall back to the English alphabet.
    public static final LinkedHashMap getAlphabetByLocale(String locale, boolean isNewDesign) {
        LinkedHashMap alphabet;
        // Matching is exact string equality against lowercase language codes such as "en" or "es",
        // so a tag like "es-ES" or a capitalized "ES" gets the English map, and a null locale is
        // rejected by this check.
        Intrinsics.checkNotNullParameter(locale, "locale");
        if (Intrinsics.areEqual(locale, Locale.ENGLISH.getLanguage())) {
            alphabet = engAlphabet;
        } else if (Intrinsics.areEqual(locale, Locale.FRENCH.getLanguage())) {
            alphabet = frenchAlphabet;
        } else if (Intrinsics.areEqual(locale, SPANISH_LOCALE.getLanguage())) {
            // The isNewDesign flag matters only here: ("es", true) returns
            // spanishAlphabetNewDesign and ("es", false) returns spanishAlphabet, while every
            // other language ignores the flag.
            alphabet = isNewDesign ? spanishAlphabetNewDesign : spanishAlphabet;
        } else if (Intrinsics.areEqual(locale, PORTUGUESE_LOCALE.getLanguage())) {
            alphabet = portugueseAlphabet;
        } else if (Intrinsics.areEqual(locale, ALBANIAN_LOCALE.getLanguage())) {
            alphabet = albanianAlphabet;
        } else {
            alphabet = engAlphabet;
        }
        return alphabet;
    }
}
