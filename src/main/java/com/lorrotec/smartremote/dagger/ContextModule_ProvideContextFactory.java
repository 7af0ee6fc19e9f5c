/*
 * Adapts ContextModule.provideContext to Dagger's Factory interface, so the component can request
 * the Context on demand.
 */
package com.lorrotec.smartremote.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextModule_ProvideContextFactory implements Factory<Context> {
  public final ContextModule module;

  public ContextModule_ProvideContextFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // A null Context from the module raises NullPointerException here, instead of reaching
    // injected fields.
    return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ContextModule module) {
    return new ContextModule_ProvideContextFactory(module);
  }

  /**
   * Calls the module directly, without the null check.
   */
  public static Context proxyProvideContext(ContextModule instance) {
    return instance.provideContext();
  }
}
