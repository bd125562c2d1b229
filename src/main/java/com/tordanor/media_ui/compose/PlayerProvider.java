/*
 * Empty marker interface that declares no methods for implementers.
 */
package com.tordanor.media_ui.compose;

public interface PlayerProvider {}
