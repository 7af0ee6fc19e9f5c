/*
 * Finds each view named by the fragment's @BindView fields in the inflated layout and assigns it,
 * then clears those fields again on unbind. The constructor must run after inflation, and unbind
 * may be called only once.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.userinformation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.main_remote_module.ui.customeview.SmartEditText;
import com.lorrotec.smartremote.main_remote_module.ui.customeview.SmartRemoteTextView;

public class RTNVerifcationFragment_ViewBinding implements Unbinder {
  public RTNVerifcationFragment target;

  @UiThread
  public RTNVerifcationFragment_ViewBinding(RTNVerifcationFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted string names the field in that error.
    target.edRTN = Utils.findRequiredViewAsType(source, R.id.edRTN, "field 'edRTN'", SmartEditText.class);
    target.tv_rtn = Utils.findRequiredViewAsType(source, R.id.tv_rtn, "field 'tv_rtn'", SmartRemoteTextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", SmartRemoteTextView.class);
    target.nextView = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'nextView'", SmartRemoteTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RTNVerifcationFragment target = this.target;
    // A second unbind throws here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edRTN = null;
    target.tv_rtn = null;
    target.tv_title = null;
    target.nextView = null;
  }
}
