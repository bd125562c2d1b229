/*
 * Immutable value holder for the three banner buttons: favorite, play and details. It bundles each
 * button's click handler, each button's focus values, and a map of focus values keyed by integer
 * id. equals, hashCode and toString are value-based over all seven fields, compared and folded in
 * declaration order. The three handlers may be null, but the three focus-value fields and the map
 * must not be, because hashCode calls hashCode on them without a null guard.
 */
package com.tordanor.android.mainscreen_ui.presentation.atb.compose.rows.banners;

import com.tordanor.android.base_core.domain.Action;
import com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake.FocusItemValues;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class StbBannerButtonsParamsDto {

    /**
     * Kotlin no-argument function run for the favorite button; it may be null, since hashCode
     * treats a null here as 0.
     */
    public final Function0 favoriteClick;
    public final Action playClick;
    public final Action detailsClick;
    public final FocusItemValues favFocusValues;
    public final FocusItemValues playFocusValues;
    public final FocusItemValues detailsFocusValues;
    /**
     * The constructor only accepts a LinkedHashMap, so iteration follows insertion order even
     * though the field is typed as a plain Map.
     */
    public final Map<Integer, FocusItemValues> idsMap;

    /**
     * Stores every reference as given, with no null checks or copying, so later changes to the
     * caller's map show through this object.
     */
    public StbBannerButtonsParamsDto(Function0 favoriteClick, Action playClick, Action detailsClick, FocusItemValues favFocusValues, FocusItemValues playFocusValues, FocusItemValues detailsFocusValues, LinkedHashMap<Integer, FocusItemValues> idsMap) {
        this.favoriteClick = favoriteClick;
        this.playClick = playClick;
        this.detailsClick = detailsClick;
        this.favFocusValues = favFocusValues;
        this.playFocusValues = playFocusValues;
        this.detailsFocusValues = detailsFocusValues;
        this.idsMap = idsMap;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StbBannerButtonsParamsDto)) {
            return false;
        }
        StbBannerButtonsParamsDto stbBannerButtonsParamsDto = (StbBannerButtonsParamsDto) obj;
        // Intrinsics.areEqual is null-safe: two nulls compare equal, and otherwise it falls back
        // to equals on the first operand.
        if (!Intrinsics.areEqual(this.favoriteClick, stbBannerButtonsParamsDto.favoriteClick)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.playClick, stbBannerButtonsParamsDto.playClick)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.detailsClick, stbBannerButtonsParamsDto.detailsClick)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.favFocusValues, stbBannerButtonsParamsDto.favFocusValues)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.playFocusValues, stbBannerButtonsParamsDto.playFocusValues)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.detailsFocusValues, stbBannerButtonsParamsDto.detailsFocusValues)) {
            return false;
        }
        return Intrinsics.areEqual(this.idsMap, stbBannerButtonsParamsDto.idsMap);
    }

    /**
     * Folds the fields as h = h*31 + fieldHash, starting from favoriteClick and ending with
     * idsMap. Null handlers contribute 0 and int overflow wraps silently. For example, if every
     * field hashes to 0 except idsMap at 5, the result is 5.
     */
    public final int hashCode() {
        Function0 function0 = this.favoriteClick;
        int hashCode = (function0 == null ? 0 : function0.hashCode()) * 31;
        Action action = this.playClick;
        int hashCode2 = (hashCode + (action == null ? 0 : action.hashCode())) * 31;
        Action action2 = this.detailsClick;
        return this.idsMap.hashCode() + ((this.detailsFocusValues.hashCode() + ((this.playFocusValues.hashCode() + ((this.favFocusValues.hashCode() + ((hashCode2 + (action2 != null ? action2.hashCode() : 0)) * 31)) * 31)) * 31)) * 31);
    }

    public final String toString() {
        return "StbBannerButtonsParamsDto(favoriteClick=" + this.favoriteClick + ", playClick=" + this.playClick + ", detailsClick=" + this.detailsClick + ", favFocusValues=" + this.favFocusValues + ", playFocusValues=" + this.playFocusValues + ", detailsFocusValues=" + this.detailsFocusValues + ", idsMap=" + this.idsMap + ")";
    }
}
