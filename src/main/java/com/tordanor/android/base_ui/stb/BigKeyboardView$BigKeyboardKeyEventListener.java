/*
 * Declares an empty listener interface, the parameter type that BigKeyboardView.setListener
 * requires.
 */
package com.tordanor.android.base_ui.stb;

public interface BigKeyboardView$BigKeyboardKeyEventListener {
}
