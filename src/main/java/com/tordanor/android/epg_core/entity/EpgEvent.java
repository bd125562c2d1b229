/*
 * Defines the base of the guide's event hierarchy: every event carries an integer classId that
 * getNavItem switches on, returning null for most ids and throwing NotImplementedError for 3. The
 * two-argument constructor clamps the id into 0..4 before delegating to the one-argument one. The
 * three nested events all pass 0, so their getNavItem yields null. Each nested event is an
 * immutable value whose equals and hashCode cover its fields.
 */
package com.tordanor.android.epg_core.entity;

import com.tordanor.android.base_core.domain.tv_core.TvCategory;
import kotlin.jvm.internal.Intrinsics;
import com.tordanor.android.base_core.domain.tv_core.ChannelItem;
import java.util.List;

import com.tordanor.android.base_core.domain.BaseEvent;
import com.tordanor.android.base_core.domain.NavigationItems;

import kotlin.NotImplementedError;

public abstract class EpgEvent extends BaseEvent {
    /**
     * Public and not final, so it can be changed after construction, which changes what getNavItem
     * does.
     */
    public int classId;

    /**
     * Stores the id unchecked; only the two-argument constructor limits the range.
     */
    public EpgEvent(int classId) {
        super();
        this.classId = classId;
    }

    @Override
    public NavigationItems getNavItem() {
        switch (this.classId) {
            case 3:
                // Reaching this case throws, so callers must not ask an event built with id 3 for
                // its navigation item.
                throw new NotImplementedError("An operation is not implemented: Not yet implemented");
            default:
                return null;
        }
    }

    // Ids outside 1..4 fall back to 0; the second argument is not used.
    public EpgEvent(int classId, int marker) {
        // For example, (7, 1) stores 0 and (3, 0) stores 3.
        this(classId >= 1 && classId <= 4 ? classId : 0);
    }

    /**
     * Requests a reload for a new category and paging key; both must be non-null, as checked
     * through Intrinsics.
     */
    public static final class RefreshCategory extends EpgEvent {

        public final TvCategory newCategory;

        public final String pagingKey;

        public RefreshCategory(TvCategory newCategory, String pagingKey) {
            super(0, 0);
            Intrinsics.checkNotNullParameter(newCategory, "newCategory");
            Intrinsics.checkNotNullParameter(pagingKey, "pagingKey");
            this.newCategory = newCategory;
            this.pagingKey = pagingKey;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof RefreshCategory)) {
                return false;
            }
            RefreshCategory that = (RefreshCategory) other;
            if (!Intrinsics.areEqual(this.newCategory, that.newCategory)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.pagingKey, that.pagingKey)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // For example, a category hash of 2 and a key hash of 5 give 2 * 31 + 5 = 67.
            int result = this.newCategory.hashCode();
            result = (result * 31) + this.pagingKey.hashCode();
            return result;
        }
    }

    public static final class RefreshSelectedChannel extends EpgEvent {

        public final ChannelItem value;

        /**
         * The channel is not checked, so value may be null.
         */
        public RefreshSelectedChannel(ChannelItem channel) {
            super(0, 0);
            this.value = channel;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof RefreshSelectedChannel)) {
                return false;
            }
            RefreshSelectedChannel that = (RefreshSelectedChannel) other;
            if (!Intrinsics.areEqual(this.value, that.value)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Null hashes to 0, so an event with a null channel still hashes without throwing.
            return (this.value == null ? 0 : this.value.hashCode());
        }
    }

    public static final class StartEvent extends EpgEvent {

        public final List categories;

        public final String pagingKey;

        /**
         * Holds the starting category list and paging key, both required to be non-null.
         */
        public StartEvent(List categories, String pagingKey) {
            super(0, 0);
            Intrinsics.checkNotNullParameter(categories, "categories");
            Intrinsics.checkNotNullParameter(pagingKey, "pagingKey");
            this.categories = categories;
            this.pagingKey = pagingKey;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof StartEvent)) {
                return false;
            }
            StartEvent that = (StartEvent) other;
            if (!Intrinsics.areEqual(this.categories, that.categories)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.pagingKey, that.pagingKey)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = this.categories.hashCode();
            result = (result * 31) + this.pagingKey.hashCode();
            return result;
        }
    }
}
