/*
 * Dagger members injector that sets FileFlingUtils.appPreference from a Provider. injectMembers
 * rejects a null instance, while the static injectMAppPrefrence does the same assignment without
 * that check. Each call pulls a value from the provider, so whether instances share one depends on
 * the provider's scope.
 */
package com.lorrotec.smartremote.utils;

import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileFlingUtils_MembersInjector implements MembersInjector<FileFlingUtils> {
    public final Provider<AppPrefernce> mAppPrefrenceProvider;

    public FileFlingUtils_MembersInjector(
            Provider<AppPrefernce> mAppPrefrenceProvider) {
        this.mAppPrefrenceProvider = mAppPrefrenceProvider;
    }

    @Override
    public void injectMembers(FileFlingUtils instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.appPreference = mAppPrefrenceProvider.get();
    }

    public static MembersInjector<FileFlingUtils> create(
            Provider<AppPrefernce> mAppPrefrenceProvider) {
        return new FileFlingUtils_MembersInjector(mAppPrefrenceProvider);
    }

    public static void injectMAppPrefrence(FileFlingUtils instance,
                                           Provider<AppPrefernce> mAppPrefrenceProvider) {
        instance.appPreference = mAppPrefrenceProvider.get();
    }
}
