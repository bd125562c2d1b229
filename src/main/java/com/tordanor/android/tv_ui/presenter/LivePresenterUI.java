/*
 * Marker interface with no members, implemented by LivePresenterImpl.
 */
package com.tordanor.android.tv_ui.presenter;

public interface LivePresenterUI {
}
