/*
 * Feeds a GenreCursorWheelLayout wheel with one item per Genre, showing the genre name with each
 * space turned into a line break. A tap that is not part of a drag records the time in
 * AppConstant.mLastClickTime. It then calls the data callback with the raw genre name plus
 * "/dialer" and three empty strings. An item with a null Genre or a null name gets a blank view
 * with no click listener.
 */
package com.lorrotec.smartremote.quickzap.genredialer;

import android.app.Activity;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.main_remote_module.ui.interfaces.QuikzapDataHandlingInterface;
import com.lorrotec.smartremote.main_remote_module.ui.model.Genre;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import java.util.List;

public class GenreDialerAdapter extends GenreCursorWheelLayout.CycleWheelAdapter {
    /**
     * Data items
     */
    public List<Genre> mGenreItems = null;

    /**
     * Layout inflater
     */
    public LayoutInflater mLayoutInflater;
    public QuikzapDataHandlingInterface mQuickZapDataHandle;

    public GenreDialerAdapter(Activity context, List<Genre> mGenreItems, QuikzapDataHandlingInterface quickZapDataHandle) {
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
    public Genre getItem(int position) {
        // No bounds check; an out-of-range position throws from List.get.
        return mGenreItems.get(position);
    }

    @Override
    public View getView(View view, int position) {
        final Genre mItem = getItem(position);
        View itemView = mLayoutInflater.inflate(R.layout.inflate_genre_dialer, null, false);
        final TextView textView = itemView.findViewById(R.id.tv_genre_dialer);
        // Without a name, the inflated view keeps its default text and gets no tap handling.
        if (mItem != null && mItem.getGenreName() != null) {
            String genreName = mItem.getGenreName().trim();
            // For example, " Kids Movies " trims to "Kids Movies" and then shows as
            // "Kids\nMovies"; two spaces in a row give two line breaks.
            genreName = genreName.replaceAll(" ", "\n");
            textView.setText(genreName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!GenreCursorWheelLayout.mIsDraging) {
                        // The tap time goes into a shared static, where other code can read it.
                        AppConstant.mLastClickTime = SystemClock.elapsedRealtime();
                        // Uses the untrimmed original name, so "Kids Movies" is sent as "Kids
                        // Movies/dialer".
                        mQuickZapDataHandle.onHandleData(mItem.getGenreName()+"/dialer","","","");
                    }
                }
            });
        }
        return itemView;
    }
}
