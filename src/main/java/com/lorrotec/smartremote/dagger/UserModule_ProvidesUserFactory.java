package com.lorrotec.smartremote.dagger;

import com.lorrotec.smartremote.model.UserData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory (generated style) calling UserModule.providesUser on every get.
 */
public final class UserModule_ProvidesUserFactory implements Factory<UserData> {
  public final UserModule module;

  public UserModule_ProvidesUserFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public UserData get() {
    return Preconditions.checkNotNull(module.providesUser(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserData> create(UserModule module) {
    return new UserModule_ProvidesUserFactory(module);
  }

  public static UserData proxyProvidesUser(UserModule instance) {
    return instance.providesUser();
  }
}
