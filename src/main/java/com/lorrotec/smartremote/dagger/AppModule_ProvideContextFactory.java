/*
 * Adapts AppModule.provideContext to Dagger's Factory: get calls the module each time and rejects
 * a null result, while proxyProvideContext calls the module directly without that check.
 */
package com.lorrotec.smartremote.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory (generated style) calling AppModule.provideContext on every get.
 */
public final class AppModule_ProvideContextFactory implements Factory<Context> {
  public final AppModule module;

  public AppModule_ProvideContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // With the shown AppModule this is the Application given to its constructor, so the check
    // fails only if that was null.
    return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AppModule module) {
    return new AppModule_ProvideContextFactory(module);
  }

  public static Context proxyProvideContext(AppModule instance) {
    return instance.provideContext();
  }
}
