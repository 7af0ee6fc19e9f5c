/*
 * Dagger members injector that sets SmartAppsListFragment's apiInterface from a provider, calling
 * get() once per injection. SmartAppsListFragment.onCreate later overwrites that field with the
 * host activity's instance.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote;

import com.lorrotec.smartremote.app_connection_module.apiConnection.rest.ApiInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmartAppsListFragment_MembersInjector implements MembersInjector<SmartAppsListFragment> {
  public final Provider<ApiInterface> apiInterfaceProvider;

  public SmartAppsListFragment_MembersInjector(Provider<ApiInterface> apiInterfaceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  public static MembersInjector<SmartAppsListFragment> create(Provider<ApiInterface> apiInterfaceProvider) {
      return new SmartAppsListFragment_MembersInjector(apiInterfaceProvider);
  }

  @Override
  public void injectMembers(SmartAppsListFragment instance) {
    // A null fragment is rejected with a NullPointerException before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiInterface = apiInterfaceProvider.get();
  }

  /**
   * Static form of the same assignment; it has no null check.
   */
  public static void injectApiInterface(SmartAppsListFragment instance, Provider<ApiInterface> apiInterfaceProvider) {
    instance.apiInterface = apiInterfaceProvider.get();
  }
}
