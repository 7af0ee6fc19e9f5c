/*
 * Connects a QuickZapFragment to the views of its layout and sends clicks on six of them to the
 * fragment's onClick(View). The constructor finds each view by id in the source view, including
 * the custom channel and genre wheel layouts, and stores it in a fragment field. The six clickable
 * views are also kept in fields of this class, each with a ButterKnife DebouncingOnClickListener.
 * unbind clears the fragment's twenty view fields, then detaches each of the six listeners.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.quickzap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.quickzap.ChannelCursorWheelLayout;
import com.lorrotec.smartremote.quickzap.genredialer.GenreCursorWheelLayout;

/**
 * View bindings and click listeners for the Quick Zap UI.
 */

public class QuickZapFragment_ViewBinding implements Unbinder {

    /**
     * Fragment receiving the bindings; set to null on the first unbind so a second unbind throws.
     */
    public QuickZapFragment target;

    /**
     * The six clickable views, held so unbind can remove their listeners. Recently viewed, mostly
     * viewed and favorites exist only here, not on the fragment.
     */
    public View viewQuizCircle;
    public View viewList;
    public View viewDial;
    public View viewRecentlyView;
    public View viewMostlyView;
    public View viewFavView;

    /**
     * Must run on the UI thread; every id is searched for inside source.
     */
    @UiThread

