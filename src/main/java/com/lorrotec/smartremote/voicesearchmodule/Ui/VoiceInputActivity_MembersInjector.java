/*
 * Fills the injectable preference fields of a VoiceInputActivity from one Provider of
 * AppPrefernce. injectMembers first runs the base-activity injection with that provider and then
 * sets the activity's own appPreference4, so both layers are filled by the time it returns; the
 * static helper sets only appPreference4.
 */
package com.lorrotec.smartremote.voicesearchmodule.Ui;

import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoiceInputActivity_MembersInjector implements MembersInjector<VoiceInputActivity> {
  /**
   * Both injection steps in injectMembers read from this provider; whether they receive one object
   * or two depends on the provider's scope.
   */
  public final Provider<AppPrefernce> mAppPrefernceAndMAppprefernceProvider;

  public VoiceInputActivity_MembersInjector(Provider<AppPrefernce> appPrefernceProvider) {
    this.mAppPrefernceAndMAppprefernceProvider = appPrefernceProvider;
  }

  public static MembersInjector<VoiceInputActivity> create(
      Provider<AppPrefernce> appPrefernceProvider) {
    return new VoiceInputActivity_MembersInjector(appPrefernceProvider);
  }

  @Override
  public void injectMembers(VoiceInputActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMAppprefernce(instance, mAppPrefernceAndMAppprefernceProvider);
    instance.appPreference4 = mAppPrefernceAndMAppprefernceProvider.get();
  }

  public static void injectMAppPrefernce(
      VoiceInputActivity instance, Provider<AppPrefernce> appPrefernceProvider) {
    instance.appPreference4 = appPrefernceProvider.get();
  }
}
