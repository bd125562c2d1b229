/*
 * Wraps an Observer so that a value reaches it only while the pending flag is set; SingleLiveData
 * raises the flag before each setValue, and onChanged clears it when it forwards a value.
 */
package com.tordanor.android.base_ui;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class SingleLiveData$ObserverWrapper implements Observer {
    public boolean pending;
    public final Observer observer;

    public SingleLiveData$ObserverWrapper(Observer observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        this.observer = observer;
    }

    @Override
    public final void onChanged(Object value) {
        if (this.pending) {
            this.pending = false;
            this.observer.onChanged(value);
        }
    }
}
