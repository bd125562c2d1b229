/*
 * A ViewModel that also serves as a lifecycle observer once it is registered on a LifecycleOwner.
 * The owner's create event runs the subclass's onCreateLogic, and its stop event is forwarded to
 * the overridable no-argument onStop. The destroy event removes this observer from the owner's
 * lifecycle, so no later events arrive.
 */
package com.tordanor.android.base_ui.stb.base_controls;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

public abstract class StbBaseViewModel extends ViewModel implements DefaultLifecycleObserver {
    public boolean isAlreadyCreateLogicDone;

    public abstract void onCreateLogic();

    @Override
    public final void onResume(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    @Override
    public void onPause(LifecycleOwner owner) {
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        onStop();
    }

    public void onStop() {
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        onCreateLogic();
    }
}
