/*
 * Supplies the appPreference field of UserProfileUpdateFragment from a Provider. This happens
 * either through injectMembers on an instance made by create, or through the static
 * injectMAppPrefernce. Each call asks the provider for an object via get.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.userinformation;

import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserProfileUpdateFragment_MembersInjector implements MembersInjector<UserProfileUpdateFragment> {
  public final Provider<AppPrefernce> mAppPrefernceProvider;

  public UserProfileUpdateFragment_MembersInjector(Provider<AppPrefernce> mAppPrefernceProvider) {
    this.mAppPrefernceProvider = mAppPrefernceProvider;
  }

  @Override
  public void injectMembers(UserProfileUpdateFragment instance) {
    // A null fragment is rejected with an explicit message before any assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appPreference = mAppPrefernceProvider.get();
  }

  public static MembersInjector<UserProfileUpdateFragment> create(Provider<AppPrefernce> mAppPrefernceProvider) {
    return new UserProfileUpdateFragment_MembersInjector(mAppPrefernceProvider);
  }

  public static void injectMAppPrefernce(UserProfileUpdateFragment instance, Provider<AppPrefernce> mAppPrefernceProvider) {
    // There is no null check here, so a null instance throws NullPointerException on the
    // assignment.
    instance.appPreference = mAppPrefernceProvider.get();
  }
}
