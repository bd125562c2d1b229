/*
 * An immutable pair of lists holding TV channels and their channel-to-category membership pairs,
 * with value-style equality, hashing and text form. Only the membership list is null-checked when
 * the object is built.
 */
package com.tordanor.android.repository.tv;

import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TvChannelsDTO {
    public final List<BaseChannel> channels;
    public final List<ChannelAndCategoryIdsDTO> channelAndCategoryIdsDTOList;

    public TvChannelsDTO(List<BaseChannel> channels, List<ChannelAndCategoryIdsDTO> channelAndCategoryIdsDTOList) {
        Intrinsics.checkNotNullParameter(channelAndCategoryIdsDTOList, "channelAndCategoryIdsDTOList");
        this.channels = channels;
        this.channelAndCategoryIdsDTOList = channelAndCategoryIdsDTOList;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TvChannelsDTO)) {
            return false;
        }
        TvChannelsDTO tvChannelsDTO = (TvChannelsDTO) other;
        // Both lists are compared with `List.equals` through the null-safe `areEqual`.
        // `ChannelAndCategoryIdsDTO` does not override equals, so membership entries match only
        // when they are the very same objects.
        if (!Intrinsics.areEqual(this.channels, tvChannelsDTO.channels) || !Intrinsics.areEqual(this.channelAndCategoryIdsDTOList, tvChannelsDTO.channelAndCategoryIdsDTOList)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The result is 31 times the channels hash plus the membership hash. For example, list
        // hashes 1 and 2 give 31 + 2 = 33.
        return this.channelAndCategoryIdsDTOList.hashCode() + (this.channels.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "TvChannelsDTO(channels=" + this.channels + ", channelAndCategoryIdsDTOList=" + this.channelAndCategoryIdsDTOList + ")";
    }

    /** One channel's membership in one category (category 0 holds every channel). */
    public static final class ChannelAndCategoryIdsDTO {
        public final int categoryId;
        public final int channelId;

        public ChannelAndCategoryIdsDTO(int categoryId, int channelId) {
            this.categoryId = categoryId;
            this.channelId = channelId;
        }
    }
}
