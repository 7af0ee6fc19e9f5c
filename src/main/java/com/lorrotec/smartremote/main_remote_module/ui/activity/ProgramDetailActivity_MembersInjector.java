/*
 * Dagger member injector for the program detail screen. It holds one preferences provider, and
 * injectMembers passes it to the base activity's helper, which fills the inherited preference
 * field; nothing else is injected into this screen.
 */
package com.lorrotec.smartremote.main_remote_module.ui.activity;

import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProgramDetailActivity_MembersInjector implements MembersInjector<ProgramDetailActivity> {
  public final Provider<AppPrefernce> mAppprefernceProvider;

  public ProgramDetailActivity_MembersInjector(Provider<AppPrefernce> mAppprefernceProvider) {
    this.mAppprefernceProvider = mAppprefernceProvider;
  }

  public static MembersInjector<ProgramDetailActivity> create(
      Provider<AppPrefernce> mAppprefernceProvider) {
    return new ProgramDetailActivity_MembersInjector(mAppprefernceProvider);
  }

  @Override
  public void injectMembers(ProgramDetailActivity instance) {
    // A null target is rejected before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMAppprefernce(instance, mAppprefernceProvider);
  }
}
