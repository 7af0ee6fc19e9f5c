/*
 * Fills KeyboardActivity's view fields from a root view by id, throwing if a required view is
 * missing or has the wrong type. It also routes iv_back clicks to closeActivity through a
 * debouncing listener. unbind undoes this: it nulls each field and removes the back listener, and
 * it may run only once.
 */
package com.lorrotec.smartremote.main_remote_module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.skyfishjy.library.RippleBackground;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.main_remote_module.ui.customeview.SmartEditText;

public class KeyboardActivity_ViewBinding implements Unbinder {
  public KeyboardActivity target;

  public View ivBackView;

  @UiThread
  public KeyboardActivity_ViewBinding(KeyboardActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KeyboardActivity_ViewBinding(final KeyboardActivity target, View source) {
    this.target = target;

    View view;
    target.edSearchData = Utils.findRequiredViewAsType(source, R.id.et_share_text, "field 'edSearchData'", SmartEditText.class);
    // The description string only names the field and method in the error thrown when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'closeActivity'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", AppCompatImageView.class);
    // Kept so unbind can still remove the listener after target.iv_back has been nulled.
    ivBackView = view;
    // The debouncing listener merges rapid repeat taps, so a double tap calls closeActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeActivity();
      }
    });
    target.mRippleBackground = Utils.findRequiredViewAsType(source, R.id.content, "field 'mRippleBackground'", RippleBackground.class);
    target.vVoiceSearch = Utils.findRequiredView(source, R.id.rl_voice_search, "field 'vVoiceSearch'");
    target.vVoiceInput = Utils.findRequiredView(source, R.id.rl_voice_input, "field 'vVoiceInput'");
    target.lv_button = Utils.findRequiredViewAsType(source, R.id.lv_button, "field 'lv_button'", LinearLayout.class);
    target.mIvStartStopLis = Utils.findRequiredViewAsType(source, R.id.iv_backGround, "field 'mIvStartStopLis'", AppCompatImageView.class);
    target.mTvListeningInput = Utils.findRequiredViewAsType(source, R.id.tv_listening_input, "field 'mTvListeningInput'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeyboardActivity target = this.target;
    // target is nulled before the fields, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edSearchData = null;
    target.iv_back = null;
    target.mRippleBackground = null;
    target.vVoiceSearch = null;
    target.vVoiceInput = null;
    target.lv_button = null;
    target.mIvStartStopLis = null;
    target.mTvListeningInput = null;

    // Removing the listener stops a later tap from calling closeActivity on the unbound activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
