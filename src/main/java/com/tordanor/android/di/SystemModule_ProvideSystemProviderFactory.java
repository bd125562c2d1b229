/*
 * Builds a new SystemProviderImpl on every get call from the application object held by the given
 * PushModule.
 */
package com.tordanor.android.di;

import com.tordanor.android.utils.SystemProviderImpl;

import javax.inject.Provider;

public final class SystemModule_ProvideSystemProviderFactory implements Provider {
    // Selects which provider variant this is; both build the same object
    public final int $r8$classId;
    public final PushModule module;

    public SystemModule_ProvideSystemProviderFactory(PushModule module, int classId) {
        this.$r8$classId = classId;
        this.module = module;
    }

    public final Object get() {
        // The class id does not change the result, and each call returns a fresh instance rather
        // than a shared one.
        switch (this.$r8$classId) {
            case 0:
                return new SystemProviderImpl(this.module.appTordanor);
            default:
                return new SystemProviderImpl(this.module.appTordanor);
        }
    }
}
