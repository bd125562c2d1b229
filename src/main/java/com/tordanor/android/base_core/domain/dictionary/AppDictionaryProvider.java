package com.tordanor.android.base_core.domain.dictionary;

import kotlin.jvm.internal.Intrinsics;

/**
 * Process-wide holder for the app dictionary, held in a static field.
 */
public final class AppDictionaryProvider {
    private static AppDictionary dictionary;

    private AppDictionaryProvider() {
    }

    /**
     * Throws UninitializedPropertyAccessException before initialize, instead of returning null
     * like AnalyticsEngineProvider.
     */
    public final AppDictionary getDictionary() {
        AppDictionary appDictionary = AppDictionaryProvider.dictionary;
        if (appDictionary != null) {
            return appDictionary;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dictionary");
        throw null;
    }

    public final void initialize(AppDictionary dictionary) {
        Intrinsics.checkNotNullParameter(dictionary, "dictionary");
        AppDictionaryProvider.dictionary = dictionary;
    }

    public static final AppDictionaryProvider INSTANCE = new AppDictionaryProvider();
}
