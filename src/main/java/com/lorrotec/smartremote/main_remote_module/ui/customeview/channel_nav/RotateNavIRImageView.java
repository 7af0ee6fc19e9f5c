/*
 * Supplies the dial's rotating content as a single image view: getMainView creates iv_main on
 * first call and returns the same one afterwards, and the image setters and getImageBitmap all act
 * on it. Touch, rotation and channel stepping come from RemoteNavIRFramlayout, and owner_id is
 * only stored and returned.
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

public class RotateNavIRImageView extends RemoteNavIRFramlayout {

    /**
     * Left without an initializer because the base constructor calls getMainView before this
     * class's field initializers run; an initializer, even to null, would drop the view already
     * added to the layout.
     */
    public AppCompatImageView iv_main;
    public String owner_id;

    public RotateNavIRImageView(Context context) {
        super(context);
    }

    public RotateNavIRImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateNavIRImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    /**
     * Expects the current drawable to be a BitmapDrawable; another drawable type makes the cast
     * throw ClassCastException.
     */
    public Bitmap getImageBitmap() {
        Drawable drawable = iv_main.getDrawable();
        Bitmap bm = ((BitmapDrawable) drawable).getBitmap();
        return bm;
    }

    @Override
    public View getMainView() {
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
