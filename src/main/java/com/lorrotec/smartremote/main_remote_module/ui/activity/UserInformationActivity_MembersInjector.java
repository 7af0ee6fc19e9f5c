/*
 * Dagger members injector for UserInformationActivity. injectMembers first has the base activity's
 * injector fill the inherited preference field, then sets the activity's own appPreference3. Both
 * fields are filled from the one Provider<AppPrefernce>, each through its own call.
 */
package com.lorrotec.smartremote.main_remote_module.ui.activity;

import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInformationActivity_MembersInjector
    implements MembersInjector<UserInformationActivity> {
  private final Provider<AppPrefernce> mAppPrefernceAndMAppprefernceProvider;

  public UserInformationActivity_MembersInjector(
      Provider<AppPrefernce> mAppPrefernceAndMAppprefernceProvider) {
    this.mAppPrefernceAndMAppprefernceProvider = mAppPrefernceAndMAppprefernceProvider;
  }

  public static MembersInjector<UserInformationActivity> create(
      Provider<AppPrefernce> mAppPrefernceAndMAppprefernceProvider) {
    return new UserInformationActivity_MembersInjector(mAppPrefernceAndMAppprefernceProvider);
  }

  @Override
  public void injectMembers(UserInformationActivity instance) {
    // A null activity is rejected before any field is touched, so a partial injection cannot
    // happen.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled first, and then the subclass field.
    BaseActivity_MembersInjector.injectMAppprefernce(
        instance, mAppPrefernceAndMAppprefernceProvider);
    instance.appPreference3 = mAppPrefernceAndMAppprefernceProvider.get();
  }

  /**
   * Sets only appPreference3 and leaves the inherited base-class field alone.
   */
  public static void injectMAppPrefernce(
      UserInformationActivity instance, Provider<AppPrefernce> mAppPrefernceProvider) {
    instance.appPreference3 = mAppPrefernceProvider.get();
  }
}
