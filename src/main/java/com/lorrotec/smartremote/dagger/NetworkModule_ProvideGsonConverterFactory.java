/*
 * Wraps NetworkModule.provideGsonConverter as a Factory. get rejects a null result, and
 * proxyProvideGsonConverter calls the module directly without that check.
 */
package com.lorrotec.smartremote.dagger;

import retrofit2.Converter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory (generated style) calling NetworkModule.provideGsonConverter on every get.
 */
public final class NetworkModule_ProvideGsonConverterFactory implements Factory<Converter.Factory> {
  public final NetworkModule module;

  public NetworkModule_ProvideGsonConverterFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Converter.Factory get() {
    // Each get makes a new GsonConverterFactory with default Gson settings, unless the caller
    // caches the result.
    return Preconditions.checkNotNull(module.provideGsonConverter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Converter.Factory> create(NetworkModule module) {
    return new NetworkModule_ProvideGsonConverterFactory(module);
  }

  public static Converter.Factory proxyProvideGsonConverter(NetworkModule instance) {
    return instance.provideGsonConverter();
  }
}
