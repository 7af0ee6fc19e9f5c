/*
 * Wraps one AppPrefernce provider: create builds the injector around it, and injectMembers or the
 * static injectPreferences copies a value from it into a UpnpConnectionAppUtils instance's
 * preferences field.
 */
package com.lorrotec.smartremote.utils;

import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector. It sets UpnpConnectionAppUtils.preferences from the provider on every
 * call.
 */
public final class UpnpConnectionAppUtils_MembersInjector implements MembersInjector<UpnpConnectionAppUtils> {
    public final Provider<AppPrefernce> preferencesProvider;

    public UpnpConnectionAppUtils_MembersInjector(
            Provider<AppPrefernce> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public void injectMembers(UpnpConnectionAppUtils instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection calls get again, so whether instances share one AppPrefernce is up to the
        // provider.
        instance.preferences = preferencesProvider.get();
    }

    public static MembersInjector<UpnpConnectionAppUtils> create(
            Provider<AppPrefernce> preferencesProvider) {
        return new UpnpConnectionAppUtils_MembersInjector(preferencesProvider);
    }

    /**
     * Static form that takes the provider directly; with no null check, a null instance throws
     * NullPointerException at the field write.
     */
    public static void injectPreferences(UpnpConnectionAppUtils instance,
                                         Provider<AppPrefernce> preferencesProvider) {
        instance.preferences = preferencesProvider.get();
    }
}
