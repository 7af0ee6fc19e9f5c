/*
 * Feeds a GenreCatDialer wheel with one plain text item per genre string. It inflates a new view
 * for each position and attaches no listeners.
 */
package com.lorrotec.smartremote.quickzap.genredialer;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.main_remote_module.ui.interfaces.QuikzapDataHandlingInterface;

import java.util.List;

public class GenreCatAdapter extends GenreCatDialer.CycleWheelAdapter {
    /**
     * Data items
     */
    public List<String> mGenreItems = null;

    /**
     * Layout inflater
     */
    public LayoutInflater mLayoutInflater;
    public QuikzapDataHandlingInterface mQuickZapDataHandle;

    public GenreCatAdapter(Activity context, List<String> mGenreItems, QuikzapDataHandlingInterface quickZapDataHandle) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mGenreItems = mGenreItems;
        this.mQuickZapDataHandle = quickZapDataHandle;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items.
        return (mGenreItems == null) ? 0 : mGenreItems.size();
    }

    @Override
    public String getItem(int position) {
        // No bounds check; an out-of-range position throws from List.get.
        return mGenreItems.get(position);
    }

    @Override
    public View getView(View view, int position) {
        String mItem = getItem(position);
        // The passed-in view is ignored and a fresh one is inflated on every call.
        View v = mLayoutInflater.inflate(R.layout.inflate_genre_cat, null, false);
        TextView textView = v.findViewById(R.id.tv_genre_cat);
        // The string is shown exactly as stored, with no trimming or line breaking.
        textView.setText(mItem);
        return v;
    }
}
