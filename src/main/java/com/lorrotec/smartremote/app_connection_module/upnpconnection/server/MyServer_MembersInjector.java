/*
 * Sets MyServer's single injected field: injectMembers and the static injectAppPreference each
 * take a value from the provider and store it in appPreference.
 */
package com.lorrotec.smartremote.app_connection_module.upnpconnection.server;

import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector. It sets MyServer.appPreference from the provider on every call.
 */
public final class MyServer_MembersInjector implements MembersInjector<MyServer> {
  /**
   * Queried on each injection; whether the same AppPrefernce comes back depends on the provider.
   */
  public final Provider<AppPrefernce> appPreferenceProvider;

  public MyServer_MembersInjector(Provider<AppPrefernce> appPreferenceProvider) {
    this.appPreferenceProvider = appPreferenceProvider;
  }

  public static MembersInjector<MyServer> create(Provider<AppPrefernce> appPreferenceProvider) {
    return new MyServer_MembersInjector(appPreferenceProvider);
  }

  @Override
  public void injectMembers(MyServer instance) {
    // A null target is rejected before the provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appPreference = appPreferenceProvider.get();
  }

  /**
   * No null check here: the provider is queried first, then a null instance throws
   * NullPointerException on the field write.
   */
  public static void injectAppPreference(MyServer instance,
      Provider<AppPrefernce> appPreferenceProvider) {
    instance.appPreference = appPreferenceProvider.get();
  }
}
