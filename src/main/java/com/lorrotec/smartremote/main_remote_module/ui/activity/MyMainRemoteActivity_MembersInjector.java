/*
 * Fills MyMainRemoteActivity's injected fields. The inherited preference goes through
 * BaseActivity_MembersInjector, then apiInterface and appPrefernce come from the providers. The
 * static inject methods each set one field for callers that inject piecemeal.
 */
package com.lorrotec.smartremote.main_remote_module.ui.activity;

import com.lorrotec.smartremote.app_connection_module.apiConnection.rest.ApiInterface;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyMainRemoteActivity_MembersInjector implements MembersInjector<MyMainRemoteActivity> {
  /**
   * Shared by the inherited preference field and appPrefernce; each get() is a separate call.
   */
  public final Provider<AppPrefernce> mAppPrefernceAndMAppprefernceProvider;

  public final Provider<ApiInterface> apiInterfaceProvider;

  public MyMainRemoteActivity_MembersInjector(Provider<AppPrefernce> mAppPrefernceAndMAppprefernceProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    this.mAppPrefernceAndMAppprefernceProvider = mAppPrefernceAndMAppprefernceProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  public static MembersInjector<MyMainRemoteActivity> create(
      Provider<AppPrefernce> mAppPrefernceAndMAppprefernceProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    return new MyMainRemoteActivity_MembersInjector(
        mAppPrefernceAndMAppprefernceProvider, apiInterfaceProvider);
  }

  @Override
  public void injectMembers(MyMainRemoteActivity instance) {
    // Rejects null before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Order: inherited field first, then apiInterface, then appPrefernce.
    BaseActivity_MembersInjector.injectMAppprefernce(instance, mAppPrefernceAndMAppprefernceProvider);
    instance.apiInterface = apiInterfaceProvider.get();
    instance.appPrefernce = mAppPrefernceAndMAppprefernceProvider.get();
  }

  /**
   * Sets only the subclass's appPrefernce; the inherited field is not touched.
   */
  public static void injectMAppPrefernce(
      MyMainRemoteActivity instance, Provider<AppPrefernce> mAppPrefernceAndMAppprefernceProvider) {
    instance.appPrefernce = mAppPrefernceAndMAppprefernceProvider.get();
  }

  /**
   * Sets only apiInterface from its provider.
   */
  public static void injectApiInterface(
      MyMainRemoteActivity instance, Provider<ApiInterface> apiInterfaceProvider) {
    instance.apiInterface = apiInterfaceProvider.get();
  }
}
