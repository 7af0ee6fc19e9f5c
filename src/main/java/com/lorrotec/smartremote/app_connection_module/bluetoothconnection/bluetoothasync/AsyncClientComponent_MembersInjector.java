/*
 * Sets the appPreference field of an AsyncClientComponent from a Provider. The provider is asked
 * again on each call, so whether instances share one preference object depends on that provider.
 */
package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetoothasync;

import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AsyncClientComponent_MembersInjector
    implements MembersInjector<AsyncClientComponent> {
  public final Provider<AppPrefernce> mAppPrefernceProvider;

  public AsyncClientComponent_MembersInjector(Provider<AppPrefernce> mAppPrefernceProvider) {
    this.mAppPrefernceProvider = mAppPrefernceProvider;
  }

  public static MembersInjector<AsyncClientComponent> create(
      Provider<AppPrefernce> mAppPrefernceProvider) {
    return new AsyncClientComponent_MembersInjector(mAppPrefernceProvider);
  }

  @Override
  public void injectMembers(AsyncClientComponent instance) {
    // A null target fails immediately with a clear message, rather than later at the field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appPreference = mAppPrefernceProvider.get();
  }

  /**
   * The static form takes the provider per call instead of using the stored one.
   */
  public static void injectMAppPrefernce(
      AsyncClientComponent instance, Provider<AppPrefernce> _mAppPrefernceProvider) {
    instance.appPreference = _mAppPrefernceProvider.get();
  }
}
