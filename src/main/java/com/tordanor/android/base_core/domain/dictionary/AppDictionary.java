/*
 * Resolves a string caption to text, filling in any format arguments supplied.
 */
package com.tordanor.android.base_core.domain.dictionary;

public interface AppDictionary {
    public String getStringFromRes(String caption, String... formatArgs);
}
