/*
 * Connects a ChannelDetailFragment to the views of its layout and sends clicks on four of those
 * views to the fragment's onClick(View). The constructor looks up each view by resource id in the
 * given source view and stores it in a field of the fragment. For today, tomorrow, favorite and
 * share it also keeps the clicked view in a field of this class and attaches a ButterKnife
 * DebouncingOnClickListener. unbind reverses this: it clears the fragment's view fields, then
 * detaches each listener.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.quickzap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrotec.smartremote.R;

/**
 * View bindings and click listeners for the channel detail UI.
 */
public class ChannelDetailFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound, and the guard that unbind checks; it is set to null on the first
     * unbind so a second call fails.
     */
    public ChannelDetailFragment target;

    /**
     * Views held here so unbind can remove their listeners after the fragment's own fields have
     * been nulled. Share has no field on the fragment, so only this class holds it.
     */
    public View viewToday;
    public View viewTomorrow;
    public View viewFavorite;
    public View viewShare;

    /**
     * Must run on the UI thread; source is the root that the ids are searched in.
     */
    @UiThread
    public ChannelDetailFragment_ViewBinding(final ChannelDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is missing from source or
        // the view is not the expected class; the quoted text names the field in that error.
        target.tvProgramTitle = Utils.findRequiredViewAsType(source, R.id.tv_program_title, "field 'tvProgramTitle'", TextView.class);
        target.tvTimeCurrentProg = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTimeCurrentProg'", TextView.class);
        target.tvDateCurrentProgram = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDateCurrentProgram'", TextView.class);
        target.tvDescCurrentProgram = Utils.findRequiredViewAsType(source, R.id.tvProgramDetail, "field 'tvDescCurrentProgram'", TextView.class);
        target.ivProgram = Utils.findRequiredViewAsType(source, R.id.ivProgram, "field 'ivProgram'", ImageView.class);
        target.upcomingView = Utils.findRequiredViewAsType(source, R.id.rvUpcomingList, "field 'upcomingView'", RecyclerView.class);
        target.rlCurrentProgram = Utils.findRequiredViewAsType(source, R.id.lay_sub_header, "field 'rlCurrentProgram'", LinearLayout.class);
        // findRequiredView then castView is used where the view also gets a listener; the
        // description names both the field and the method so a missing view points to both.
        target.tvToday = Utils.castView(Utils.findRequiredView(source, R.id.tvToday, "field 'tvToday' and method 'onClick'"), R.id.tvToday, "field 'tvToday'", TextView.class);
        viewToday = target.tvToday;
        // The debouncing listener drops a repeat click that arrives before the main thread
        // re-enables clicks, then forwards the clicked view so the fragment's single onClick can
        // switch on its id.
        viewToday.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTomorrow = Utils.castView(Utils.findRequiredView(source, R.id.tvTomorrow, "field 'tvTomorrow' and method 'onClick'"), R.id.tvTomorrow, "field 'tvTomorrow'", TextView.class);
        viewTomorrow = target.tvTomorrow;
        viewTomorrow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_no_dataAvailableCurrent = Utils.findRequiredViewAsType(source, R.id.tv_no_data_available_current, "field 'tv_no_dataAvailableCurrent'", TextView.class);
        target.tv_noDataAVailableUpcoming = Utils.findRequiredViewAsType(source, R.id.tv_no_data_available_upcoming, "field 'tv_noDataAVailableUpcoming'", TextView.class);
        target.ivFavorite = Utils.castView(Utils.findRequiredView(source, R.id.ivFav, "field 'ivFavorite' and method 'onClick'"), R.id.ivFav, "field 'ivFavorite'", AppCompatImageView.class);
        viewFavorite = target.ivFavorite;
        viewFavorite.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The share icon only triggers onClick and is not stored on the fragment.
        viewShare = Utils.findRequiredView(source, R.id.ivShare, "method 'onClick'");
        viewShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }


    /**
     * Clears every binding made by the constructor, in that order: target guard, fragment fields,
     * then listeners.
     */
    @Override

    @CallSuper


    public void unbind() {
        ChannelDetailFragment target = this.target;
        // A second unbind, or unbind after the target was cleared, throws instead of silently
        // doing nothing.
        if (target == null) {

            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that an exception part way through still leaves the binding
        // marked as used.
        this.target = null;

        target.tvProgramTitle = null;
        target.tvTimeCurrentProg = null;
        target.tvDateCurrentProgram = null;
        target.tvDescCurrentProgram = null;
        target.ivProgram = null;
        target.upcomingView = null;
        target.rlCurrentProgram = null;
        target.tvToday = null;
        target.tvTomorrow = null;
        target.tv_no_dataAvailableCurrent = null;
        target.tv_noDataAVailableUpcoming = null;
        target.ivFavorite = null;
        // Removing the listener lets the view drop its reference to the anonymous listener, which
        // holds the fragment.
        viewToday.setOnClickListener(null);
        viewToday = null;
        viewTomorrow.setOnClickListener(null);
        viewTomorrow = null;
        viewFavorite.setOnClickListener(null);
        viewFavorite = null;
        viewShare.setOnClickListener(null);
        viewShare = null;

    }


}
