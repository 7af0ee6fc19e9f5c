package com.lorrotec.smartremote.dagger;

import com.lorrotec.smartremote.dagger.dagger_interface.MyApplicationScope;
import com.lorrotec.smartremote.model.UserData;

import dagger.Provides;

/**
 * Supplies the one UserData of the app component.
 */
@dagger.Module
public class UserModule {

    @Provides
    @MyApplicationScope
    public UserData providesUser() {
        return new UserData();
    }
}
