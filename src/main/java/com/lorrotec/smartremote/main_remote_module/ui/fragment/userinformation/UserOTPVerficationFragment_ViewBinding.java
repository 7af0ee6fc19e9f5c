/*
 * Binds the code field and wires clicks on the resend view to resendOTP. On unbind it removes that
 * listener and drops both references. The resend view is kept in a field only so that unbind can
 * detach its listener.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.userinformation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.main_remote_module.ui.customeview.SmartEditText;

public class UserOTPVerficationFragment_ViewBinding implements Unbinder {
  public UserOTPVerficationFragment target;

  public View resendView;

  @UiThread
  public UserOTPVerficationFragment_ViewBinding(final UserOTPVerficationFragment target, View source) {
    this.target = target;

    View view;
    target.edOTP = Utils.findRequiredViewAsType(source, R.id.edOTP, "field 'edOTP'", SmartEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_resend, "method 'resendOTP'");
    resendView = view;
    // DebouncingOnClickListener ignores a click that arrives while the previous one is still being
    // handled, so a rapid double tap normally calls resendOTP once and advances the resend count
    // by one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendOTP();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserOTPVerficationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edOTP = null;

    // Clearing the listener releases the anonymous class's reference to target, so the view no
    // longer holds the fragment.
    resendView.setOnClickListener(null);
    resendView = null;
  }
}
