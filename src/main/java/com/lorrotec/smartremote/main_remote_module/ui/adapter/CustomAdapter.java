/*
 * Feeds a list of Box objects to a spinner-style widget, showing each box's number as one text
 * row. The caller's list is held by reference, so the count and rows follow whatever that list
 * holds, and getPosition maps a number back to its row index.
 */
package com.lorrotec.smartremote.main_remote_module.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.main_remote_module.ui.model.rtn_profile.Box;

import java.util.List;

public class CustomAdapter extends android.widget.BaseAdapter {

    public Context mContext;
    public LayoutInflater flater;
    public List<Box> boxes;

    public CustomAdapter(Activity context, List<Box> boxes) {
        this.mContext = context;
        this.boxes = boxes;
        this.flater = context.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return boxes.size();
    }

    @Override
    public Box getItem(int position) {
        return boxes.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Box temp = getItem(position);
        // A new row is inflated on every call and the recycled convertView is replaced, so nothing
        // carries over between rows.
        convertView = flater.inflate(R.layout.inflate_spinner_item, null, true);
        TextView textView=(TextView)convertView.findViewById(R.id.title);
        textView.setText(temp.getNumber());
        return convertView;
    }

    /**
     * Returns the first case-insensitive match, so for "A1" at index 2 and "a1" at 5 it gives 2,
     * and -1 when nothing matches or the list is empty.
     */
    public int getPosition(String boxNo){

        for(int i=0;i<boxes.size();i++){
            if (boxes.get(i).getNumber().equalsIgnoreCase(boxNo)){
                return i;
            }
        }
        return -1;
    }
}
