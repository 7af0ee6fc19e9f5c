/*
 * Dagger members injector that fills D2HDeviceSearchUtils.appPreference from a Provider.
 * injectMembers rejects a null instance with NullPointerException and otherwise calls
 * Provider.get() on each injection, so whether instances share one preference object depends on
 * the provider. The static helper makes the same assignment without the null check.
 */
package com.lorrotec.smartremote.app_connection_module.upnpconnection;

import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D2HDeviceSearchUtils_MembersInjector implements MembersInjector<D2HDeviceSearchUtils> {
  public final Provider<AppPrefernce> mAPprefernceProvider;

  public D2HDeviceSearchUtils_MembersInjector(Provider<AppPrefernce> mAPprefernceProvider) {
    this.mAPprefernceProvider = mAPprefernceProvider;
  }

  public static MembersInjector<D2HDeviceSearchUtils> create(
      Provider<AppPrefernce> appPreferenceProvider) {
    return new D2HDeviceSearchUtils_MembersInjector(appPreferenceProvider);
  }

  @Override
  public void injectMembers(D2HDeviceSearchUtils instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appPreference = mAPprefernceProvider.get();
  }

  public static void injectMAPprefernce(
      D2HDeviceSearchUtils instance, Provider<AppPrefernce> appPreferenceProvider) {
    instance.appPreference = appPreferenceProvider.get();
  }
}