    public QuickZapFragment_ViewBinding(final QuickZapFragment target, View source) {
        this.target = target;

        // The view is first found untyped, so the error text can name both the field and onClick,
        // then cast. castView throws if it is not an AppCompatImageView.
        View view1 = Utils.findRequiredView(source, R.id.ivQuizCircle, "field 'ivQuizCircle' and method 'onClick'");
        target.ivQuizCircle = Utils.castView(view1, R.id.ivQuizCircle, "field 'ivQuizCircle'", AppCompatImageView.class);
        viewQuizCircle = view1;
        // The debouncing listener drops a repeat click that comes before the main thread
        // re-enables clicks, then passes the view so onClick can switch on its id.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Each lookup throws IllegalStateException if the id is missing or the view's class
        // differs from the one given; the quoted name appears in that message.
        target.layAnimationTop = Utils.findRequiredViewAsType(source, R.id.layAnimationTop, "field 'layAnimationTop'", RelativeLayout.class);
        target.layGenre = Utils.findRequiredViewAsType(source, R.id.layGenre, "field 'layGenre'", LinearLayout.class);
        target.layChannel = Utils.findRequiredViewAsType(source, R.id.layChannel, "field 'layChannel'", RelativeLayout.class);
        target.mGenreRecylerView = Utils.findRequiredViewAsType(source, R.id.rv_genre, "field 'mGenreRecylerView'", RecyclerView.class);
        target.mSubGenreRecylerView = Utils.findRequiredViewAsType(source, R.id.rv_sub_genre, "field 'mSubGenreRecylerView'", RecyclerView.class);
        target.mChannelRecylerView = Utils.findRequiredViewAsType(source, R.id.rv_channel_detail, "field 'mChannelRecylerView'", RecyclerView.class);
        // mIvModeChange is bound as a LinearLayout, whatever its name suggests; the field type
        // must match or the cast fails.
        target.mIvModeChange = Utils.findRequiredViewAsType(source, R.id.lv_grid_dial, "field 'mIvModeChange'", LinearLayout.class);
        target.mTvNoDataFound = Utils.findRequiredViewAsType(source, R.id.tv_no_dataFound, "field 'mTvNoDataFound'", TextView.class);
        target.mTvSelectedGenre = Utils.findRequiredViewAsType(source, R.id.tv_selected_genre, "field 'mTvSelectedGenre'", TextView.class);
        target.mRLGridDivider = Utils.findRequiredViewAsType(source, R.id.rl_divider, "field 'mRLGridDivider'", RelativeLayout.class);
        // The channel and genre dials are the app's own wheel layout classes, so the layout must
        // declare views of exactly those types at these ids.
        target.mChannelDIaler = Utils.findRequiredViewAsType(source, R.id.channel_dialer, "field 'mChannelDIaler'", ChannelCursorWheelLayout.class);
        target.mOuterConstraintLayout = Utils.findRequiredViewAsType(source, R.id.outer_constraintLayout, "field 'mOuterConstraintLayout'", ConstraintLayout.class);
        target.mIvChannelDIalerBack = Utils.findRequiredViewAsType(source, R.id.iv_channel_background, "field 'mIvChannelDIalerBack'", AppCompatImageView.class);
        target.mGenreDialerInnerView = Utils.findRequiredViewAsType(source, R.id.view_Genre, "field 'mGenreDialerInnerView'", AppCompatImageView.class);
        target.mGenreDialer = Utils.findRequiredViewAsType(source, R.id.genre_dialer, "field 'mGenreDialer'", GenreCursorWheelLayout.class);
        target.mIvGenre = Utils.findRequiredViewAsType(source, R.id.iv_Genre, "field 'mIvGenre'", ImageView.class);
        target.mFLGenre = Utils.findRequiredViewAsType(source, R.id.fl_genre, "field 'mFLGenre'", FrameLayout.class);
        // The list and dial toggles are both fields and click targets, so they follow the
        // find-then-cast pattern used for ivQuizCircle.
        View view2 = Utils.findRequiredView(source, R.id.tv_list, "field 'mtvList' and method 'onClick'");
        target.mtvList = Utils.castView(view2, R.id.tv_list, "field 'mtvList'", TextView.class);
        viewList = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tv_dial, "field 'mtvDial' and method 'onClick'");
        target.mtvDial = Utils.castView(view3, R.id.tv_dial, "field 'mtvDial'", TextView.class);
        viewDial = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These three icons only forward clicks; no fragment field is set for them.
        viewRecentlyView = Utils.findRequiredView(source, R.id.iv_recently_view, "method 'onClick'");
        viewRecentlyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewMostlyView = Utils.findRequiredView(source, R.id.iv_mostly_view, "method 'onClick'");
        viewMostlyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewFavView = Utils.findRequiredView(source, R.id.iv_fav_view, "method 'onClick'");
        viewFavView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


    }

    /**
     * Undoes the constructor: checks the target, clears the fragment's fields, then removes the
     * six listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        QuickZapFragment target = this.target;
        // Guards against a repeated unbind by throwing rather than clearing twice.
        if (target == null) {

            throw new IllegalStateException("Bindings already cleared.");

        }
        // Cleared first, so even if a later step throws the binding is marked as used.
        this.target = null;
        target.ivQuizCircle = null;
        target.layAnimationTop = null;
        target.layGenre = null;
        target.layChannel = null;
        target.mGenreRecylerView = null;
        target.mSubGenreRecylerView = null;
        target.mChannelRecylerView = null;
        target.mIvModeChange = null;
        target.mTvNoDataFound = null;
        target.mTvSelectedGenre = null;
        target.mRLGridDivider = null;
        target.mChannelDIaler = null;
        target.mOuterConstraintLayout = null;
        target.mIvChannelDIalerBack = null;
        target.mGenreDialerInnerView = null;
        target.mGenreDialer = null;
        target.mIvGenre = null;
        target.mFLGenre = null;
        target.mtvList = null;
        target.mtvDial = null;
        // Detaching each listener drops the view's reference to the fragment held by the anonymous
        // listener. The local fields are then nulled so this object holds no views.
        viewQuizCircle.setOnClickListener(null);
        viewQuizCircle = null;
        viewList.setOnClickListener(null);
        viewList = null;
        viewDial.setOnClickListener(null);
        viewDial = null;
        viewRecentlyView.setOnClickListener(null);
        viewRecentlyView = null;
        viewMostlyView.setOnClickListener(null);
        viewMostlyView = null;
        viewFavView.setOnClickListener(null);
        viewFavView = null;

    }


}
