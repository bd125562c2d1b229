/*
 * Marker interface for the catchup presenter's UI-facing contract, with no members.
 */
package com.tordanor.android.catchup_ui.presenter;

public interface CatchupPresenterUI {
}
