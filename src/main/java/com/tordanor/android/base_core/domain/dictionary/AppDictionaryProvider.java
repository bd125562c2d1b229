/*
 * Keeps one process-wide AppDictionary, which initialize stores and getDictionary returns, so
 * initialize must run before any lookup.
 */
package com.tordanor.android.base_core.domain.dictionary;

import kotlin.jvm.internal.Intrinsics;

public final class AppDictionaryProvider {
    public static AppDictionary dictionary;

    private AppDictionaryProvider() {
    }

    public static AppDictionary getDictionary() {
        AppDictionary appDictionary = AppDictionaryProvider.dictionary;
        if (appDictionary != null) {
            return appDictionary;
        }
        // If no dictionary has been set, this call throws UninitializedPropertyAccessException
        // instead of returning null. The throw null after it is never reached and only gives the
        // method a way to exit.
        Intrinsics.throwUninitializedPropertyAccessException("dictionary");
        throw null;
    }

    public static void initialize(AppDictionary dictionary) {
        Intrinsics.checkNotNullParameter(dictionary, "dictionary");
        AppDictionaryProvider.dictionary = dictionary;
    }

    public static final AppDictionaryProvider INSTANCE = new AppDictionaryProvider();
}
