/*
 * Supplies an image view as the main view of RemoteNavFramlayout: getMainView creates iv_main on
 * first call and returns the same instance afterwards. The image setters and getImageBitmap act on
 * that view, so they need getMainView to have run first, and owner_id is only stored and returned.
 */
package com.lorrotec.smartremote.main_remote_module.ui.customeview.channel_nav;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class RotateNavImageView extends RemoteNavFramlayout {

    public AppCompatImageView iv_main;
    public String owner_id;

    public RotateNavImageView(Context context) {
        super(context);
    }

    public RotateNavImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateNavImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    /**
     * Works only while the drawable is a BitmapDrawable; any other type makes the cast throw
     * ClassCastException.
     */
    public Bitmap getImageBitmap() {
        Drawable drawable = iv_main.getDrawable();
        Bitmap bm = ((BitmapDrawable) drawable).getBitmap();
        return bm;
    }

    @Override
    public View getMainView() {
        // Creating the view lazily lets repeated calls return the same child rather than a new one
        // each time.
        if (iv_main == null) {
            iv_main = new AppCompatImageView(getContext());
            iv_main.setScaleType(ImageView.ScaleType.CENTER);
        }

        return iv_main;
    }

    public String getOwnerId() {
        return owner_id;
    }

    public void setImageBitmap(Bitmap bitmap) {
        iv_main.setImageBitmap(bitmap);
    }

    public void setImageDrawable(Drawable drawable) {
        iv_main.setImageDrawable(drawable);
    }

    public void setImageResource(int resId) {
        iv_main.setImageResource(resId);
    }

    public void setOwnerId(String ownerId) {
        owner_id = ownerId;
    }


}
