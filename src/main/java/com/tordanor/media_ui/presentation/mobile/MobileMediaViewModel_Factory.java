/*
 * Builds a new MobileMediaViewModel on each get() call from whatever the injected presenter
 * provider returns.
 */
package com.tordanor.media_ui.presentation.mobile;

import com.tordanor.media_core.MediaDomain_Factory;
import com.tordanor.media_ui.presenter.MediaPresenterImpl;

import javax.inject.Provider;

public final class MobileMediaViewModel_Factory implements Provider {
    public final Provider mediaPresenterProvider;

    public MobileMediaViewModel_Factory(MediaDomain_Factory mediaPresenterProvider) {
        this.mediaPresenterProvider = mediaPresenterProvider;
    }

    @Override
    public final Object get() {
        // The provider's result must be a MediaPresenterImpl, or this cast throws
        // ClassCastException.
        return new MobileMediaViewModel((MediaPresenterImpl) this.mediaPresenterProvider.get());
    }
}
