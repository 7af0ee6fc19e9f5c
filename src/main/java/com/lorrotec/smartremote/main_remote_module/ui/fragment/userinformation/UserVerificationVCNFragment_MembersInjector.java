/*
 * Fills the appPreference field of UserVerificationVCNFragment from a Provider. This happens
 * either through injectMembers on an instance made by create, or through the static
 * injectMAppPrefernce. Each call asks the provider for an object via get.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.userinformation;

import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserVerificationVCNFragment_MembersInjector implements MembersInjector<UserVerificationVCNFragment> {
  public final Provider<AppPrefernce> mAppPrefernceProvider;

  public UserVerificationVCNFragment_MembersInjector(Provider<AppPrefernce> mAppPrefernceProvider) {
    this.mAppPrefernceProvider = mAppPrefernceProvider;
  }

  @Override
  public void injectMembers(UserVerificationVCNFragment instance) {
    // A null fragment fails at once with an explicit message before any assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appPreference = mAppPrefernceProvider.get();
  }

  public static MembersInjector<UserVerificationVCNFragment> create(Provider<AppPrefernce> mAppPrefernceProvider) {
    return new UserVerificationVCNFragment_MembersInjector(mAppPrefernceProvider);
  }

  public static void injectMAppPrefernce(UserVerificationVCNFragment instance, Provider<AppPrefernce> mAppPrefernceProvider) {
    // There is no null check here, so a null instance throws NullPointerException on the
    // assignment.
    instance.appPreference = mAppPrefernceProvider.get();
  }
}
