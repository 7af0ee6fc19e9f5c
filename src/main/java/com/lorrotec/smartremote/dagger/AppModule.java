package com.lorrotec.smartremote.dagger;

import android.app.Application;
import android.content.Context;

import com.lorrotec.smartremote.dagger.dagger_interface.MyApplicationScope;

import dagger.Provides;

/**
 * Supplies the application as the graph's Context (preferences, database and so on).
 */
@dagger.Module
public class AppModule {

    public Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @MyApplicationScope
    public Context provideContext() {
        return application;
    }
}
