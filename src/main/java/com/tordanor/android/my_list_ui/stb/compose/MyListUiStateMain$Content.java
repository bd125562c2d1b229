/*
 * A MyListUiStateMain subclass that holds the row list, the selected source type and a sub item.
 * Its equality, hashing and text form are all built from those three fields.
 */
package com.tordanor.android.my_list_ui.stb.compose;

import com.tordanor.android.base_core.domain.BaseNameEntity;
import com.tordanor.android.base_core.domain.SourceDataType;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MyListUiStateMain$Content extends MyListUiStateMain {

	public final List data;
	public final SourceDataType selectedType;
	public final BaseNameEntity subItem;

	public MyListUiStateMain$Content(List data, SourceDataType selectedType, BaseNameEntity subItem) {
		this.data = data;
		this.selectedType = selectedType;
		this.subItem = subItem;
	}

	/**
	 * Because the class is final, only another Content instance can match. Field pairs are
	 * compared with Intrinsics.areEqual, so two nulls count as equal.
	 */
	@Override
	public final boolean equals(Object other_) {
		if (this == other_) return true; if (!(other_ instanceof MyListUiStateMain$Content)) return false;
		return Intrinsics.areEqual(data, ((MyListUiStateMain$Content) other_).data) &&
				   Intrinsics.areEqual(selectedType, ((MyListUiStateMain$Content) other_).selectedType) &&
				   Intrinsics.areEqual(subItem, ((MyListUiStateMain$Content) other_).subItem);
	}

	/**
	 * Unlike the other two fields, data is dereferenced without a null check, so hashing needs a
	 * non-null list even though equals accepts a null one. With multiplier 31, field hashes 1, 2
	 * and 3 give 31*(31*1+2)+3 = 1026.
	 */
	@Override
	public final int hashCode() {
		int result = 0; result = 31 * result + data.hashCode(); result = 31 * result + (selectedType != null ? selectedType.hashCode() : 0); result = 31 * result + (subItem != null ? subItem.hashCode() : 0);
		return result;
	}

	@Override
	public final String toString() {
		return "Content(" +
				   "data=" + data +
				   ", selectedType=" + selectedType +
				   ", subItem=" + subItem +
				   ")";
	}
}
