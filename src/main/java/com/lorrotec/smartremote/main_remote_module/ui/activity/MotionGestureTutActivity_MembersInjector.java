/*
 * Fills MotionGestureTutActivity's injected preference fields from a single provider. The
 * base-class field is set through BaseActivity_MembersInjector, then appPreference2 is set. get()
 * is called once for each field, so both hold the same object only if the provider returns one.
 */
package com.lorrotec.smartremote.main_remote_module.ui.activity;

import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MotionGestureTutActivity_MembersInjector implements MembersInjector<MotionGestureTutActivity> {
  /**
   * The one provider feeds both the inherited preference field and appPreference2.
   */
  public final Provider<AppPrefernce> mAppPrefernceAndMAppprefernceProvider;
  public MotionGestureTutActivity_MembersInjector(Provider<AppPrefernce> mAppPrefernceAndMAppprefernceProvider) {
    this.mAppPrefernceAndMAppprefernceProvider=mAppPrefernceAndMAppprefernceProvider;
  }
  public static MembersInjector<MotionGestureTutActivity> create(Provider<AppPrefernce> mAppPrefernceAndMAppprefernceProvider) {
      return new MotionGestureTutActivity_MembersInjector(mAppPrefernceAndMAppprefernceProvider);
  }
  @Override
  public void injectMembers(MotionGestureTutActivity instance) {
  // Rejects null before touching any field.
  if (instance == null) {
  throw new NullPointerException("Cannot inject members into a null reference");
  }
  // The base-class field is set first, then the subclass field.
  BaseActivity_MembersInjector.injectMAppprefernce(instance, mAppPrefernceAndMAppprefernceProvider);
    instance.appPreference2 = mAppPrefernceAndMAppprefernceProvider.get();
  }
  /**
   * Sets only appPreference2 and leaves the inherited field untouched.
   */
  public static void injectMAppPrefernce(MotionGestureTutActivity instance, Provider<AppPrefernce> mAppPrefernceAndMAppprefernceProvider) {
  instance.appPreference2 = mAppPrefernceAndMAppprefernceProvider.get();
  }
}
