/*
 * Backs an ExpandableListView with string groups and string children. Each group is a title from
 * the header list, and its children are the list stored in the map under that same title. Group
 * rows show the title in bold, with an up arrow when expanded and a down arrow when collapsed.
 * Child rows show the child string.
 */
package com.lorrotec.smartremote.voicesearchmodule.Ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lorrotec.smartremote.R;

import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Used only to obtain the LayoutInflater system service.
     */
    public Context _context;
    public List<String> _listDataHeader; // header titles
    // child data in format of header title, child title
    public HashMap<String, List<String>> _listDataChild;

    /**
     * The map must hold a key for every header title. Otherwise the lookup in getChild or
     * getChildrenCount yields null and the chained call throws. Duplicate titles share one child
     * list.
     */
    public ExpandableListAdapter(Context context,
                                 List<String> listDataHeader, HashMap<String, List<String>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String childText = (String) getChild(groupPosition, childPosition);

        // A non-null convertView is reused as it is; only a missing view is inflated.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflating with a null parent means the item root's layout attributes are not applied
            // against the list.
            convertView = infalInflater.inflate(R.layout.list_item_cast, null);
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);

        txtListChild.setText(childText);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {


        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        AppCompatImageView iv_indicator = (AppCompatImageView) convertView
                .findViewById(R.id.iv_indicator);
        // Bold is set on every bind, so reused views keep the same style.
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);
        // The indicator is set on every bind from isExpanded, because a reused group view may
        // still show the other arrow.
        if (isExpanded) {
            iv_indicator.setImageResource(R.drawable.ic_up_arrow);
        } else {
            iv_indicator.setImageResource(R.drawable.ic_down_arrow);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
