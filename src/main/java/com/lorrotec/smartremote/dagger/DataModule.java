package com.lorrotec.smartremote.dagger;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorrotec.smartremote.dagger.dagger_interface.MyApplicationScope;

import dagger.Provides;

import javax.inject.Inject;

@dagger.Module
public class DataModule {


    /**
     * Every caller gets the same file named PrefName. The component caches the result, so the
     * lookup runs once per component.
     */
    @Provides
    @Inject
    @MyApplicationScope
    public SharedPreferences provideSharedPreferences(Context context) {
        /**
         * MODE_PRIVATE- when we set mode value as MODE_PRIVATE,then our preferences space only accessible by our own application
         */
        return context.getSharedPreferences("PrefName", Context.MODE_PRIVATE);
    }

}
