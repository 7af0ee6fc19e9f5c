/*
 * Fills NotificationService's injected field. create() wraps a provider, and injectMembers()
 * rejects a null target and then assigns appPreference. The static injectAppPreference() does the
 * same assignment without that check. The provider is queried on every call, so whether services
 * share one AppPrefernce depends on the provider's scope.
 */
package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetoothservice;

import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector. It sets NotificationService.appPreference from the provider on every
 * call.
 */
public final class NotificationService_MembersInjector implements MembersInjector<NotificationService> {
  public final Provider<AppPrefernce> appPreferenceProvider;

  public NotificationService_MembersInjector(Provider<AppPrefernce> appPreferenceProvider) {
    this.appPreferenceProvider = appPreferenceProvider;
  }

  public static MembersInjector<NotificationService> create(
      Provider<AppPrefernce> appPreferenceProvider) {
    return new NotificationService_MembersInjector(appPreferenceProvider);
  }

  @Override
  public void injectMembers(NotificationService instance) {
    // A null target is rejected before the provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appPreference = appPreferenceProvider.get();
  }

  public static void injectAppPreference(NotificationService instance,
      Provider<AppPrefernce> appPreferenceProvider) {
    // There is no null check here. With a null instance, the NullPointerException comes only after
    // the provider has been queried.
    instance.appPreference = appPreferenceProvider.get();
  }
}
