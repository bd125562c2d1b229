/*
 * Wraps a single int id as a BaseIdEntity whose equality, hash and id getter depend only on that
 * id, so two categories with the same id are interchangeable as keys.
 */
package com.tordanor.android.live_events_ui.presentation.mobile.compose;

import com.tordanor.android.base_core.domain.BaseIdEntity;

public final class MobileLiveEventCategory implements BaseIdEntity {
    public final int id;

    public MobileLiveEventCategory(int id) {
        this.id = id;
    }

    @Override
    public final String toString() {
        return "MobileLiveEventCategory(id=" + id + ")";
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MobileLiveEventCategory)) {
            return false;
        }
        MobileLiveEventCategory category = (MobileLiveEventCategory) o;
        return id == category.id;
    }

    @Override
    public final int getId() {
        return id;
    }

    @Override
    public final int hashCode() {
        // The id itself is the hash, so id 7 hashes to 7, which matches equals comparing only the
        // id.
        return id;
    }
}
