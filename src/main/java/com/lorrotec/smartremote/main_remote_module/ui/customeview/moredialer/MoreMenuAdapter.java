/*
 * Supplies the wheel layout with one item view per entry of a list of menu models. getCount treats
 * a null list as empty. getView inflates a new item view on every call and fills in its label and
 * icon only when the position is within the list and the entry there is not null.
 */
package com.lorrotec.smartremote.main_remote_module.ui.customeview.moredialer;

import android.app.Activity;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.model.RemoteMoreInfoModel;

import java.util.List;

public class MoreMenuAdapter extends MoreMenuWheelLayout.CycleWheelAdapter {


    public List<RemoteMoreInfoModel> moreInfoModels;

    public LayoutInflater mLayoutInflater;
    public Activity mContext;

    public MoreMenuAdapter(Activity context, List<RemoteMoreInfoModel> ar) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        moreInfoModels = ar;
    }


    @Override
    public int getCount() {
        return (moreInfoModels == null) ? 0 : moreInfoModels.size();
    }


    @Override
    public Object getItem(int pos) {
        return moreInfoModels.get(pos);
    }


    @Override
    public View getView(View view, int pos) {
        // The passed-in view is overwritten, so a fresh layout is inflated on every call rather
        // than reused.
        view = mLayoutInflater.inflate(R.layout.view_more_circular_item, null, false);
        AppCompatImageView iv = (AppCompatImageView) view.findViewById(R.id.img_remote_menu);
        TextView Bt = (TextView) view.findViewById(R.id.bt_item);
        // An out-of-range position or a null entry returns the inflated view with its layout
        // defaults left in place.
        if (pos < moreInfoModels.size() && moreInfoModels.get(pos) != null) {
            Bt.setText(moreInfoModels.get(pos).getText());
            iv.setImageResource(moreInfoModels.get(pos).getImgID());
        }
        return view;
    }


}
