package com.lorrotec.smartremote.dagger;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory (generated style) calling NetworkModule.provideOkHttp on every get.
 */
public final class NetworkModule_ProvideOkHttpFactory implements Factory<OkHttpClient> {
  public final NetworkModule module;

  public NetworkModule_ProvideOkHttpFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(module.provideOkHttp(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(NetworkModule module) {
    return new NetworkModule_ProvideOkHttpFactory(module);
  }

  public static OkHttpClient proxyProvideOkHttp(NetworkModule instance) {
    return instance.provideOkHttp();
  }
}
