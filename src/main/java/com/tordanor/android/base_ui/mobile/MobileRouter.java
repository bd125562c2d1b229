/*
 * Empty marker interface that declares no members of its own.
 */
package com.tordanor.android.base_ui.mobile;

public interface MobileRouter {
}
