/*
 * Dependency-injection provider for ChannelModel: create returns one shared factory, held by the
 * nested holder class and built on its first use, while get and newInstance build a new
 * ChannelModel on every call.
 */
package com.tordanor.android.base_core.domain.tv_core;

import javax.inject.Provider;

public final class ChannelModel_Factory implements Provider {

    public static final class InstanceHolder {
        private static final ChannelModel_Factory INSTANCE = new ChannelModel_Factory();

        private InstanceHolder() {
        }
    }

    @Override
    public ChannelModel get() {
        return newInstance();
    }

    public static ChannelModel_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ChannelModel newInstance() {
        return new ChannelModel();
    }
}
