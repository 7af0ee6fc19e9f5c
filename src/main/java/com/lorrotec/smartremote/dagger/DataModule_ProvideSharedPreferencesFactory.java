/*
 * Supplies SharedPreferences by calling DataModule.provideSharedPreferences with the provider's
 * Context on each get, and rejects a null result. DaggerAppComponent wraps this factory in
 * DoubleCheck, so within one component the module method runs only once.
 */
package com.lorrotec.smartremote.dagger;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideSharedPreferencesFactory
    implements Factory<SharedPreferences> {
  public final DataModule module;

  public final Provider<Context> contextProvider;

  public DataModule_ProvideSharedPreferencesFactory(
      DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // A null return throws NullPointerException carrying this message, so no consumer ever
    // receives null preferences.
    return Preconditions.checkNotNull(
        module.provideSharedPreferences(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(
      DataModule module, Provider<Context> contextProvider) {
    return new DataModule_ProvideSharedPreferencesFactory(module, contextProvider);
  }

  /**
   * Calls the module method directly, skipping the provider and the null check that get applies.
   */
  public static SharedPreferences proxyProvideSharedPreferences(
      DataModule instance, Context context) {
    return instance.provideSharedPreferences(context);
  }
}
