/*
 * Renders a list of genres as text rows. Each row shows the genre name in bold when its model is
 * marked selected and in regular weight otherwise, with a divider under every row except the last.
 * Tapping a row passes the genre name as the first argument of the shared handler and leaves the
 * other three empty, so the receiver can tell a genre pick from a call that carries channel
 * details.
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
import com.lorrotec.smartremote.main_remote_module.ui.model.Genre;

import java.util.List;

public class GenreListAdapter extends RecyclerView.Adapter<GenreListAdapter.GenreListViewHolder> {
    /**
     * Held by reference and read on every bind and count, so later changes to it appear only once
     * the owner notifies the adapter.
     */
    private List<Genre> mGenreList;
    private Activity mActivity;
    private QuikzapDataHandlingInterface mQuickZapDataHandle;

    public GenreListAdapter(Activity activity, List<Genre> genreList, QuikzapDataHandlingInterface quikzapDataHandlingInterface) {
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

        holder.mTv_genre.setText(mGenreList.get(position).getGenreName());

        // Both branches are needed because row views are recycled, and a view last bound as the
        // final row would otherwise keep its divider hidden. With three genres, only position 2
        // equals size - 1 and hides it.
        if (position == mGenreList.size() - 1) {
            holder.mDividerView.setVisibility(View.GONE);
        } else {
            holder.mDividerView.setVisibility(View.VISIBLE);
        }

        // The font is set in both branches for the same recycling reason. Each face is loaded from
        // the app's assets at bind time.
        if (mGenreList.get(position).isSelected()) {
            holder.mTv_genre.setTypeface(Typeface.createFromAsset(
                    mActivity.getAssets(),
                    "fonts/DroidSansBold.ttf"), Typeface.NORMAL);
        } else {
            holder.mTv_genre.setTypeface(Typeface.createFromAsset(
                    mActivity.getAssets(),
                    "fonts/DroidSans.ttf"), Typeface.NORMAL);
        }

        // The listener is replaced on every bind so that it captures the position this view now
        // shows, not one from an earlier binding.
        holder.mTv_genre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQuickZapDataHandle.onHandleData(mGenreList.get(position).getGenreName(), "", "", "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGenreList.size();
    }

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
