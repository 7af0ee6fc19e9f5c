/*
 * Performs method injection on a DataModule. It calls provideSharedPreferences with a Context
 * taken from the provider and does not keep the returned preferences. The static helper does the
 * same for callers that hold the module and provider directly.
 */
package com.lorrotec.smartremote.dagger;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataModule_MembersInjector implements MembersInjector<DataModule> {
  public final Provider<Context> contextProvider;

  public DataModule_MembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<DataModule> create(Provider<Context> contextProvider) {
    return new DataModule_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(DataModule instance) {
    // Fails fast with a clear message rather than a bare dereference error.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.provideSharedPreferences(contextProvider.get());
  }

  /**
   * Same call as injectMembers, but without the null check on the module.
   */
  public static void injectProvideSharedPreferences(
      DataModule dataModule, Provider<Context> contextProvider) {
    dataModule.provideSharedPreferences(contextProvider.get());
  }
}
