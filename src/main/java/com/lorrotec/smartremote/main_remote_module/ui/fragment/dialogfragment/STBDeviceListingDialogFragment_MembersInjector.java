/*
 * Fills the fragment's appPrefernce field from a Provider. injectMembers throws
 * NullPointerException for a null instance before assigning; injectMAppprefernce makes the same
 * assignment with no null check.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.dialogfragment;

import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class STBDeviceListingDialogFragment_MembersInjector implements MembersInjector<STBDeviceListingDialogFragment> {
    public final Provider<AppPrefernce> mAppprefernceProvider;

    public STBDeviceListingDialogFragment_MembersInjector(Provider<AppPrefernce> mAppprefernceProvider) {
        this.mAppprefernceProvider = mAppprefernceProvider;
    }

    public static MembersInjector<STBDeviceListingDialogFragment> create(Provider<AppPrefernce> appPrefernceProvider) {
        return new STBDeviceListingDialogFragment_MembersInjector(appPrefernceProvider);
    }

    @Override
    public void injectMembers(STBDeviceListingDialogFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Calls get() on each injection, so every injected fragment receives whatever instance the
        // provider returns at that moment.
        instance.appPrefernce = mAppprefernceProvider.get();
    }

    public static void injectMAppprefernce(STBDeviceListingDialogFragment instance, Provider<AppPrefernce> appPrefernceProvider) {
        instance.appPrefernce = appPrefernceProvider.get();
    }
}
