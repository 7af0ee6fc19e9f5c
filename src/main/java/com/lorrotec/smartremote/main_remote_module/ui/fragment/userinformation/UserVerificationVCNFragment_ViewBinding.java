/*
 * Finds the customer id and VCN EditText views in the inflated layout and assigns them to the
 * fragment, then clears them on unbind, which may be called only once.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.userinformation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrotec.smartremote.R;

public class UserVerificationVCNFragment_ViewBinding implements Unbinder {
  public UserVerificationVCNFragment target;


  @UiThread
  public UserVerificationVCNFragment_ViewBinding(UserVerificationVCNFragment target, View source) {
    this.target = target;

    // Throws if edCusID is missing or is not an EditText, naming the field in the message.
    target.edCusID = Utils.findRequiredViewAsType(source, R.id.edCusID, "field 'edCusID'",
        EditText.class);
    target.edVCN = Utils.findRequiredViewAsType(source, R.id.edVCN, "field 'edVCN'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserVerificationVCNFragment target = this.target;
    // A repeated unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edCusID = null;
    target.edVCN = null;
  }
}
