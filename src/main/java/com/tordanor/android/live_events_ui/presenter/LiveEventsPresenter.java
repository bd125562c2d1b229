/*
 * Declares an empty presenter interface with no methods for implementations to supply.
 */
package com.tordanor.android.live_events_ui.presenter;

public interface LiveEventsPresenter {
}
