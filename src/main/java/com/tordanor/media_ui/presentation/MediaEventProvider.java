/*
 * Declares four argument-free player operations: URL request, next, previous, position update.
 */
package com.tordanor.media_ui.presentation;

public interface MediaEventProvider {

    void requestUrl();

    void moveToNext();

    void moveToPrevious();

    void updatePlayingPositionEvent();
}
