/*
 * Turns each RemoteMoreInfoModel into an inflated item view showing its text and image, and serves
 * those views to the CircularAdapter base by index. After construction only mItemViews changes;
 * mItems is never updated by add or remove.
 */
package com.lorrotec.smartremote.main_remote_module.ui.customeview.circular;

import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.model.RemoteMoreInfoModel;

import java.util.ArrayList;

public class CircularItemAdapter extends CircularAdapter {

    public ArrayList<View> mItemViews;
    public LayoutInflater mInflater;
    public ArrayList<RemoteMoreInfoModel> mItems;
    public CircularItemAdapter(LayoutInflater inflater, ArrayList<RemoteMoreInfoModel> items) {
        mItemViews = new ArrayList<View>();
        this.mItems = items;
        this.mInflater = inflater;
        for (RemoteMoreInfoModel itemInfo : mItems){
            // A null root means the layout's root params are not applied until the view is
            // attached.
            View view = mInflater.inflate(R.layout.view_more_circular_item, null);
            AppCompatImageView imageView = (AppCompatImageView) view.findViewById(R.id.img_remote_menu);
            TextView bt_text = (TextView) view.findViewById(R.id.bt_item);
            bt_text.setText(itemInfo.getText());
            imageView.setImageResource(itemInfo.getImgID());
            mItemViews.add(view);
        }
    }

    @Override
    public int getCount() {
        return mItemViews.size();
    }

    @Override
    public View getItemAt(int index) {
        return mItemViews.get(index);
    }

    @Override
    public void addItem(View item) {
        mItemViews.add(item);
        // getCount reflects the new size immediately, before notifyItemChange runs.
        notifyItemChange();
    }

    @Override
    public void removeItemAt(int index) {
        // The guard only covers an empty list; with 2 views, removeItemAt(3) still throws
        // IndexOutOfBoundsException.
        if(mItemViews.size() > 0){
            mItemViews.remove(index);
            notifyItemChange();
        }
    }
    @Override
    public ArrayList<View> getAllViews() {
        // Returns the live list, so callers editing it skip notifyItemChange.
        return mItemViews;
    }
}
