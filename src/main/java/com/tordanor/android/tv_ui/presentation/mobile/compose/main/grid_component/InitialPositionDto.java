/*
 * Value object for a starting grid position: a featured flag plus a category index and an item
 * index, with field-wise equals, hashCode and toString.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.main.grid_component;

public final class InitialPositionDto {
    public final boolean isFeatured;
    public final int selectedCategoryIndex;
    public final int selectedItemIndex;

    /**
     * No range checks are made, so negative or out-of-range indices are stored exactly as given.
     */
    public InitialPositionDto(boolean isFeatured, int selectedCategoryIndex, int selectedItemIndex) {
        this.isFeatured = isFeatured;
        this.selectedCategoryIndex = selectedCategoryIndex;
        this.selectedItemIndex = selectedItemIndex;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("InitialPositionDto(isFeatured=");
        builder.append(this.isFeatured);
        builder.append(", selectedCategoryIndex=");
        builder.append(this.selectedCategoryIndex);
        builder.append(", selectedItemIndex=");
        return builder.append(this.selectedItemIndex).append(")").toString();
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof InitialPositionDto)) {
            return false;
        }
        InitialPositionDto initialPositionDto = (InitialPositionDto) object;
        if (this.isFeatured != initialPositionDto.isFeatured) {
            return false;
        }
        if (this.selectedCategoryIndex != initialPositionDto.selectedCategoryIndex) {
            return false;
        }
        if (this.selectedItemIndex != initialPositionDto.selectedItemIndex) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int i;
        if (this.isFeatured) {
            i = 1231;
        } else {
            i = 1237;
        }
        // Computes ((flagHash*31) + category)*31 + item, where flagHash is 1231 for true and 1237
        // for false; for example true, category 2, item 5 gives (38161 + 2)*31 + 5 = 1183058.
        return this.selectedItemIndex + ((this.selectedCategoryIndex + (i * 31)) * 31);
    }
}
