/*
 * Contract for Vod items: a BaseNameEntity that restates the int id and marks the name as
 * non-null.
 */
package com.tordanor.android.base_core.domain.movie;

import com.tordanor.android.base_core.domain.BaseNameEntity;

public abstract interface Vod extends BaseNameEntity {
    
    @Override
    public abstract int getId();
    
    @Override
    @org.jetbrains.annotations.NotNull()
    public abstract java.lang.String getName();
}
