/*
 * Finds nine views of the profile form in the inflated layout and stores them in
 * UserProfileUpdateFragment fields. They are the two gender radios and their group, the picture,
 * two date fields, the name, a spinner and the next button. unbind sets all of them to null.
 * Construction must follow inflation, and unbind may run only once.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.userinformation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.main_remote_module.ui.customeview.SmartEditText;

public class UserProfileUpdateFragment_ViewBinding implements Unbinder {
  public UserProfileUpdateFragment target;

  @UiThread
  public UserProfileUpdateFragment_ViewBinding(UserProfileUpdateFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws here and names the
    // field in the message. A layout without radioMale therefore fails binding instead of leaving
    // rbMale null.
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.radioMale, "field 'rbMale'", RadioButton.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.radioFemale, "field 'rbFemale'", RadioButton.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'profileImage'", ImageView.class);
    target.edDOB = Utils.findRequiredViewAsType(source, R.id.edDOB, "field 'edDOB'", SmartEditText.class);
    target.edAnniversary = Utils.findRequiredViewAsType(source, R.id.edAnniversary, "field 'edAnniversary'", SmartEditText.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.edName, "field 'edName'", SmartEditText.class);
    target.spinnerVCN = Utils.findRequiredViewAsType(source, R.id.spinnerVCN, "field 'spinnerVCN'", Spinner.class);
    target.rgGender = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'rgGender'", RadioGroup.class);
    // The field name differs from the id: nextView is found under tv_next_done, so renaming either
    // one means changing this line.
    target.nextView = Utils.findRequiredViewAsType(source, R.id.tv_next_done, "field 'nextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfileUpdateFragment target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbMale = null;
    target.rbFemale = null;
    target.profileImage = null;
    target.edDOB = null;
    target.edAnniversary = null;
    target.edName = null;
    target.spinnerVCN = null;
    target.rgGender = null;
    target.nextView = null;
  }
}
