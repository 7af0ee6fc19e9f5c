/*
 * Fills the settings adapter's AppPrefernce field from a Provider through Dagger's MembersInjector
 * contract. create wraps a provider in an injector, and injectMembers checks the target and then
 * writes the field through the static helper. Each injection asks the provider again, so whether
 * adapters share one preference object depends on how that provider is bound.
 */
package com.lorrotec.smartremote.main_remote_module.ui.adapter;

import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingMenuItemsAdapter_MembersInjector implements MembersInjector<SettingMenuItemsAdapter> {
  public final Provider<AppPrefernce> mAppPrefernceProvider;

  public SettingMenuItemsAdapter_MembersInjector(Provider<AppPrefernce> mAppPrefernceProvider) {
    this.mAppPrefernceProvider = mAppPrefernceProvider;
  }

  public static MembersInjector<SettingMenuItemsAdapter> create(
      Provider<AppPrefernce> mAppPrefernceProvider) {
    return new SettingMenuItemsAdapter_MembersInjector(mAppPrefernceProvider);
  }

  @Override
  public void injectMembers(SettingMenuItemsAdapter instance) {
    // A null target fails right away with a clear message instead of failing at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    injectMAppPrefernce(instance, mAppPrefernceProvider);
  }

  public static void injectMAppPrefernce(
      SettingMenuItemsAdapter instance, Provider<AppPrefernce> mAppPrefernceProvider) {
    instance.appPreference = mAppPrefernceProvider.get();
  }
}
