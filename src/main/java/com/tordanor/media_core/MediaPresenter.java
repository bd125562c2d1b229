package com.tordanor.media_core;

/**
 * Declares no members; MediaDomain holds one in a mutable field.
 */
public interface MediaPresenter {
}
