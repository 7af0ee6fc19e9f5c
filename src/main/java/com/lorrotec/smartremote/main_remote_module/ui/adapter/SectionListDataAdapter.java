/*
 * Shows video cards, each a title and thumbnail, in a RecyclerView and sends the tapped video to
 * the set-top box. Thumbnails load asynchronously through Glide, with one placeholder for both
 * loading and failure. A tap on a card's video layout passes the item's metadata and the flingUrl
 * given at construction to FileFlingUtils, but only while the app-wide connection type is Wi-Fi;
 * otherwise it shows a toast.
 */
package com.lorrotec.smartremote.main_remote_module.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.main_remote_module.ui.model.video_wall_model.VideosList;
import com.lorrotec.smartremote.utils.FileFlingUtils;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import java.util.List;

public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {

    public List<VideosList> itemsList;
    public Context mContext;
    public String flingUrl;

    public SectionListDataAdapter(Context context, List<VideosList> itemsList, String flingUrl) {
        this.itemsList = itemsList;
        this.mContext = context;
        this.flingUrl=flingUrl;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent, the card's root gets no RecyclerView layout params from its XML.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_single_card, null);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int i) {

        VideosList singleItem = itemsList.get(i);

        holder.title.setText(singleItem.getContentTitle());

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_place_holder)
                .error(R.drawable.default_place_holder);

        // The placeholder covers a recycled row while the new image loads, so it does not keep
        // showing the previous row's picture.
        Glide.with(mContext).load(itemsList.get(i).getMediumThumbnailUrl())
                    .apply(requestOptions).into(holder.itemImage);

        holder.videosLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connection_Type is shared app-wide state and the check ignores case, so "WiFi"
                // also passes; the item is read at the index captured when the row was bound.
                if (AppConstant.Connection_Type.equalsIgnoreCase("wifi")) {
                    FileFlingUtils.getInstance(mContext).sendDataToWeb(mContext, itemsList.get(i).getContentTitle(), itemsList.get(i).getMediumThumbnailUrl(), itemsList.get(i).getContentUrl(), itemsList.get(i).getContentId(), itemsList.get(i).getAppId(), flingUrl, itemsList.get(i).getChannelTitle());
                } else {
                    Toast.makeText(mContext, "Please Connect to the STB.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return (null != itemsList ? itemsList.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView itemImage;
        public LinearLayout videosLayout;
        public SingleItemRowHolder(View view) {
            super(view);

            this.title = (TextView) view.findViewById(R.id.tvTitle);
            this.itemImage = (ImageView) view.findViewById(R.id.itemImage);
            this.videosLayout = (LinearLayout) view.findViewById(R.id.lv_videos);

            // This listener covers the whole card and toasts its title; taps inside the video
            // layout go to that layout's own listener instead.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Toast.makeText(v.getContext(), title.getText(), Toast.LENGTH_SHORT).show();

                }
            });

        }

    }

}
