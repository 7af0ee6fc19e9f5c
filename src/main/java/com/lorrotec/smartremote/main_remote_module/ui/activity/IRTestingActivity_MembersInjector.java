/*
 * Fills IRTestingActivity's injected preference fields from a single provider: first the field
 * BaseActivity declares, through BaseActivity's own injector, then the subclass's appPrefernce.
 */
package com.lorrotec.smartremote.main_remote_module.ui.activity;

import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IRTestingActivity_MembersInjector implements MembersInjector<IRTestingActivity> {
    public final Provider<AppPrefernce> mAppPrefernceAndMAppprefernceProvider;

    public IRTestingActivity_MembersInjector(Provider<AppPrefernce> mAppPrefernceAndMAppprefernceProvider) {
        this.mAppPrefernceAndMAppprefernceProvider = mAppPrefernceAndMAppprefernceProvider;
    }

    /**
     * Factory that wraps the given provider; that same provider feeds both fields.
     */
    public static MembersInjector<IRTestingActivity> create(Provider<AppPrefernce> mAppprefernceProvider) {
        return new IRTestingActivity_MembersInjector(mAppprefernceProvider);
    }

    @Override
    public void injectMembers(IRTestingActivity instance) {
        // A null instance is rejected up front, so neither field write below runs on a missing
        // target.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectMAppprefernce(instance, mAppPrefernceAndMAppprefernceProvider);
        instance.appPrefernce = mAppPrefernceAndMAppprefernceProvider.get();
    }

    /**
     * Sets only the subclass field and leaves the BaseActivity field untouched.
     */
    public static void injectMAppPrefernce(IRTestingActivity instance, Provider<AppPrefernce> mAppPrefernceProvider) {
        instance.appPrefernce = mAppPrefernceProvider.get();
    }
}
