/*
 * Connects a ProgramDetailFragment to its five detail views and sends clicks on the share icon to
 * the fragment's no-argument onClick. The constructor looks up each view by id in the source view,
 * and unbind later clears those fragment fields and detaches the listener.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.quickzap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrotec.smartremote.R;

/**
 * View bindings and click listener for the program detail UI.
 */

public class ProgramDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set to null on the first unbind; a second unbind then throws.
     */
    public ProgramDetailFragment target;

    /**
     * Held only here so unbind can detach its listener; the fragment has no field for it.
     */
    public View viewShare;

    @UiThread

    public ProgramDetailFragment_ViewBinding(final ProgramDetailFragment target, View source) {
        this.target = target;

        // Throws IllegalStateException if the id is absent from source or the view has the wrong
        // class.
        target.tvProgramTitle = Utils.findRequiredViewAsType(source, R.id.tv_program_title, "field 'tvProgramTitle'", TextView.class);
        target.tvTimeCurrentProg = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTimeCurrentProg'", TextView.class);
        target.tvDateCurrentProgram = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDateCurrentProgram'", TextView.class);
        target.tvDescCurrentProgram = Utils.findRequiredViewAsType(source, R.id.tvProgramDetail, "field 'tvDescCurrentProgram'", TextView.class);
        target.ivProgram = Utils.findRequiredViewAsType(source, R.id.ivProgram, "field 'ivProgram'", ImageView.class);
        viewShare = Utils.findRequiredView(source, R.id.ivShare, "method 'onClick'");
        // The debouncing listener ignores a repeat click arriving before clicks are re-enabled on
        // the main thread. It does not pass the view on, because the fragment's onClick takes no
        // arguments.
        viewShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }


    @Override
    @CallSuper
    public void unbind() {
        ProgramDetailFragment target = this.target;
        if (target == null) {

            throw new IllegalStateException("Bindings already cleared.");

        }
        // Cleared before the fields so the binding counts as used even if a later step throws.
        this.target = null;

        target.tvProgramTitle = null;
        target.tvTimeCurrentProg = null;
        target.tvDateCurrentProgram = null;
        target.tvDescCurrentProgram = null;
        target.ivProgram = null;

        // Detaching the listener drops the view's reference to the fragment held by the anonymous
        // listener.
        viewShare.setOnClickListener(null);
        viewShare = null;

    }

}
