package com.lorrotec.smartremote.dagger.dagger_interface;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Dagger scope of the application-wide component: a binding marked with it is created once per
 * AppComponent.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface MyApplicationScope {
}
