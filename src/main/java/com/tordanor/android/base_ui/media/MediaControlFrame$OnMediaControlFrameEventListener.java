/*
 * Marker type for media control frame event listeners; it declares no methods.
 */
package com.tordanor.android.base_ui.media;

public interface MediaControlFrame$OnMediaControlFrameEventListener {

}
