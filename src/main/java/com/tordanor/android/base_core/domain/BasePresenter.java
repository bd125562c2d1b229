/*
 * Presenter contract with a single method that receives an Event to refresh on.
 */
package com.tordanor.android.base_core.domain;

public interface BasePresenter {
    void refreshEvent(Event event);
}
