/*
 * Binds the cropper screen's crop view into CropperActivity.mCropView when constructed, and clears
 * that field again in unbind, after which this binding cannot be reused.
 */
package com.lorrotec.smartremote.main_remote_module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.isseiaoki.simplecropview.CropImageView;
import com.lorrotec.smartremote.R;

public class CropperActivity_ViewBinding implements Unbinder {
    public CropperActivity target;

    @UiThread
    public CropperActivity_ViewBinding(CropperActivity target) {
        // With no explicit root, the lookup searches the activity window's decor view, so the
        // layout must already be set on the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CropperActivity_ViewBinding(CropperActivity target, View source) {
        this.target = target;

        target.mCropView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'mCropView'", CropImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CropperActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCropView = null;
    }
}
