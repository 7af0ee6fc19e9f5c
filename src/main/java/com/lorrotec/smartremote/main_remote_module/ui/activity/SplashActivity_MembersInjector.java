/*
 * Dagger member injector for the splash screen. injectMembers rejects a null target, fills the
 * base activity's preference field, then sets user, appPrefs and apiInterface in that order from
 * three providers. The same preferences provider feeds both preference fields. The static helpers
 * set only appPrefs or only apiInterface; none of them sets user.
 */
package com.lorrotec.smartremote.main_remote_module.ui.activity;

import com.lorrotec.smartremote.app_connection_module.apiConnection.rest.ApiInterface;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.base.BaseActivity_MembersInjector;
import com.lorrotec.smartremote.model.UserData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  /**
   * Shared by the base preference field and appPrefs. Each field gets its own get call, so the two
   * match only if the provider is scoped.
   */
  public final Provider<AppPrefernce> appPrefernceAndMAppprefernceProvider;

  public final Provider<UserData> userProvider;

  public final Provider<ApiInterface> apiInterfaceProvider;

  public SplashActivity_MembersInjector(
      Provider<AppPrefernce> appPrefernceAndMAppprefernceProvider,
      Provider<UserData> userProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    this.appPrefernceAndMAppprefernceProvider = appPrefernceAndMAppprefernceProvider;
    this.userProvider = userProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<AppPrefernce> appPrefernceAndMAppprefernceProvider,
      Provider<UserData> userProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    return new SplashActivity_MembersInjector(
        appPrefernceAndMAppprefernceProvider, userProvider, apiInterfaceProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMAppprefernce(
        instance, appPrefernceAndMAppprefernceProvider);
    // SplashActivity reads appPrefs and apiInterface in onCreate right after calling the
    // component's inject, so every field must be filled by the time injectMembers returns.
    instance.user = userProvider.get();
    instance.appPrefs = appPrefernceAndMAppprefernceProvider.get();
    instance.apiInterface = apiInterfaceProvider.get();
  }

  public static void injectAppPrefernce(
      SplashActivity instance, Provider<AppPrefernce> appPrefernceProvider) {
    instance.appPrefs = appPrefernceProvider.get();
  }

  public static void injectApiInterface(
      SplashActivity instance, Provider<ApiInterface> apiInterfaceProvider) {
    instance.apiInterface = apiInterfaceProvider.get();
  }
}
