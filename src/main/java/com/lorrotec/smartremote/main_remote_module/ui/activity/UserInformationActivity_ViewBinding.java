/*
 * ButterKnife binding for UserInformationActivity. It finds the frameUser view, stores it in the
 * activity's frameLayout field, and clears that field on unbind.
 */
package com.lorrotec.smartremote.main_remote_module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrotec.smartremote.R;

public class UserInformationActivity_ViewBinding implements Unbinder {
  private UserInformationActivity target;

  @UiThread
  public UserInformationActivity_ViewBinding(UserInformationActivity target) {
    // With no root view given, the lookup searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInformationActivity_ViewBinding(UserInformationActivity target, View source) {
    this.target = target;

    // A required lookup: a missing or wrongly typed view ends in an exception instead of leaving
    // the field null.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameUser, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInformationActivity target = this.target;
    // A second unbind fails, because target is cleared before the view field is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
  }
}
