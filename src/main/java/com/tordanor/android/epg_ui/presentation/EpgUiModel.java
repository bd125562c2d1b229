/*
 * Bundles what the guide screen model needs: the core EpgState, the chosen channel and category, a
 * paging source with its key, the category list and a flag for whether the first page has arrived.
 * Only state, selectedCategory and sourceKey are null-checked; the rest may be null. equals
 * compares the whole state, while hashCode casts the state to EpgState.Main and reads only its
 * type.
 */
package com.tordanor.android.epg_ui.presentation;

import com.tordanor.android.base_core.domain.tv_core.ChannelItem;
import com.tordanor.android.base_core.domain.tv_core.TvCategory;
import com.tordanor.android.base_core.paging.PagingSource;
import com.tordanor.android.epg_core.EpgState;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.collections.immutable.PersistentList;


public final class EpgUiModel {

    public final EpgState state;

    public final ChannelItem selectedChannel;

    public final TvCategory selectedCategory;

    public final PagingSource sourceItems;

    public final String sourceKey;

    public final PersistentList categories;

    /**
     * Boolean flag carried unchanged into equals, hashCode and toString; this class never sets it
     * after construction.
     */
    public final boolean isFirstPagingWasCome;

    public EpgUiModel(EpgState state, ChannelItem selectedChannel, TvCategory selectedCategory, PagingSource sourceItems, String sourceKey, PersistentList categories, boolean isFirstPagingWasCome) {
        super();
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(selectedCategory, "selectedCategory");
        Intrinsics.checkNotNullParameter(sourceKey, "sourceKey");
        this.state = state;
        this.selectedChannel = selectedChannel;
        this.selectedCategory = selectedCategory;
        this.sourceItems = sourceItems;
        this.sourceKey = sourceKey;
        this.categories = categories;
        this.isFirstPagingWasCome = isFirstPagingWasCome;
    }

    @Override
    public int hashCode() {
        // The cast requires state to be an EpgState.Main; any other EpgState makes hashCode throw
        // ClassCastException, and only getType() of the state feeds the hash.
        int result = ((EpgState.Main) this.state).getType().hashCode();
        result = (result * 31) + (this.selectedChannel == null ? 0 : this.selectedChannel.hashCode());
        result = (result * 31) + this.selectedCategory.hashCode();
        result = (result * 31) + (this.sourceItems == null ? 0 : this.sourceItems.hashCode());
        // The key and then the nullable category list enter in that order, with the list hashing
        // to 0 when null.
        result = (((result * 31) + this.sourceKey.hashCode()) * 31) + (this.categories == null ? 0 : this.categories.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        result = (result * 31) + (this.isFirstPagingWasCome ? 1231 : 1237);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("EpgUiModel(state=").append(this.state).append(", ");
        builder.append("selectedChannel=").append(this.selectedChannel).append(", ");
        builder.append("selectedCategory=").append(this.selectedCategory).append(", ");
        builder.append("sourceItems=").append(this.sourceItems).append(", ");
        builder.append("sourceKey=").append(this.sourceKey).append(", ");
        builder.append("categories=").append(this.categories).append(", ");
        builder.append("isFirstPagingWasCome=").append(this.isFirstPagingWasCome);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EpgUiModel)) {
            return false;
        }
        EpgUiModel that = (EpgUiModel) other;
        // The full state is compared here, not just its type as in hashCode, so equal models still
        // hash alike as long as equal states report equal types.
        if (!Intrinsics.areEqual(this.state, that.state)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedChannel, that.selectedChannel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedCategory, that.selectedCategory)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sourceItems, that.sourceItems)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sourceKey, that.sourceKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.categories, that.categories)) {
            return false;
        }
        // The flag is compared last; a model whose first page has not arrived never equals one
        // whose page has.
        if (this.isFirstPagingWasCome != that.isFirstPagingWasCome) {
            return false;
        }
        return true;
    }
}
