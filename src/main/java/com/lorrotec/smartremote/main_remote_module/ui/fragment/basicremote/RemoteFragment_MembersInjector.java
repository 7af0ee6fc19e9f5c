/*
 * Dagger members injector that fills RemoteFragment's appPreference field from a provider. Each
 * injection calls get() once, so whether the fragment gets a shared or a fresh AppPrefernce
 * depends on that provider.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote;

import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemoteFragment_MembersInjector implements MembersInjector<RemoteFragment> {
  public final Provider<AppPrefernce> mAppPreferenceProvider;

  public RemoteFragment_MembersInjector(Provider<AppPrefernce> mAppPreferenceProvider) {
    this.mAppPreferenceProvider = mAppPreferenceProvider;
  }

  public static MembersInjector<RemoteFragment> create(Provider<AppPrefernce> mAppPreferenceProvider) {
      return new RemoteFragment_MembersInjector(mAppPreferenceProvider);
  }

  @Override
  public void injectMembers(RemoteFragment instance) {
    // A null fragment is rejected here with a NullPointerException, before the provider is
    // consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appPreference = mAppPreferenceProvider.get();
  }

  /**
   * Static form that does the same assignment without the null check, so a null fragment fails
   * only on the field write.
   */
  public static void injectMAppPreference(RemoteFragment instance, Provider<AppPrefernce> mAppPreferenceProvider) {
    instance.appPreference = mAppPreferenceProvider.get();
  }
}
