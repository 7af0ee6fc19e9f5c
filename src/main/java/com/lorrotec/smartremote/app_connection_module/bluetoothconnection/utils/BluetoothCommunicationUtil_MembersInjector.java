/*
 * Dagger members injector that sets the appPreference field of a BluetoothCommunicationUtil to an
 * AppPrefernce from the given Provider. create builds it, and injectMembers must run before that
 * field is read.
 */
package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.utils;

import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BluetoothCommunicationUtil_MembersInjector
    implements MembersInjector<BluetoothCommunicationUtil> {
  public final Provider<AppPrefernce> mAppprefenceProvider;

  public BluetoothCommunicationUtil_MembersInjector(Provider<AppPrefernce> mAppprefenceProvider) {
    this.mAppprefenceProvider = mAppprefenceProvider;
  }

  public static MembersInjector<BluetoothCommunicationUtil> create(
      Provider<AppPrefernce> mAppprefenceProvider) {
    return new BluetoothCommunicationUtil_MembersInjector(mAppprefenceProvider);
  }

  @Override
  public void injectMembers(BluetoothCommunicationUtil instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Provider.get is called once per injection; whether each call returns the same AppPrefernce
    // depends on how the provider is bound.
    instance.appPreference = mAppprefenceProvider.get();
  }

  /**
   * Same assignment as injectMembers but with no null check, so a null instance fails on the field
   * write.
   */
  public static void injectMAppprefence(BluetoothCommunicationUtil instance,
      Provider<AppPrefernce> mAppprefenceProvider) {
    instance.appPreference = mAppprefenceProvider.get();
  }
}
