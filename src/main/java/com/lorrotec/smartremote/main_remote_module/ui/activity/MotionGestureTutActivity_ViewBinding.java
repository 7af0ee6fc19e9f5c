/*
 * Binds the tutorial image and routes clicks on viewOk and viewGot to onClicl, passing the clicked
 * view so its switch can tell them apart. unbind nulls the image field and removes both listeners;
 * it may run only once.
 */
package com.lorrotec.smartremote.main_remote_module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrotec.smartremote.R;

public class MotionGestureTutActivity_ViewBinding implements Unbinder {
  public MotionGestureTutActivity target;

  /**
   * The activity has no fields for these buttons, so these references are the only way unbind can
   * reach them.
   */
  public View okView;
  public View gotView;

  @UiThread
  public MotionGestureTutActivity_ViewBinding(MotionGestureTutActivity target) {
    // The decor view is the lookup root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MotionGestureTutActivity_ViewBinding(final MotionGestureTutActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivMotionTut = Utils.findRequiredViewAsType(source, R.id.ivMotionTut, "field 'ivMotionTut'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.viewOk, "method 'onClicl'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onClicl can switch on its id.
        target.onClicl(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewGot, "method 'onClicl'");
    gotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicl(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MotionGestureTutActivity target = this.target;
    // target is cleared before the fields, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMotionTut = null;

    okView.setOnClickListener(null);
    okView = null;
    gotView.setOnClickListener(null);
    gotView = null;
  }
}
