package com.tordanor.android.base_ui.common;

import java.util.LinkedHashMap;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt___MapsJvmKt;

import okio.Utf8;
import okio.internal.ZipFilesKt;

// Keyboard alphabets: each key maps to its alternative characters, or null when it has none.
public abstract class AlphabetHelperKt {
    /**
     * LinkedHashMap keeps insertion order, so the order of pairs below is the order keys come out
     * when iterated. A repeated key collapses into one entry that keeps its first position and
     * takes the last value.
     */
    public static final LinkedHashMap albanianAlphabet;
    /**
     * These are built from a bare language code, so getLanguage() returns just that code for the
     * comparisons in getAlphabetByLocale.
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
        // Twenty-six keys, none with alternatives.
        engAlphabet = MapsKt___MapsJvmKt.linkedMapOf(Utf8.to("A", null), Utf8.to("B", null), Utf8.to("C", null), Utf8.to("D", null), Utf8.to("E", null), Utf8.to("F", null), Utf8.to("G", null), Utf8.to("H", null), Utf8.to("I", null), Utf8.to("J", null), Utf8.to("K", null), Utf8.to("L", null), Utf8.to("M", null), Utf8.to("N", null), Utf8.to("O", null), Utf8.to("P", null), Utf8.to("Q", null), Utf8.to("R", null), Utf8.to("S", null), Utf8.to("T", null), Utf8.to("U", null), Utf8.to("V", null), Utf8.to("W", null), Utf8.to("X", null), Utf8.to("Y", null), Utf8.to("Z", null));
        frenchAlphabet = MapsKt___MapsJvmKt.linkedMapOf(Utf8.to("A", ZipFilesKt.listOf(new String[]{"\u00c0", "\u00e2", "\u00e6"})), Utf8.to("B", null), Utf8.to("C", ZipFilesKt.listOf("\u00e7")), Utf8.to("D", null), Utf8.to("E", ZipFilesKt.listOf(new String[]{"\u00c9", "\u00e8", "\u00ea", "\u00eb"})), Utf8.to("F", null), Utf8.to("G", null), Utf8.to("H", null), Utf8.to("I", ZipFilesKt.listOf(new String[]{"\u00ee", "\u00ef"})), Utf8.to("J", null), Utf8.to("K", null), Utf8.to("L", null), Utf8.to("M", null), Utf8.to("N", null), Utf8.to("O", ZipFilesKt.listOf(new String[]{"\u00d4", "\u0153"})), Utf8.to("P", null), Utf8.to("Q", null), Utf8.to("R", null), Utf8.to("S", null), Utf8.to("T", null), Utf8.to("U", ZipFilesKt.listOf(new String[]{"\u00d9", "\u00fb", "\u00fc"})), Utf8.to("V", null), Utf8.to("W", null), Utf8.to("X", null), Utf8.to("Y", ZipFilesKt.listOf("\u00ff")), Utf8.to("Z", null));
        // Ñ is a separate key after N here, giving 27 keys. Some alternatives are two-character
        // strings such as "a'" and "u:", so an alternative is not always one character.
        spanishAlphabet = MapsKt___MapsJvmKt.linkedMapOf(Utf8.to("A", ZipFilesKt.listOf(new String[]{"\u00c1", "\u00e0", "a'"})), Utf8.to("B", null), Utf8.to("C", ZipFilesKt.listOf("\u00e7")), Utf8.to("D", null), Utf8.to("E", ZipFilesKt.listOf(new String[]{"\u00e9", "\u00e8", "e'"})), Utf8.to("F", null), Utf8.to("G", null), Utf8.to("H", null), Utf8.to("I", ZipFilesKt.listOf(new String[]{"\u00ed", "\u00ec", "i'"})), Utf8.to("J", null), Utf8.to("K", null), Utf8.to("L", null), Utf8.to("M", null), Utf8.to("N", null), Utf8.to("\u00d1", null), Utf8.to("O", ZipFilesKt.listOf(new String[]{"\u00f3", "\u00f2", "o'"})), Utf8.to("P", null), Utf8.to("Q", null), Utf8.to("R", null), Utf8.to("S", null), Utf8.to("T", null), Utf8.to("U", ZipFilesKt.listOf(new String[]{"\u00fc", "\u00fa", "\u00f9", "u'", "u:"})), Utf8.to("V", null), Utf8.to("W", null), Utf8.to("X", null), Utf8.to("Y", null), Utf8.to("Z", null));
        // This differs from spanishAlphabet only in moving Ñ into N's alternatives, which brings
        // the key count back to 26.
        spanishAlphabetNewDesign = MapsKt___MapsJvmKt.linkedMapOf(Utf8.to("A", ZipFilesKt.listOf(new String[]{"\u00c1", "\u00e0", "a'"})), Utf8.to("B", null), Utf8.to("C", ZipFilesKt.listOf("\u00e7")), Utf8.to("D", null), Utf8.to("E", ZipFilesKt.listOf(new String[]{"\u00e9", "\u00e8", "e'"})), Utf8.to("F", null), Utf8.to("G", null), Utf8.to("H", null), Utf8.to("I", ZipFilesKt.listOf(new String[]{"\u00ed", "\u00ec", "i'"})), Utf8.to("J", null), Utf8.to("K", null), Utf8.to("L", null), Utf8.to("M", null), Utf8.to("N", ZipFilesKt.listOf("\u00d1")), Utf8.to("O", ZipFilesKt.listOf(new String[]{"\u00f3", "\u00f2", "o'"})), Utf8.to("P", null), Utf8.to("Q", null), Utf8.to("R", null), Utf8.to("S", null), Utf8.to("T", null), Utf8.to("U", ZipFilesKt.listOf(new String[]{"\u00fc", "\u00fa", "\u00f9", "u'", "u:"})), Utf8.to("V", null), Utf8.to("W", null), Utf8.to("X", null), Utf8.to("Y", null), Utf8.to("Z", null));
        portugueseAlphabet = MapsKt___MapsJvmKt.linkedMapOf(Utf8.to("A", ZipFilesKt.listOf(new String[]{"\u00c1", "\u00e0", "\u00e2", "\u00e3", "\u00aa"})), Utf8.to("B", null), Utf8.to("C", ZipFilesKt.listOf("\u00e7")), Utf8.to("D", null), Utf8.to("E", ZipFilesKt.listOf(new String[]{"\u00c9", "\u00ea", "\u00eb"})), Utf8.to("F", null), Utf8.to("G", null), Utf8.to("H", null), Utf8.to("I", ZipFilesKt.listOf("\u00cd")), Utf8.to("J", null), Utf8.to("K", null), Utf8.to("L", null), Utf8.to("M", null), Utf8.to("N", null), Utf8.to("O", ZipFilesKt.listOf(new String[]{"\u00d2", "\u00f3", "\u00f4", "\u00f5", "\u00ba"})), Utf8.to("P", null), Utf8.to("Q", null), Utf8.to("R", null), Utf8.to("S", null), Utf8.to("T", null), Utf8.to("U", ZipFilesKt.listOf(new String[]{"\u00da", "\u00fc"})), Utf8.to("V", null), Utf8.to("W", null), Utf8.to("X", null), Utf8.to("Y", null), Utf8.to("Z", null));
        // Only C and E carry alternatives.
        albanianAlphabet = MapsKt___MapsJvmKt.linkedMapOf(Utf8.to("A", null), Utf8.to("B", null), Utf8.to("C", ZipFilesKt.listOf("\u00e7")), Utf8.to("D", null), Utf8.to("E", ZipFilesKt.listOf("\u00eb")), Utf8.to("F", null), Utf8.to("G", null), Utf8.to("H", null), Utf8.to("I", null), Utf8.to("J", null), Utf8.to("K", null), Utf8.to("L", null), Utf8.to("M", null), Utf8.to("N", null), Utf8.to("O", null), Utf8.to("P", null), Utf8.to("Q", null), Utf8.to("R", null), Utf8.to("S", null), Utf8.to("T", null), Utf8.to("U", null), Utf8.to("V", null), Utf8.to("W", null), Utf8.to("X", null), Utf8.to("Y", null), Utf8.to("Z", null));
        // Forty-eight keys. Some keys include a leading or trailing space and are matched exactly
        // as written, so trimming them changes every lookup. Ten keys offer an ASCII digit ("1" to
        // "9", then "0") together with one other character as alternatives.
        thaiAlphabet = MapsKt___MapsJvmKt.linkedMapOf(Utf8.to("\u0e45", ZipFilesKt.listOf(new String[]{"\u0e51", "1"})), Utf8.to("/", ZipFilesKt.listOf(new String[]{"\u0e52", "2"})), Utf8.to("_", ZipFilesKt.listOf(new String[]{"\u0e53", "3"})), Utf8.to("\u0e20", ZipFilesKt.listOf(new String[]{"\u0e54", "4"})), Utf8.to("\u0e16", ZipFilesKt.listOf(new String[]{"\u0e55", "5"})), Utf8.to("\u0e38 ", null), Utf8.to(" \u0e36", null), Utf8.to("\u0e04", ZipFilesKt.listOf(new String[]{"\u0e56", "6"})), Utf8.to("\u0e15", ZipFilesKt.listOf(new String[]{"\u0e57", "7"})), Utf8.to("\u0e08", ZipFilesKt.listOf(new String[]{"\u0e58", "8"})), Utf8.to("\u0e02", ZipFilesKt.listOf(new String[]{"\u0e59", "9"})), Utf8.to("\u0e0a", ZipFilesKt.listOf(new String[]{"\u0e50", "0"})), Utf8.to("\u0e46", null), Utf8.to("\u0e44", null), Utf8.to("\u0e33", null), Utf8.to("\u0e1e", null), Utf8.to("\u0e30", null), Utf8.to("\u0e31 ", null), Utf8.to("\u0e35 ", null), Utf8.to("\u0e23", null), Utf8.to("\u0e19", null), Utf8.to("\u0e22", null), Utf8.to("\u0e1a", null), Utf8.to("\u0e25", null), Utf8.to("\u0e1f", null), Utf8.to("\u0e2b", null), Utf8.to("\u0e01", null), Utf8.to("\u0e14", null), Utf8.to("\u0e40", null), Utf8.to("\u0e49 ", null), Utf8.to("\u0e48 ", null), Utf8.to("\u0e32", null), Utf8.to("\u0e2a", null), Utf8.to("\u0e27", null), Utf8.to(" \u0e07", null), Utf8.to(" \u0e03", null), Utf8.to(",", null), Utf8.to("\u0e1c", null), Utf8.to("\u0e1b", null), Utf8.to("\u0e41", null), Utf8.to("\u0e2d", null), Utf8.to("\u0e34 ", null), Utf8.to(" \u0e37", null), Utf8.to("\u0e17", null), Utf8.to("\u0e21", null), Utf8.to("\u0e43", null), Utf8.to("\u0e1d", null), Utf8.to(".", null));
        // Also 48 keys, none with alternatives. " ." and "." are distinct keys because of the
        // space.
        thaiShiftedAlphabet = MapsKt___MapsJvmKt.linkedMapOf(Utf8.to("+", null), Utf8.to("\u0e51", null), Utf8.to("\u0e52", null), Utf8.to("\u0e53", null), Utf8.to("\u0e54", null), Utf8.to(" \u0e39", null), Utf8.to("\u0e3f", null), Utf8.to("\u0e55", null), Utf8.to("\u0e56", null), Utf8.to("\u0e57", null), Utf8.to("\u0e58", null), Utf8.to("\u0e59", null), Utf8.to("\u0e50", null), Utf8.to("\"", null), Utf8.to("\u0e0e", null), Utf8.to("\u0e11", null), Utf8.to("\u0e18", null), Utf8.to(" \u0e4d", null), Utf8.to(" \u0e4a", null), Utf8.to("\u0e13", null), Utf8.to("\u0e2f", null), Utf8.to("\u0e0d", null), Utf8.to("\u0e10", null), Utf8.to("\u0e25", null), Utf8.to("\u0e24", null), Utf8.to("\u0e27", null), Utf8.to("\u0e0f", null), Utf8.to("\u0e42", null), Utf8.to("\u0e0c", null), Utf8.to(" \u0e47", null), Utf8.to(" \u0e4b", null), Utf8.to("\u0e29", null), Utf8.to("\u0e28", null), Utf8.to("\u0e0b", null), Utf8.to(".", null), Utf8.to("\u0e05", null), Utf8.to(",", null), Utf8.to("(", null), Utf8.to(")", null), Utf8.to("\u0e09", null), Utf8.to("\u0e2e", null), Utf8.to(" \u0e3a", null), Utf8.to(" \u0e4c", null), Utf8.to("?", null), Utf8.to("\u0e12", null), Utf8.to("\u0e2c", null), Utf8.to("\u0e26", null), Utf8.to(" .", null));
    }

    // Unknown languages fall back to the English alphabet.
    public static final LinkedHashMap getAlphabetByLocale(String locale, boolean isNewDesign) {
        LinkedHashMap alphabet;
        Intrinsics.checkNotNullParameter(locale, "locale");
        // The match is an exact, case-sensitive comparison against bare codes like "en". A value
        // such as "fr_FR" or "FR" matches nothing and gets English. No language code selects
        // either Thai map here.
        if (Intrinsics.areEqual(locale, Locale.ENGLISH.getLanguage())) {
            alphabet = engAlphabet;
        } else if (Intrinsics.areEqual(locale, Locale.FRENCH.getLanguage())) {
            alphabet = frenchAlphabet;
        } else if (Intrinsics.areEqual(locale, SPANISH_LOCALE.getLanguage())) {
            // isNewDesign only changes the result for Spanish.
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
