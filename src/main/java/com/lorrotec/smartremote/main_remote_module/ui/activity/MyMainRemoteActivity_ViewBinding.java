/*
 * Binds ivStatusConnected, iv_keyBoard and mPager of MyMainRemoteActivity and routes clicks on six
 * views to the single onClick(View), which must tell them apart by id. Two of the clickable views
 * are also fields; iv_search, iv_menu_item, fl_container and iv_standBy are click-only. unbind
 * nulls the three fields and removes all six listeners; it may run only once.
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
import com.lorrotec.smartremote.utils.CustomViewPager;

public class MyMainRemoteActivity_ViewBinding implements Unbinder {
  public MyMainRemoteActivity target;

  /**
   * Holds each clickable view so unbind can remove its listener, including views the activity
   * keeps no field for.
   */
  public View connectedView;
  public View keyboardView;
  public View searchView;
  public View menuItemView;
  public View containerView;
  public View standByView;

  @UiThread
  public MyMainRemoteActivity_ViewBinding(MyMainRemoteActivity target) {
    // Looks up views under the window's decor view, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMainRemoteActivity_ViewBinding(final MyMainRemoteActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_connected, "field 'ivStatusConnected' and method 'onClick'");
    // The cast throws with the field name if the view is not an AppCompatImageView.
    target.ivStatusConnected = Utils.castView(view, R.id.iv_connected, "field 'ivStatusConnected'", AppCompatImageView.class);
    connectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_keyboard, "field 'iv_keyBoard' and method 'onClick'");
    target.iv_keyBoard = Utils.castView(view, R.id.iv_keyboard, "field 'iv_keyBoard'", AppCompatImageView.class);
    keyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pager is bound as a field only; it gets no click listener.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu_item, "method 'onClick'");
    menuItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The container is clickable too, so taps on it reach onClick with its id.
    view = Utils.findRequiredView(source, R.id.fl_container, "method 'onClick'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_standBy, "method 'onClick'");
    standByView = view;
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
    MyMainRemoteActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStatusConnected = null;
    target.iv_keyBoard = null;
    target.mPager = null;

    // Each listener is removed so none of the six views can call onClick on the unbound activity.
    connectedView.setOnClickListener(null);
    connectedView = null;
    keyboardView.setOnClickListener(null);
    keyboardView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    menuItemView.setOnClickListener(null);
    menuItemView = null;
    containerView.setOnClickListener(null);
    containerView = null;
    standByView.setOnClickListener(null);
    standByView = null;
  }
}
