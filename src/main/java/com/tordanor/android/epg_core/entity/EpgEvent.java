package com.tordanor.android.epg_core.entity;

import com.tordanor.android.base_core.domain.BaseEvent;
import com.tordanor.android.base_core.domain.NavigationItems;

import kotlin.NotImplementedError;

/**
 * classId is public and non-final, so getNavItem follows its current value.
 */
public abstract class EpgEvent extends BaseEvent {
    public int classId;

    public EpgEvent(int classId) {
        super();
        this.classId = classId;
    }

    @Override
    public NavigationItems getNavItem() {
        // Only id 3 throws; every other id, including 0, returns null.
        switch (this.classId) {
            case 3:
                throw new NotImplementedError("An operation is not implemented: Not yet implemented");
            default:
                return null;
        }
    }

    // Ids outside 1..4 fall back to 0; the second argument is not used.
    public EpgEvent(int classId, int marker) {
        this(classId >= 1 && classId <= 4 ? classId : 0);
    }
}
