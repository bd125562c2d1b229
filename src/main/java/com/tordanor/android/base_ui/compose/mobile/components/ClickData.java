/*
 * Value holder for the three click callbacks of a card. Favorite and trailer may be null, but play
 * is required. Equality, hashing and the string form all compare or print the three callbacks by
 * value, so two instances holding the same function objects are equal.
 */
package com.tordanor.android.base_ui.compose.mobile.components;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class ClickData {
    public final Function0 favoriteAction;
    public final Function0 trailerAction;
    public final Function0 playAction;

    public ClickData(Function0 favoriteAction, Function0 trailerAction, Function0 playAction) {
        // Only playAction is null-checked and throws here, so callers may leave out the favorite
        // and trailer actions.
        Intrinsics.checkNotNullParameter(playAction, "playAction");
        this.favoriteAction = favoriteAction;
        this.trailerAction = trailerAction;
        this.playAction = playAction;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ClickData)) {
            return false;
        }
        ClickData clickData = (ClickData) object;
        // Intrinsics.areEqual treats two nulls as equal, which lets instances without favorite or
        // trailer actions still match.
        if (!Intrinsics.areEqual(this.favoriteAction, clickData.favoriteAction) || !Intrinsics.areEqual(this.trailerAction, clickData.trailerAction) || !Intrinsics.areEqual(this.playAction, clickData.playAction)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Function0 favoriteAction = this.favoriteAction;
        int i = 0;
        int hashCode = (favoriteAction == null ? 0 : favoriteAction.hashCode()) * 31;
        Function0 trailerAction = this.trailerAction;
        if (trailerAction != null) {
            i = trailerAction.hashCode();
        }
        // Null callbacks count as 0 in the 31-based combination. With favorite and trailer both
        // null, the result is (0 + 0) * 31 + play, which is just playAction.hashCode().
        return this.playAction.hashCode() + ((hashCode + i) * 31);
    }

    @Override
    public final String toString() {
        return "ClickData(favoriteAction=" + this.favoriteAction + ", trailerAction=" + this.trailerAction + ", playAction=" + this.playAction + ')';
    }
}
