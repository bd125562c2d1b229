/*
 * Wraps each registered observer in an ObserverWrapper kept in a shared set. Each setValue raises
 * every wrapper's pending flag before MediatorLiveData dispatches the value, so each wrapper
 * forwards one value and drops repeats until the next setValue. When the set is empty, setValue
 * records globalPending instead, and observe copies that flag into the new wrapper. removeObserver
 * accepts either a wrapper or the observer it wraps.
 */
package com.tordanor.android.base_ui;

import java.util.Iterator;
import androidx.collection.ArraySet;
import kotlin.jvm.internal.TypeIntrinsics;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;



// LiveData that delivers each value to every observer at most once.
public final class SingleLiveData extends MediatorLiveData {
    // Set when a value arrives while nobody observes, so the next lifecycle observer still receives it.
    public boolean globalPending;
    /**
     * Holds the wrappers, not the caller's observers, which is why removeObserver has to search by
     * the wrapped observer.
     */
    public final ArraySet observers = new ArraySet(0);

    @Override
    public final void observe(LifecycleOwner owner, Observer observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        SingleLiveData$ObserverWrapper wrapper = new SingleLiveData$ObserverWrapper(observer);
        wrapper.pending = globalPending;
        observers.add(wrapper);
        super.observe(owner, wrapper);
    }

    @Override
    public final void observeForever(Observer observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        SingleLiveData$ObserverWrapper wrapper = new SingleLiveData$ObserverWrapper(observer);
        observers.add(wrapper);
        super.observeForever(wrapper);
    }

    @Override
    public final void removeObserver(Observer observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        // Succeeds directly when the argument is itself a wrapper from this set.
        if (TypeIntrinsics.asMutableCollection(observers).remove(observer)) {
            super.removeObserver(observer);
            return;
        }
        // The caller may pass the original observer, so look up its wrapper.
        ArraySet wrappers = observers;
        wrappers.getClass();
        Iterator iterator = wrappers.iterator();
        while (true) {
            if (iterator.hasNext()) {
                SingleLiveData$ObserverWrapper wrapper = (SingleLiveData$ObserverWrapper) iterator.next();
                if (Intrinsics.areEqual(wrapper.observer, observer)) {
                    // Removing from the set before unregistering keeps the set matched to the
                    // observers LiveData dispatches to.
                    iterator.remove();
                    super.removeObserver(wrapper);
                    return;
                }
            } else {
                return;
            }
        }
    }

    @Override
    public final void setValue(Object value) {
        ArraySet wrappers = observers;
        // Example: with no observers, setValue("a") sets globalPending, and a later observe gets a
        // wrapper that is already pending, so it still receives "a" once; globalPending stays true
        // until a setValue arrives while observers are registered.
        if (wrappers.isEmpty()) {
            globalPending = true;
        } else {
            globalPending = false;
            Iterator iterator = wrappers.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                ((SingleLiveData$ObserverWrapper) iterator.next()).pending = true;
            }
        }
        // The flags are set before this call because the superclass dispatches inside it, and a
        // wrapper whose flag is still false would drop the value.
        super.setValue(value);
    }
}
