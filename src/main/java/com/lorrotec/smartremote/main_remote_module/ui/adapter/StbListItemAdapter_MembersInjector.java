/*
 * Dagger members injector for StbListItemAdapter that sets its mAppPrefernce field from a
 * Provider. create wraps a provider, injectMembers rejects a null adapter with a
 * NullPointerException, and the static injectMAppPrefernce sets the field without that null check.
 */
package com.lorrotec.smartremote.main_remote_module.ui.adapter;

import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StbListItemAdapter_MembersInjector implements MembersInjector<StbListItemAdapter> {
    public final Provider<AppPrefernce> mAppPrefernceProvider;

    public StbListItemAdapter_MembersInjector(Provider<AppPrefernce> mAppPrefernceProvider) {
        this.mAppPrefernceProvider = mAppPrefernceProvider;
    }

    @Override
    public void injectMembers(StbListItemAdapter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // get() is called on every injection, so whether adapters share one AppPrefernce
            // depends on the provider's scope.
            instance.mAppPrefernce = mAppPrefernceProvider.get();
        }
    }

    public static MembersInjector<StbListItemAdapter> create(Provider<AppPrefernce> mAppPrefernceProvider) {
        return new StbListItemAdapter_MembersInjector(mAppPrefernceProvider);
    }

    public static void injectMAppPrefernce(StbListItemAdapter instance, Provider<AppPrefernce> mAppPrefernceProvider) {
        instance.mAppPrefernce = mAppPrefernceProvider.get();
    }
}
