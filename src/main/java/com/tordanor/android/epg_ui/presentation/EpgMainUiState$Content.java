/*
 * Holds the content state of the main guide screen: a paging source, the selected category, the
 * data type, the selected channel and the category list. The category, type and list are required
 * at construction, while source and selected item may be null. equals, hashCode and toString
 * handle those two nulls explicitly, so a state without a source still compares and prints.
 */
package com.tordanor.android.epg_ui.presentation;

import com.tordanor.android.base_core.domain.SourceDataType;
import com.tordanor.android.base_core.domain.tv_core.ChannelItem;
import com.tordanor.android.base_core.domain.tv_core.TvCategory;
import com.tordanor.android.base_core.paging.PagingSource;

import java.util.Objects;

import kotlinx.collections.immutable.PersistentList;

public final class EpgMainUiState$Content extends EpgMainUiState {

    public final PagingSource source;

    public final TvCategory selectedCategory;

    public final SourceDataType type;

    public final ChannelItem selectedItem;

    public final PersistentList categories;

    public EpgMainUiState$Content(PagingSource source, TvCategory selectedCategory, SourceDataType type, ChannelItem selectedItem, PersistentList categories) {
        super();
        // Objects.requireNonNull throws NullPointerException with the field name as its message,
        // before any field is set.
        Objects.requireNonNull(selectedCategory, "selectedCategory");
        Objects.requireNonNull(type, "type");
        Objects.requireNonNull(categories, "categories");
        this.source = source;
        this.selectedCategory = selectedCategory;
        this.type = type;
        this.selectedItem = selectedItem;
        this.categories = categories;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EpgMainUiState$Content)) {
            return false;
        }
        EpgMainUiState$Content that = (EpgMainUiState$Content) other;
        // Objects.equals is null-safe, so two states with null sources count as equal here.
        if (!Objects.equals(this.source, that.source)) {
            return false;
        }
        if (!Objects.equals(this.selectedCategory, that.selectedCategory)) {
            return false;
        }
        if (!Objects.equals(this.type, that.type)) {
            return false;
        }
        if (!Objects.equals(this.selectedItem, that.selectedItem)) {
            return false;
        }
        if (!Objects.equals(this.categories, that.categories)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Worked example: null source, category hash 1, type hash 2, null item and list hash 4
        // give (0*31+1)*31+2 = 33, then 33*31 = 1023, then 1023*31+4 = 31717.
        int result = (this.source == null ? 0 : this.source.hashCode());
        result = (((result * 31) + this.selectedCategory.hashCode()) * 31) + this.type.hashCode();
        result = (result * 31) + (this.selectedItem == null ? 0 : this.selectedItem.hashCode());
        result = (result * 31) + this.categories.hashCode();
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Output looks like Content(source=null, selectedCategory=..., ...), with null fields
        // printed as null.
        builder.append("Content(source=").append(this.source).append(", ");
        builder.append("selectedCategory=").append(this.selectedCategory).append(", ");
        builder.append("type=").append(this.type).append(", ");
        builder.append("selectedItem=").append(this.selectedItem).append(", ");
        builder.append("categories=").append(this.categories);
        builder.append(')');
        return builder.toString();
    }
}
