/*
 * Dagger members injector that sets the appPreference field of a MusicIntentReceiver to an
 * AppPrefernce taken from the given Provider. create builds it and injectMembers applies it, which
 * must happen before the receiver reads that field.
 */
package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.notification;

import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MusicIntentReceiver_MembersInjector implements MembersInjector<MusicIntentReceiver> {
  public final Provider<AppPrefernce> appSharedPrefrenceProvider;

  public MusicIntentReceiver_MembersInjector(Provider<AppPrefernce> appSharedPrefrenceProvider) {
    this.appSharedPrefrenceProvider = appSharedPrefrenceProvider;
  }

  public static MembersInjector<MusicIntentReceiver> create(
      Provider<AppPrefernce> appSharedPrefrenceProvider) {
    return new MusicIntentReceiver_MembersInjector(appSharedPrefrenceProvider);
  }

  @Override
  public void injectMembers(MusicIntentReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appPreference = appSharedPrefrenceProvider.get();
  }

  /**
   * Does the same assignment as injectMembers but without the null check, so a null instance fails
   * on the field write.
   */
  public static void injectAppSharedPrefrence(MusicIntentReceiver instance,
      Provider<AppPrefernce> appSharedPrefrenceProvider) {
    instance.appPreference = appSharedPrefrenceProvider.get();
  }
}
