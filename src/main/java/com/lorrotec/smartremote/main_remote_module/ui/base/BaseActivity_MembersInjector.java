/*
 * Dagger members injector for BaseActivity: it holds an AppPrefernce provider and, on each
 * injection, assigns the provider's get() result to the activity's appPreference field.
 */
package com.lorrotec.smartremote.main_remote_module.ui.base;

import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  public final Provider<AppPrefernce> mAppprefernceProvider;

  public BaseActivity_MembersInjector(Provider<AppPrefernce> mAppprefernceProvider) {
    this.mAppprefernceProvider = mAppprefernceProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<AppPrefernce> mAppprefernceProvider) {
    return new BaseActivity_MembersInjector(mAppprefernceProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Rejects a null activity before touching its field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appPreference = mAppprefernceProvider.get();
  }

  /**
   * Static form that reads from the given provider, without the null check injectMembers makes.
   */
  public static void injectMAppprefernce(
      BaseActivity instance, Provider<AppPrefernce> mAppprefernceProvider) {
    instance.appPreference = mAppprefernceProvider.get();
  }
}
