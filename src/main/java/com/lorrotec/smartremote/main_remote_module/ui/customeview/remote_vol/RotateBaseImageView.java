/*
 * Makes the knob's main view a plain ImageView and passes image setters through to it, along with
 * a free-form owner id string. The ImageView is created lazily in getMainView, because the
 * superclass constructor asks for it before this class's constructor body runs.
 */
package com.lorrotec.smartremote.main_remote_module.ui.customeview.remote_vol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class RotateBaseImageView extends RemoteVolFramlayout {

	public ImageView iv_main;
	public String owner_id;

	public RotateBaseImageView(Context context) {
		super(context);
	}

	public RotateBaseImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RotateBaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	public Bitmap getImageBitmap() {
		// The cast assumes the displayed drawable is a BitmapDrawable.
		return ((BitmapDrawable) iv_main.getDrawable()).getBitmap();
	}

	@Override
	public View getMainView() {
		// iv_main has no field initializer, so the view created here during super construction is
		// kept afterwards.
		if (iv_main == null) {
			iv_main = new ImageView(getContext());
			iv_main.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		return iv_main;
	}

	public String getOwnerId() {
		return owner_id;
	}

	public void setImageBitmap(Bitmap bm) {
		iv_main.setImageBitmap(bm);
	}

	public void setImageDrawable(Drawable drawable) {
		iv_main.setImageDrawable(drawable);
	}

	public void setImageResource(int resId) {
		iv_main.setImageResource(resId);
	}

	public void setOwnerId(String owner_id) {
		this.owner_id = owner_id;
	}

}
