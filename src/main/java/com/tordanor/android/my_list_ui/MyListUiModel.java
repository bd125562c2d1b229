/*
 * A value holder that pairs a list of row models with the selected source type and a sub item. Its
 * equality and hashing cover exactly those three fields, and each of them may be null.
 */
package com.tordanor.android.my_list_ui;

import com.tordanor.android.base_core.domain.BaseNameEntity;
import com.tordanor.android.base_core.domain.CommonRowsDataModel;
import com.tordanor.android.base_core.domain.SourceDataType;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MyListUiModel {

	public final List<CommonRowsDataModel> data;
	public final SourceDataType selectedType;
	public final BaseNameEntity subItem;

	public MyListUiModel(List<CommonRowsDataModel> data, SourceDataType selectedType, BaseNameEntity subItem) {
		this.data = data;
		this.selectedType = selectedType;
		this.subItem = subItem;
	}

	/**
	 * The two models are equal when each field pair passes Intrinsics.areEqual. That treats two
	 * nulls as equal and otherwise calls this model's field's equals.
	 */
	@Override
	public final boolean equals(Object other_) {
		if (this == other_) return true; if (!(other_ instanceof MyListUiModel)) return false;
		return Intrinsics.areEqual(data, ((MyListUiModel) other_).data) &&
				   Intrinsics.areEqual(selectedType, ((MyListUiModel) other_).selectedType) &&
				   Intrinsics.areEqual(subItem, ((MyListUiModel) other_).subItem);
	}

	/**
	 * Folds the three field hashes in declaration order with multiplier 31, using 0 for a null
	 * field. For example, field hashes 1, 2 and 3 give 31*(31*1+2)+3 = 1026, and three nulls give
	 * 0.
	 */
	@Override
	public final int hashCode() {
		int result = 0; result = 31 * result + (data != null ? data.hashCode() : 0); result = 31 * result + (selectedType != null ? selectedType.hashCode() : 0); result = 31 * result + (subItem != null ? subItem.hashCode() : 0);
		return result;
	}

	@Override
	public final String toString() {
		return "MyListUiModel(" +
				   "data=" + data +
				   ", selectedType=" + selectedType +
				   ", subItem=" + subItem +
				   ")";
	}
}
