/*
 * Dagger members injector for EpgDetailInfoFragment: it holds a Provider of AppPrefernce and, on
 * each injection, writes the provider's value into the fragment's public appPrefernce field.
 */
package com.lorrotec.smartremote.voicesearchmodule.Ui.fragment;

import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EpgDetailInfoFragment_MembersInjector
    implements MembersInjector<EpgDetailInfoFragment> {
  public final Provider<AppPrefernce> mAppPrefernceProvider;

  public EpgDetailInfoFragment_MembersInjector(Provider<AppPrefernce> mAppPrefernceProvider) {
    this.mAppPrefernceProvider = mAppPrefernceProvider;
  }

  public static MembersInjector<EpgDetailInfoFragment> create(
      Provider<AppPrefernce> mAppPrefernceProvider) {
    return new EpgDetailInfoFragment_MembersInjector(mAppPrefernceProvider);
  }

  @Override
  public void injectMembers(EpgDetailInfoFragment instance) {
    // Rejects a null fragment with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appPrefernce = mAppPrefernceProvider.get();
  }

  /**
   * Static form that needs no injector instance; it calls get on the given provider just as
   * injectMembers does.
   */
  public static void injectMAppPrefernce(
      EpgDetailInfoFragment instance, Provider<AppPrefernce> mAppPrefernceProvider) {
    instance.appPrefernce = mAppPrefernceProvider.get();
  }
}
