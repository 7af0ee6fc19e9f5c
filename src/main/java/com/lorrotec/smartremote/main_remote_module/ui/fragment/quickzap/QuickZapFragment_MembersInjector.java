/*
 * Fills a QuickZapFragment's apiInterface and appPreference fields from two Dagger Provider
 * instances. create wraps the providers in an instance, and injectMembers pulls one value from
 * each provider into the fragment. The two static inject methods set a single field from a given
 * provider without needing an instance.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.quickzap;

import com.lorrotec.smartremote.app_connection_module.apiConnection.rest.ApiInterface;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects ApiInterface and AppPrefernce into the Quick Zap fragment.
 * <p>
 */

public final class QuickZapFragment_MembersInjector implements MembersInjector<QuickZapFragment> {
    /**
     * Read on each injection; whether it returns a new or a shared ApiInterface is up to the
     * provider.
     */
    public final Provider<ApiInterface> apiInterfaceProvider;

    public final Provider<AppPrefernce> mAppPreferenceProvider;


    /**
     * The first provider supplies apiInterface and the second supplies appPreference; swapping
     * them would not compile, since the types differ.
     */
    public QuickZapFragment_MembersInjector(Provider<ApiInterface> provider, Provider<AppPrefernce> provider2) {
        this.apiInterfaceProvider = provider;
        this.mAppPreferenceProvider = provider2;
    }


    public static MembersInjector<QuickZapFragment> create(Provider<ApiInterface> provider, Provider<AppPrefernce> provider2) {
        return new QuickZapFragment_MembersInjector(provider, provider2);
    }

    /**
     * Sets only apiInterface, calling get() on the given provider once.
     */
    public static void injectApiInterface(QuickZapFragment quickZapFragment, Provider<ApiInterface> provider) {
        quickZapFragment.apiInterface = provider.get();
    }

    /**
     * Sets the fragment's appPreference field from the provider, despite the method's name.
     */
    public static void injectMAppPreference(QuickZapFragment quickZapFragment, Provider<AppPrefernce> provider) {
        quickZapFragment.appPreference = provider.get();
    }


    @Override
    public void injectMembers(QuickZapFragment quickZapFragment) {

        // A null fragment fails with a NullPointerException before either provider is called.
        if (quickZapFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // apiInterface is requested before appPreference; each provider is called once per
        // injection.
        quickZapFragment.apiInterface = this.apiInterfaceProvider.get();
        quickZapFragment.appPreference = this.mAppPreferenceProvider.get();
    }
}
