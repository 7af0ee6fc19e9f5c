/*
 * Binds the program detail screen's views. The constructor looks up the title text view and the
 * back icon in the given root and fails if either is absent. It routes back-icon clicks to the
 * activity's onClick through ButterKnife's debouncing listener, which ignores rapid repeat clicks.
 * unbind clears these references once, and a second call throws.
 */
package com.lorrotec.smartremote.main_remote_module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrotec.smartremote.R;

public class ProgramDetailActivity_ViewBinding implements Unbinder {
  public ProgramDetailActivity target;

  public View view2131230980;

  @UiThread
  public ProgramDetailActivity_ViewBinding(ProgramDetailActivity target) {
    // With only the activity given, lookups start from its window's decor view, so this must run
    // after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProgramDetailActivity_ViewBinding(final ProgramDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tv_channel_title = Utils.findRequiredViewAsType(source, R.id.tv_channel_title, "field 'tv_channel_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131230980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tv_channel_title = null;

    // Removing the listener stops the view from keeping a path back to the activity.
    view2131230980.setOnClickListener(null);
    view2131230980 = null;
  }
}
