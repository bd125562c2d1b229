/*
 * Declares an empty interface with no methods, usable only as a type.
 */
package com.tordanor.media_ui.presentation;

public interface MediaPlayerControlsListener {
}
