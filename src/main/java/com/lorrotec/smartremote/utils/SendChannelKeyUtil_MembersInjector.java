/*
 * Sets SendChannelKeyUtil.appPreference from a Provider of AppPrefernce, calling get() at each
 * injection, so whether instances are shared is up to the provider.
 */
package com.lorrotec.smartremote.utils;

import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendChannelKeyUtil_MembersInjector implements MembersInjector<SendChannelKeyUtil> {
  public final Provider<AppPrefernce> mAppprefenceProvider;

  public SendChannelKeyUtil_MembersInjector(Provider<AppPrefernce> mAppprefenceProvider) {
    this.mAppprefenceProvider = mAppprefenceProvider;
  }

  public static MembersInjector<SendChannelKeyUtil> create(
      Provider<AppPrefernce> mAppprefenceProvider) {
    return new SendChannelKeyUtil_MembersInjector(mAppprefenceProvider);
  }

  @Override
  public void injectMembers(SendChannelKeyUtil instance) {
    // A null target is rejected before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appPreference = mAppprefenceProvider.get();
  }

  /**
   * Static variant that takes the provider as an argument. Unlike injectMembers it has no null
   * check, so a null instance fails with a plain NullPointerException.
   */
  public static void injectMAppprefence(SendChannelKeyUtil instance,
      Provider<AppPrefernce> mAppprefenceProvider) {
    instance.appPreference = mAppprefenceProvider.get();
  }
}
