package com.tordanor.android.vod_core.tv_show.entity;

import com.tordanor.android.base_core.domain.BaseEvent;
import com.tordanor.android.base_core.domain.NavigationItems;

public abstract class TvShowEvent extends BaseEvent {

    @Override
    public final NavigationItems getNavItem() {
        return null;
    }
}
