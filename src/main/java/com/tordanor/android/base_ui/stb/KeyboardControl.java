/*
 * Declares the KeyboardControl interface, which has no members.
 */
package com.tordanor.android.base_ui.stb;

public interface KeyboardControl {
}
