/*
 * Declares a selected-item existence check and two argument-free operations.
 */
package com.tordanor.media_ui.presentation;

public interface FeatureDataProvider {

    boolean isSelectItemExist();

    void getMediaTitle();

    void getItemId();
}
