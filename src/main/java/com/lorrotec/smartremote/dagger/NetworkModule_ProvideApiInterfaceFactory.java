/*
 * Wraps NetworkModule.provideApiInterface as a Factory. get resolves a Retrofit from its provider,
 * passes it to the module and rejects a null result. proxyProvideApiInterface takes a Retrofit
 * directly and skips the check.
 */
package com.lorrotec.smartremote.dagger;

import com.lorrotec.smartremote.app_connection_module.apiConnection.rest.ApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory (generated style) calling NetworkModule.provideApiInterface on every get.
 */
public final class NetworkModule_ProvideApiInterfaceFactory implements Factory<ApiInterface> {
  public final NetworkModule module;

  /**
   * Asked for a Retrofit on each get; whether that Retrofit is shared depends on the provider.
   */
  public final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideApiInterfaceFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiInterface get() {
    // Each call runs retrofit.create again, so a single shared ApiInterface depends on whoever
    // holds this factory caching the result.
    return Preconditions.checkNotNull(
        module.provideApiInterface(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiInterface> create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideApiInterfaceFactory(module, retrofitProvider);
  }

  public static ApiInterface proxyProvideApiInterface(NetworkModule instance, Retrofit retrofit) {
    return instance.provideApiInterface(retrofit);
  }
}
