/*
 * Holds only a reference to the application component, from which callers can read its public
 * provider fields.
 */
package com.tordanor.android.di;

public final class DaggerApplicationComponentImpl$PipSubComponentImplImpl {
  public final DaggerApplicationComponentImpl$ApplicationComponentImplImpl applicationComponentImplImpl;

  public DaggerApplicationComponentImpl$PipSubComponentImplImpl(
      DaggerApplicationComponentImpl$ApplicationComponentImplImpl applicationComponentImplImpl) {
    this.applicationComponentImplImpl = applicationComponentImplImpl;
  }
}
