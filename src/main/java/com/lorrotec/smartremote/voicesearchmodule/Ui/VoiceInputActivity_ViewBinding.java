/*
 * Looks up the views of a VoiceInputActivity by resource id and stores them in the activity's
 * fields, then clears them again on unbind. Binding happens once in the constructor against a root
 * view, and unbind may run only once afterwards, since it nulls the stored target.
 */
package com.lorrotec.smartremote.voicesearchmodule.Ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.skyfishjy.library.RippleBackground;
import com.lorrotec.smartremote.R;

public class VoiceInputActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  public VoiceInputActivity target;

  @UiThread
  public VoiceInputActivity_ViewBinding(VoiceInputActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceInputActivity_ViewBinding(VoiceInputActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the found view has the wrong
    // type, quoting the field description in the message, so a layout lacking any of these ids
    // fails here rather than at first use.
    target.mTvListeningInput = Utils.findRequiredViewAsType(source, R.id.tv_listening_input, "field 'mTvListeningInput'", TextView.class);
    target.mTvVoiceMsg = Utils.findRequiredViewAsType(source, R.id.tv_voice_msg, "field 'mTvVoiceMsg'", AppCompatTextView.class);
    target.mIvStartStopLis = Utils.findRequiredViewAsType(source, R.id.iv_backGround, "field 'mIvStartStopLis'", AppCompatImageView.class);
    target.mActvVoiceInput = Utils.findRequiredViewAsType(source, R.id.actv_voice_input, "field 'mActvVoiceInput'", EditText.class);
    target.vVoiceSearch = Utils.findRequiredView(source, R.id.rl_voice_search, "field 'vVoiceSearch'");
    target.vVoiceInput = Utils.findRequiredView(source, R.id.rl_voice_input, "field 'vVoiceInput'");
    target.mTvVoiceInput = Utils.findRequiredViewAsType(source, R.id.tv_voice_input, "field 'mTvVoiceInput'", TextView.class);
    target.mRvSuggestion = Utils.findRequiredViewAsType(source, R.id.rv_hint, "field 'mRvSuggestion'", RecyclerView.class);
    target.mTvTutorial = Utils.findRequiredViewAsType(source, R.id.tv_tutorial, "field 'mTvTutorial'", AppCompatTextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", AppCompatImageView.class);
    target.mRippleBackground = Utils.findRequiredViewAsType(source, R.id.content, "field 'mRippleBackground'", RippleBackground.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that a second unbind call hits the exception
    // above.
    this.target = null;

    // Dropping these references lets the bound views be collected and makes any later use of the
    // fields fail with a null reference.
    target.mTvListeningInput = null;
    target.mTvVoiceMsg = null;
    target.mIvStartStopLis = null;
    target.mActvVoiceInput = null;
    target.vVoiceSearch = null;
    target.vVoiceInput = null;
    target.mTvVoiceInput = null;
    target.mRvSuggestion = null;
    target.mTvTutorial = null;
    target.iv_back = null;
    target.mRippleBackground = null;
  }
}
