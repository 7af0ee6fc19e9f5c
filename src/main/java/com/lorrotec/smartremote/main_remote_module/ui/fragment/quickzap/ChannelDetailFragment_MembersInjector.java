/*
 * Fills a ChannelDetailFragment's two injected fields, the API interface and the preference
 * object. injectMembers uses the providers held since construction, while each static helper sets
 * one field from a provider passed in on the call. onCreateView needs appPrefernce set before
 * initializeView runs, because the requests read its client secret token.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.quickzap;

import com.lorrotec.smartremote.app_connection_module.apiConnection.rest.ApiInterface;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChannelDetailFragment_MembersInjector
    implements MembersInjector<ChannelDetailFragment> {
  public final Provider<ApiInterface> apiInterfaceProvider;

  public final Provider<AppPrefernce> appPrefernceProvider;

  public ChannelDetailFragment_MembersInjector(
      Provider<ApiInterface> apiInterfaceProvider, Provider<AppPrefernce> appPrefernceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.appPrefernceProvider = appPrefernceProvider;
  }

  public static MembersInjector<ChannelDetailFragment> create(
      Provider<ApiInterface> apiInterfaceProvider, Provider<AppPrefernce> appPrefernceProvider) {
    return new ChannelDetailFragment_MembersInjector(apiInterfaceProvider, appPrefernceProvider);
  }

  @Override
  public void injectMembers(ChannelDetailFragment instance) {
    // A null fragment raises a NullPointerException, and neither field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked once per injection, apiInterface first and then appPrefernce.
    instance.apiInterface = apiInterfaceProvider.get();
    instance.appPrefernce = appPrefernceProvider.get();
  }

  public static void injectApiInterface(
      ChannelDetailFragment instance, Provider<ApiInterface> apiInterfaceProvider) {
    instance.apiInterface = apiInterfaceProvider.get();
  }

  public static void injectAppPrefernce(
      ChannelDetailFragment instance, Provider<AppPrefernce> appPrefernceProvider) {
    instance.appPrefernce = appPrefernceProvider.get();
  }
}
