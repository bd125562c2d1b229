package com.tordanor.media_ui.players;

import com.tordanor.android.base_core.domain.DrmPersistentLicense;

/**
 * Key set id store passed with the license URLs to MediaView.useDrmScheme: stored licences by key id.
 */
public interface DrmKeySetIdStorage {
    DrmPersistentLicense getDrmLicense(String keyId);

    void insertDrmLicense(DrmPersistentLicense license);
}
