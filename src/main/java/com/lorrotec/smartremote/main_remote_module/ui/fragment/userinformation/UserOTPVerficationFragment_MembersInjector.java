/*
 * Fills the appPreference field of UserOTPVerficationFragment from a Provider. This happens either
 * through injectMembers on an instance built by create, or through the static injectMAppPrefernce
 * helper. Each call asks the provider again via get.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.userinformation;

import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserOTPVerficationFragment_MembersInjector implements MembersInjector<UserOTPVerficationFragment> {
  public final Provider<AppPrefernce> mAppPrefernceProvider;

  public UserOTPVerficationFragment_MembersInjector(Provider<AppPrefernce> mAppPrefernceProvider) {
    this.mAppPrefernceProvider = mAppPrefernceProvider;
  }

  @Override
  public void injectMembers(UserOTPVerficationFragment instance) {
    // A null fragment fails at once with an explicit message instead of a bare
    // NullPointerException on the assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appPreference = mAppPrefernceProvider.get();
  }

  public static MembersInjector<UserOTPVerficationFragment> create(Provider<AppPrefernce> mAppPrefernceProvider) {
    return new UserOTPVerficationFragment_MembersInjector(mAppPrefernceProvider);
  }

  public static void injectMAppPrefernce(UserOTPVerficationFragment instance, Provider<AppPrefernce> mAppPrefernceProvider) {
    // Unlike injectMembers, this helper does not check instance for null.
    instance.appPreference = mAppPrefernceProvider.get();
  }
}
