/*
 * Supplies a SettingListDialogFragment with its preference object. injectMembers fills
 * appPrefernce from the provider held since construction, while the static helper fills it from a
 * provider passed in on each call.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.dialogfragment;

import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingListDialogFragment_MembersInjector implements MembersInjector<SettingListDialogFragment> {
  public final Provider<AppPrefernce> mAppPrefrenceProvider;

  public SettingListDialogFragment_MembersInjector(Provider<AppPrefernce> mAppPrefrenceProvider) {
    this.mAppPrefrenceProvider = mAppPrefrenceProvider;
  }

  public static MembersInjector<SettingListDialogFragment> create(
      Provider<AppPrefernce> mAppPrefrenceProvider) {
    return new SettingListDialogFragment_MembersInjector(mAppPrefrenceProvider);
  }

  @Override
  public void injectMembers(SettingListDialogFragment instance) {
    // A null fragment is rejected with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appPrefernce = mAppPrefrenceProvider.get();
  }

  public static void injectMAppPrefrence(
      SettingListDialogFragment instance, Provider<AppPrefernce> mAppPrefrenceProvider) {
    // get() is called on each use, so whether the same preference object comes back depends on how
    // the provider was bound.
    instance.appPrefernce = mAppPrefrenceProvider.get();
  }
}
