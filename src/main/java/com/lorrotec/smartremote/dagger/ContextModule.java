/*
 * Supplies the Context passed in at construction as a component binding.
 */
package com.lorrotec.smartremote.dagger;

import android.content.Context;

import com.lorrotec.smartremote.dagger.dagger_interface.MyApplicationScope;

import dagger.Provides;

@dagger.Module
public class ContextModule {

    public Context context;
    public ContextModule(Context context) {
        this.context=context;
    }

    /**
     * Always returns the constructor's Context, so every request shares one instance.
     */
    @Provides
    @MyApplicationScope
    public Context provideContext() {
        return context;
    }

}
