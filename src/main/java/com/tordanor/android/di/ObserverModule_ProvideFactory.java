/*
 * Builds a fresh dependency inside get() from an integer binding index, so one Provider class
 * serves several bindings. The module object is read only for indexes 3 and 4, and for those it
 * must be a PushModule.
 */
package com.tordanor.android.di;

import com.tordanor.android.base_core.domain.udp.UdpManager;
import com.tordanor.android.base_ui.AnnouncementsProcessing;
import com.tordanor.android.base_ui.ErrorProcessing;
import com.tordanor.android.push.PushProviderImpl;
import com.tordanor.android.trueid.TrueIdSsoStandIn;
import com.tordanor.media_core.MarlinProvider;

import javax.inject.Provider;

/**
 * One provider class for the module bindings, chosen by index: announcement 1, error observer 2,
 * merlin 3, push 4, trueIdLogin 5, fingerPrint (the UDP manager) 6. Each get() builds a new object.
 */
public final class ObserverModule_ProvideFactory implements Provider {
    public final Object module;
    public final int classId;

    public ObserverModule_ProvideFactory(Object module, int classId) {
        this.module = module;
        this.classId = classId;
    }

    @Override
    public Object get() {
        switch (classId) {
            case 1:
                return new AnnouncementsProcessing();
            case 2:
                return new ErrorProcessing();
            case 3:
                // The cast throws ClassCastException if the module handed to the constructor is
                // not a PushModule.
                return new MarlinProvider(((PushModule) module).appTordanor);
            case 4: {
                PushProviderImpl pushProvider = new PushProviderImpl();
                // The application is assigned after construction, so the provider exists without
                // it until this line runs.
                pushProvider.appTordanor = ((PushModule) module).appTordanor;
                return pushProvider;
            }
            case 5:
                return new TrueIdSsoStandIn();
            // Any index outside 1 to 5, not only 6, lands here and yields a UdpManager.
            default:
                return new UdpManager();
        }
    }
}
