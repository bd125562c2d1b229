/*
 * Empty marker interface that declares no members.
 */
package com.tordanor.android.base_core.domain;

public interface BaseSeeAll {
}
