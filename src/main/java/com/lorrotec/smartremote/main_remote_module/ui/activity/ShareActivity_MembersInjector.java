/*
 * Dagger member injector for the share screen, holding a preferences provider and an API provider.
 * injectMembers fills the base activity's preference field first, then the screen's own prefs and
 * apiInterface fields, calling get on the preferences provider twice. The static helpers each fill
 * one field, for code that injects fields one at a time.
 */
package com.lorrotec.smartremote.main_remote_module.ui.activity;

import com.lorrotec.smartremote.app_connection_module.apiConnection.rest.ApiInterface;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareActivity_MembersInjector implements MembersInjector<ShareActivity> {
  /**
   * One provider serves both the base activity's preference field and this screen's prefs field,
   * which is why its name joins the two.
   */
  public final Provider<AppPrefernce> appSharedPrefrenceAndMAppprefernceProvider;

  public final Provider<ApiInterface> apiInterfaceProvider;

  public ShareActivity_MembersInjector(
      Provider<AppPrefernce> appSharedPrefrenceAndMAppprefernceProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    this.appSharedPrefrenceAndMAppprefernceProvider = appSharedPrefrenceAndMAppprefernceProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  public static MembersInjector<ShareActivity> create(
      Provider<AppPrefernce> appSharedPrefrenceAndMAppprefernceProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    return new ShareActivity_MembersInjector(
        appSharedPrefrenceAndMAppprefernceProvider, apiInterfaceProvider);
  }

  @Override
  public void injectMembers(ShareActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMAppprefernce(
        instance, appSharedPrefrenceAndMAppprefernceProvider);
    // This is a separate get call, so this field and the base field hold the same instance only if
    // the provider is scoped.
    instance.prefs = appSharedPrefrenceAndMAppprefernceProvider.get();
    instance.apiInterface = apiInterfaceProvider.get();
  }

  public static void injectAppSharedPrefrence(
      ShareActivity instance, Provider<AppPrefernce> appSharedPrefrenceProvider) {
    instance.prefs = appSharedPrefrenceProvider.get();
  }

  public static void injectApiInterface(
      ShareActivity instance, Provider<ApiInterface> apiInterfaceProvider) {
    instance.apiInterface = apiInterfaceProvider.get();
  }
}
