/*
 * Fills the two injected fields of a RemoteTrackerIntentService, apiInterface and appPrefernce,
 * from providers. injectMembers sets both fields in one call, while the static helpers each set a
 * single field from a provider passed with the call. Every set calls the provider's get(), so
 * whether the service shares an instance depends on that provider.
 */
package com.lorrotec.smartremote.main_remote_module.ui.service;

import com.lorrotec.smartremote.app_connection_module.apiConnection.rest.ApiInterface;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector (generated style). Sets the service's apiInterface and appPrefernce
 * fields, each from its own provider.
 */
public final class RemoteTrackerIntentService_MembersInjector
    implements MembersInjector<RemoteTrackerIntentService> {
  public final Provider<ApiInterface> apiInterfaceProvider;

  public final Provider<AppPrefernce> appPrefernceProvider;

  public RemoteTrackerIntentService_MembersInjector(
      Provider<ApiInterface> apiInterfaceProvider, Provider<AppPrefernce> appPrefernceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.appPrefernceProvider = appPrefernceProvider;
  }

  /**
   * Same result as calling the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<RemoteTrackerIntentService> create(
      Provider<ApiInterface> apiInterfaceProvider, Provider<AppPrefernce> appPrefernceProvider) {
    return new RemoteTrackerIntentService_MembersInjector(
        apiInterfaceProvider, appPrefernceProvider);
  }

  @Override
  public void injectMembers(RemoteTrackerIntentService instance) {
    // A null target fails here with a clear message rather than at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiInterface = apiInterfaceProvider.get();
    instance.appPrefernce = appPrefernceProvider.get();
  }

  /**
   * Has no null check, so a null instance throws on the field write.
   */
  public static void injectApiInterface(
      RemoteTrackerIntentService instance, Provider<ApiInterface> apiInterfaceProvider) {
    instance.apiInterface = apiInterfaceProvider.get();
  }

  public static void injectAppPrefernce(
      RemoteTrackerIntentService instance, Provider<AppPrefernce> appPrefernceProvider) {
    instance.appPrefernce = appPrefernceProvider.get();
  }
}
