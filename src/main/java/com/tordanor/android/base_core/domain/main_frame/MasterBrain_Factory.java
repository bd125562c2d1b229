/*
 * Dependency-injection provider for MasterBrain, which needs no dependencies.
 */
package com.tordanor.android.base_core.domain.main_frame;

import javax.inject.Provider;

public final class MasterBrain_Factory implements Provider<MasterBrain> {
  @Override
  public MasterBrain get() {
    // Every call builds a new MasterBrain; only the factory is shared, not what it builds.
    return newInstance();
  }

  public static MasterBrain_Factory create() {
    // Returns one shared factory, created the first time InstanceHolder is loaded.
    return InstanceHolder.INSTANCE;
  }

  public static MasterBrain newInstance() {
    return new MasterBrain();
  }

  public static final class InstanceHolder {
    private static final MasterBrain_Factory INSTANCE = new MasterBrain_Factory();

    private InstanceHolder() {}
  }
}
