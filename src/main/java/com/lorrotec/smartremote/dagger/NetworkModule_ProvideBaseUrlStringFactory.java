/*
 * Wraps NetworkModule.provideBaseUrlString as a Factory. get rejects a null result, and
 * proxyProvideBaseUrlString calls the module without that check.
 */
package com.lorrotec.smartremote.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory (generated style) calling NetworkModule.provideBaseUrlString on every get.
 */
public final class NetworkModule_ProvideBaseUrlStringFactory implements Factory<String> {
  public final NetworkModule module;

  public NetworkModule_ProvideBaseUrlStringFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // ApiConstants.BASE_URL is read at the moment of each get; a null value fails here with
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideBaseUrlString(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(NetworkModule module) {
    return new NetworkModule_ProvideBaseUrlStringFactory(module);
  }

  public static String proxyProvideBaseUrlString(NetworkModule instance) {
    return instance.provideBaseUrlString();
  }
}
