/*
 * Supplies Profile objects to a spinner-style widget, rendering each as one text row labelled by
 * the first non-null of full name, kind or customer id. Like the box adapter, it keeps the
 * caller's list by reference and inflates the same row layout.
 */
package com.lorrotec.smartremote.main_remote_module.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.main_remote_module.ui.model.rtn_profile.Profile;

import java.util.List;

public class CustomProfileAdapter extends android.widget.BaseAdapter {

    public Context mContext;
    public LayoutInflater flater;
    public List<Profile> profiles;

    public CustomProfileAdapter(Activity context, List<Profile> profiles) {
        this.mContext = context;
        this.profiles = profiles;
        this.flater = context.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return profiles.size();
    }

    @Override
    public Profile getItem(int position) {
        return profiles.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Profile temp = getItem(position);
        convertView = flater.inflate(R.layout.inflate_spinner_item, null, true);
        TextView textView=(TextView)convertView.findViewById(R.id.title);

        // Fallback order is full name, then kind, then customer id; if all three are null the row
        // keeps whatever text the layout defines.
        if (temp.getFullName()!=null){
            textView.setText(temp.getFullName());
        }else if (temp.getKind()!=null){
            textView.setText(temp.getKind());
        }else if (temp.getCustomerid()!=null){
            textView.setText(temp.getCustomerid());
        }

        return convertView;
    }



}
