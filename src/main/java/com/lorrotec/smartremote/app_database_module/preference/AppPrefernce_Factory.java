/*
 * Builds AppPrefernce instances for dagger: each get() asks the held Provider for a
 * SharedPreferences and passes it to the constructor, so every call returns a new instance.
 * create() wraps a provider in a new factory.
 */
package com.lorrotec.smartremote.app_database_module.preference;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppPrefernce_Factory implements Factory<AppPrefernce> {
  public final Provider<SharedPreferences> mSharedPreferencesProvider;

  public AppPrefernce_Factory(Provider<SharedPreferences> mSharedPreferencesProvider) {
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
  }

  @Override
  public AppPrefernce get() {
    return new AppPrefernce(mSharedPreferencesProvider.get());
  }

  public static Factory<AppPrefernce> create(Provider<SharedPreferences> mSharedPreferencesProvider) {
    return new AppPrefernce_Factory(mSharedPreferencesProvider);
  }
}
