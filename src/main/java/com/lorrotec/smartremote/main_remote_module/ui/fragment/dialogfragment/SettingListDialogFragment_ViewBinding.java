/*
 * Attaches a SettingListDialogFragment to its inflated layout. The constructor looks up the menu
 * RecyclerView and the setting-menu layout, and routes taps on the layout to clickOnSettingLayout;
 * unbind reverses both, so the fragment no longer holds the views.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.dialogfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrotec.smartremote.R;

public class SettingListDialogFragment_ViewBinding implements Unbinder {
  public SettingListDialogFragment target;

  /**
   * Holds the tappable layout so unbind can detach its listener.
   */
  public View view2131231029;

  @UiThread
  public SettingListDialogFragment_ViewBinding(final SettingListDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw when the id is absent from source, so the layout must
    // contain both views.
    target.mRecyclerViewList = Utils.findRequiredViewAsType(source, R.id.rv_menu_items, "field 'mRecyclerViewList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.laySettingMenu, "method 'clickOnSettingLayout'");
    view2131231029 = view;
    // The debouncing listener drops taps that arrive in quick succession before
    // clickOnSettingLayout runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnSettingLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingListDialogFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewList = null;

    view2131231029.setOnClickListener(null);
    view2131231029 = null;
  }
}
