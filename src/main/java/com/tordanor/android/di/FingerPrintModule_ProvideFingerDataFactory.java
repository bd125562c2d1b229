/*
 * Provides a fingerprint object chosen by the class id given at construction: 0 yields a new
 * FingerPrintCommonEngine on each call, any other value a new FingerPrintManager.
 */
package com.tordanor.android.di;



import com.tordanor.android.base_core.domain.finger_print.FingerPrintManager;
import com.tordanor.android.base_ui.FingerPrintCommonEngine;

import javax.inject.Provider;

public final class FingerPrintModule_ProvideFingerDataFactory implements Provider {
    // Selects which object this provider returns
    public final int $r8$classId;
    public final ObserverModule module;

    public FingerPrintModule_ProvideFingerDataFactory(ObserverModule module, int classId) {
        this.$r8$classId = classId;
        this.module = module;
    }

    public final Object get() {
        switch (this.$r8$classId) {
            case 0:
                // Calling getClass on the module only makes get throw a NullPointerException when
                // the module is null; the module supplies nothing else.
                this.module.getClass();
                return new FingerPrintCommonEngine();
            default:
                this.module.getClass();
                return new FingerPrintManager();
        }
    }
}
