/*
 * Lists sub-genres using the same row layout and view ids as the genre list. It bolds the selected
 * entry and hides the divider under the last row. A tap reports the sub-genre name as the first
 * argument of the shared handler with the other three empty, so the receiver gets the same shape
 * of call as for a top-level genre. A null list is reported as zero rows.
 */
package com.lorrotec.smartremote.main_remote_module.ui.adapter.quickzap_adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.main_remote_module.ui.customeview.SmartRemoteTextView;
import com.lorrotec.smartremote.main_remote_module.ui.interfaces.QuikzapDataHandlingInterface;
import com.lorrotec.smartremote.main_remote_module.ui.model.SubGenreModel;

import java.util.List;

public class SubGenreListAdapter extends RecyclerView.Adapter<SubGenreListAdapter.GenreListViewHolder> {
    /**
     * May be null. getItemCount then returns 0, so no rows are bound and onBindViewHolder never
     * reads the list.
     */
    private List<SubGenreModel> mGenreList;
    private Activity mActivity;
    private QuikzapDataHandlingInterface mQuickZapDataHandle;

    public SubGenreListAdapter(Activity activity, List<SubGenreModel> genreList, QuikzapDataHandlingInterface quikzapDataHandlingInterface) {
        this.mActivity = activity;
        this.mGenreList = genreList;
        this.mQuickZapDataHandle = quikzapDataHandlingInterface;
    }

    @Override
    public GenreListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_genre_list, parent, false);
        return new GenreListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GenreListViewHolder holder, final int position) {

        holder.mTv_genre.setText(mGenreList.get(position).getSubGenreName());

        // The font is set in both branches so that a recycled view does not keep the bold face of
        // a selected row it showed earlier.
        if (mGenreList.get(position).isSelected()) {
            holder.mTv_genre.setTypeface(Typeface.createFromAsset(
                    mActivity.getAssets(),
                    "fonts/DroidSansBold.ttf"), Typeface.NORMAL);
        } else {
            holder.mTv_genre.setTypeface(Typeface.createFromAsset(
                    mActivity.getAssets(),
                    "fonts/DroidSans.ttf"), Typeface.NORMAL);
        }

        // With a single sub-genre, position 0 equals size - 1, so its only row has no divider.
        // Every other row resets the divider to visible after recycling.
        if (position == mGenreList.size() - 1) {
            holder.mDividerView.setVisibility(View.GONE);
        } else {
            holder.mDividerView.setVisibility(View.VISIBLE);
        }

        // Replaced on each bind so the captured position matches the row now shown.
        holder.mTv_genre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQuickZapDataHandle.onHandleData(mGenreList.get(position).getSubGenreName(), "", "", "");
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mGenreList != null) {
            return mGenreList.size();
        } else {
            return 0;
        }
    }

    /**
     * Inner class of this adapter that shares its name with the genre adapter's holder. It looks
     * up the same two view ids in the shared row layout.
     */
    public class GenreListViewHolder extends RecyclerView.ViewHolder {
        private SmartRemoteTextView mTv_genre;
        private View mDividerView;

        public GenreListViewHolder(View itemView) {
            super(itemView);
            mTv_genre = (SmartRemoteTextView) itemView.findViewById(R.id.tv_genre_item);
            mDividerView = itemView.findViewById(R.id.divider_view);
        }
    }
}
