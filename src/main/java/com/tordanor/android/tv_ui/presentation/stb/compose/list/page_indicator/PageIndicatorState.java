/*
 * Immutable value holder describing a page indicator. It records the current page, which dot is
 * selected out of how many dots, whether pages exist before and after, an optional previous page,
 * and flags for a single page and a consumed result. Equality and hashing cover all eight fields,
 * so two states built from the same values compare equal.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose.list.page_indicator;

import kotlin.jvm.internal.Intrinsics;

public final class PageIndicatorState {
    /**
     * Nullable: null means no previous page is recorded, and equals and hashCode handle that case
     * explicitly, with null hashing to 0.
     */
    public final Integer prevPage;
    public final boolean hasNext;
    public final boolean hasPrev;
    public final int dotsCount;
    public final int selectedDotNumber;
    public final int currentPage;
    public final boolean isResultConsumed;

    public final boolean isSinglePage;

    public PageIndicatorState(int currentPage, int selectedDotNumber, int dotsCount, boolean hasNext,
                              boolean hasPrev, boolean isResultConsumed, Integer prevPage, boolean isSinglePage) {
        this.currentPage = currentPage;
        this.selectedDotNumber = selectedDotNumber;
        this.dotsCount = dotsCount;
        this.hasNext = hasNext;
        this.hasPrev = hasPrev;
        this.isResultConsumed = isResultConsumed;
        this.prevPage = prevPage;
        this.isSinglePage = isSinglePage;
    }


    public String toString() {
        return "PageIndicatorState(currentPage=" + this.currentPage + ", selectedDotNumber=" + this.selectedDotNumber + ", dotsCount=" + this.dotsCount + ", hasNext=" + this.hasNext + ", hasPrev=" + this.hasPrev + ", isResultConsumed=" + this.isResultConsumed + ", prevPage=" + this.prevPage + ", isSinglePage=" + this.isSinglePage + ')';
    }

    public int hashCode() {
        // Folds every field used by equals into the hash with the usual multiplier of 31, wrapping
        // silently on overflow. Booleans contribute 1231 for true and 1237 for false, matching
        // Boolean.hashCode. The intermediate locals only split one long expression.
        int result = ((((((this.currentPage * 31) + this.selectedDotNumber) * 31) + this.dotsCount) * 31) + (this.hasNext ? 1231 : 1237)) * 31;
        int withHasPrev = (result + (this.hasPrev ? 1231 : 1237)) * 31;
        int withConsumed = (withHasPrev + (this.isResultConsumed ? 1231 : 1237)) * 31;
        Integer page = this.prevPage;
        int result2 = (withConsumed + (page == null ? 0 : page.hashCode())) * 31;
        return result2 + (this.isSinglePage ? 1231 : 1237);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PageIndicatorState)) {
            return false;
        }
        PageIndicatorState pageIndicatorState = (PageIndicatorState) other;
        if (this.currentPage != pageIndicatorState.currentPage) {
            return false;
        }
        if (this.selectedDotNumber != pageIndicatorState.selectedDotNumber) {
            return false;
        }
        if (this.dotsCount != pageIndicatorState.dotsCount) {
            return false;
        }
        if (this.hasNext != pageIndicatorState.hasNext) {
            return false;
        }
        if (this.hasPrev != pageIndicatorState.hasPrev) {
            return false;
        }
        if (this.isResultConsumed != pageIndicatorState.isResultConsumed) {
            return false;
        }
        // prevPage is a boxed Integer, so areEqual compares it by value rather than by reference,
        // and two nulls count as equal.
        return Intrinsics.areEqual((Object) this.prevPage, (Object) pageIndicatorState.prevPage) && this.isSinglePage == pageIndicatorState.isSinglePage;
    }
}
