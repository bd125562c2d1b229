/*
 * Value holder describing a default dialog: click callbacks, title and message resource ids, and
 * button label resource ids. Only the title comes from the constructor; both callbacks, the
 * message and the cancel label are fixed at null, and the OK label is fixed to one string
 * resource. Equality, hashing and text cover all six fields.
 */
package com.tordanor.android.base_ui.compose.stb.popups;

import com.thundernettvgo.android.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class StbDefaultDialogDto {
    /**
     * Both callbacks are always null in this class, so equality never depends on lambda identity.
     */
    public final Function0 clickYes = null;
    public final Function0 clickCancel = null;
    public final Integer title;
    public final Integer message = null;
    public final int btnOkString = R.string.stb_custom_dialog_ok;
    public final Integer btnCancelString = null;

    public StbDefaultDialogDto(Integer title) {
        this.title = title;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StbDefaultDialogDto)) {
            return false;
        }
        StbDefaultDialogDto stbDefaultDialogDto = (StbDefaultDialogDto) other;
        // Since every field but title is fixed, two instances are equal exactly when their titles
        // are equal or both null.
        return Intrinsics.areEqual(this.clickYes, stbDefaultDialogDto.clickYes) && Intrinsics.areEqual(this.clickCancel, stbDefaultDialogDto.clickCancel) && Intrinsics.areEqual(this.title, stbDefaultDialogDto.title) && Intrinsics.areEqual(this.message, stbDefaultDialogDto.message) && this.btnOkString == stbDefaultDialogDto.btnOkString && Intrinsics.areEqual(this.btnCancelString, stbDefaultDialogDto.btnCancelString);
    }

    public final int hashCode() {
        int hashCode;
        Function0 clickYes = this.clickYes;
        int hashCode2 = clickYes == null ? 0 : clickYes.hashCode();
        Function0 clickCancel = this.clickCancel;
        int m = (clickCancel == null ? 0 : clickCancel.hashCode()) + (hashCode2 * 31);
        Integer title = this.title;
        int hashCode3 = (title == null ? 0 : title.hashCode()) + (m * 31);
        Integer message = this.message;
        // The fold is ((((clickYes*31 + clickCancel)*31 + title)*31 + message)*31 +
        // btnOkString)*31 + btnCancelString, with null counted as 0. Since only title is ever set,
        // this works out to title * 29791 + btnOkString * 31, using Integer's own value as its
        // hash.
        int m2 = (((message == null ? 0 : message.hashCode()) + (hashCode3 * 31)) * 31 + this.btnOkString) * 31;
        Integer btnCancelString = this.btnCancelString;
        if (btnCancelString == null) {
            hashCode = 0;
        } else {
            hashCode = btnCancelString.hashCode();
        }
        return m2 + hashCode;
    }

    public final String toString() {
        return "StbDefaultDialogDto(clickYes=" + this.clickYes + ", clickCancel=" + this.clickCancel + ", title=" + this.title + ", message=" + this.message + ", btnOkString=" + this.btnOkString + ", btnCancelString=" + this.btnCancelString + ")";
    }
}
