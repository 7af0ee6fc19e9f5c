/*
 * Looks up the feedback screen's seven views by id inside a root view and writes them into
 * FeedBackActivity's public fields, then nulls those same fields in unbind. FeedBackActivity calls
 * ButterKnife.bind(this) after setContentView, which is why the decor-view lookup finds the views.
 */
package com.lorrotec.smartremote.main_remote_module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrotec.smartremote.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
    public FeedBackActivity target;

    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or the view is not of the requested type; the
        // quoted field name appears in that failure's message.
        target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email_text, "field 'et_email'", EditText.class);
        target.et_description = Utils.findRequiredViewAsType(source, R.id.et_description_text, "field 'et_description'", EditText.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_channel_title, "field 'tv_title'", TextView.class);
        target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", Button.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", AppCompatImageView.class);
        target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
        target.rl_Spinner = Utils.findRequiredViewAsType(source, R.id.rl_spinner, "field 'rl_Spinner'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedBackActivity target = this.target;
        // A second unbind call throws, because the first call nulls target before the fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_email = null;
        target.et_description = null;
        target.tv_title = null;
        target.btn_send = null;
        target.iv_back = null;
        target.mSpinner = null;
        target.rl_Spinner = null;
    }
}
