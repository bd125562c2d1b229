/*
 * Looks up a string by key, with optional format parameters.
 */
package com.tordanor.android.base_core.domain;

public interface DictionaryProvider {
    String getStringFromRes(String stringKey, String... params);
}
