/*
 * Looks up the fragment's views by id in the inflated layout, assigns them to its fields, and
 * wires the root and find-more clicks to onClickRootView and onClick. unbind nulls those fields,
 * detaches both listeners, and refuses to run twice.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.dialogfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.utils.spotanimation.ProgressLayout;

public class STBDeviceListingDialogFragment_ViewBinding implements Unbinder {
  public STBDeviceListingDialogFragment target;

  public View rlRootView;

  public View tvFindMoreView;

  @UiThread
  public STBDeviceListingDialogFragment_ViewBinding(final STBDeviceListingDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the id is missing or the view has the wrong type, so the
    // layout must contain every id used here.
    target.mRecyclerViewList = Utils.findRequiredViewAsType(source, R.id.rv_stb, "field 'mRecyclerViewList'", RecyclerView.class);
    target.mTvNoDevice = Utils.findRequiredViewAsType(source, R.id.tv_nodevice_found, "field 'mTvNoDevice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_root, "field 'mRlRoot' and method 'onClickRootView'");
    target.mRlRoot = Utils.castView(view, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    rlRootView = view;
    // The debouncing listener drops rapid repeat clicks, so one quick double tap triggers
    // onClickRootView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickRootView();
      }
    });
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.spots_progress, "field 'mProgressLayout'", ProgressLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_findMore, "field 'mTVFindMore' and method 'onClick'");
    target.mTVFindMore = Utils.castView(view, R.id.tv_findMore, "field 'mTVFindMore'", TextView.class);
    tvFindMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view itself, so the tv_findMore id check inside onClick succeeds.
        target.onClick(clicked);
      }
    });
    target.mTVScanningSTB = Utils.findRequiredViewAsType(source, R.id.tv_stv_searching_progress, "field 'mTVScanningSTB'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    STBDeviceListingDialogFragment target = this.target;
    // Clearing target first makes a second unbind fail with this exception and not repeat the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewList = null;
    target.mTvNoDevice = null;
    target.mRlRoot = null;
    target.mProgressLayout = null;
    target.mTVFindMore = null;
    target.mTVScanningSTB = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the fragment.
    rlRootView.setOnClickListener(null);
    rlRootView = null;
    tvFindMoreView.setOnClickListener(null);
    tvFindMoreView = null;
  }
}
