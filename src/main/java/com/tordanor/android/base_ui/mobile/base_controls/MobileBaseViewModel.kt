/*
 * Base view model that also observes a lifecycle: create is forwarded to onCreateLogic and stop to
 * an overridable onStop. defineCreate uses isAlreadyCreateLogicDone so its block runs only while
 * that flag is still false.
 */
package com.tordanor.android.base_ui.mobile.base_controls

import androidx.annotation.CallSuper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancelChildren

abstract class MobileBaseViewModel : ViewModel(),
    DefaultLifecycleObserver {
    var isAlreadyCreateLogicDone = false
    open fun setStubStrategy() {}
    @CallSuper
    override fun onStart(owner: LifecycleOwner) {}
    @CallSuper
    final override fun onResume(owner: LifecycleOwner) {}
    @CallSuper
    override fun onPause(owner: LifecycleOwner) {}
    @CallSuper
    final override fun onCreate(owner: LifecycleOwner) {
        onCreateLogic()
    }
    open fun onCreateLogic() {}

    /** Runs block on the first create only. */
    fun defineCreate(block: () -> Unit) {
        if (isAlreadyCreateLogicDone) return
        isAlreadyCreateLogicDone = true
        block()
    }
    open fun onStop() {
    }

    override fun onStop(owner: LifecycleOwner) {
        onStop()
    }

    final override fun onDestroy(owner: LifecycleOwner) {
        // Unregisters on destroy, so the owner stops calling this observer.
        owner.lifecycle.removeObserver(this)
    }

    @CallSuper
    override fun onCleared() {
        setStubStrategy()
        // Cancels the running child jobs of viewModelScope, after setStubStrategy has run.
        viewModelScope.coroutineContext.cancelChildren()
    }
}
