/*
 * Shows a grid of channels, each with a thumbnail loaded by Glide and its display name, and turns
 * a tap on a cell into a channel key sent through SendChannelKeyUtil. The list passed to the
 * constructor is stored as given, not copied, so getItemCount and each bind read it directly, and
 * changes to it need the adapter to be notified. Click listeners read the list at tap time using
 * the position captured when the cell was bound.
 */
package com.lorrotec.smartremote.voicesearchmodule.Ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.utils.SendChannelKeyUtil;
import com.lorrotec.smartremote.voicesearchmodule.model.EPGProgramBean;

import java.util.List;

public class ChannelDataAdapter extends RecyclerView.Adapter<ChannelDataAdapter.ChannelDataViewHolder> {


    public List<EPGProgramBean.ChannelList> channelList;
    public Activity mActivity;

    public ChannelDataAdapter(Activity activity, List<EPGProgramBean.ChannelList> list) {
        this.mActivity = activity;
        this.channelList = list;
    }

    /**
     * Static accessor the click listener uses to reach the activity held by the enclosing adapter.
     */
    public static Activity getActivity(ChannelDataAdapter adapter) {
        return adapter.mActivity;
    }

    @Override
    public ChannelDataViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inflate_epg_channel_grid, viewGroup, false);
        return new ChannelDataViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ChannelDataViewHolder holder, final int position) {
        String thumbUrl = channelList.get(position).getSIMAGE();
        // The placeholder drawable is shown while the image loads and also when the load fails.
        Glide.with(mActivity).load(thumbUrl).apply(new RequestOptions().placeholder(R.drawable.default_place_holder).error(R.drawable.default_place_holder)).into(holder.getThumb(holder));
        holder.getTitleView(holder).setText(channelList.get(position).getsDISPLAYNAME());

        holder.getParentView(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The channel number is read at tap time, and everything from the first dot on is
                // dropped, so "12.0" is sent as "12" while "12" passes unchanged.
                String channelId = channelList.get(position).getSLCN();
                if (channelId.contains(".")) {
                    channelId = channelId.substring(0, channelId.indexOf("."));
                }
                String channelName = channelList.get(position).getsDISPLAYNAME();
                // The display name and the trimmed number go to the SendChannelKeyUtil instance
                // obtained with the adapter's activity.
                SendChannelKeyUtil.getInstance(getActivity(ChannelDataAdapter.this)).sendChannelKey(channelName, channelId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return channelList.size();
    }

    public class ChannelDataViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivThumb;
        public TextView tvTitle;
        public View rlParent;

        /**
         * Finds the three child views once per inflated row, so binding never searches the
         * hierarchy again.
         */
        public ChannelDataViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.iv_image);
            tvTitle = itemView.findViewById(R.id.tv_title);
            rlParent = itemView.findViewById(R.id.rl_data_view);
        }

        public ImageView getThumb(ChannelDataViewHolder holder) {
            return holder.ivThumb;
        }

        public TextView getTitleView(ChannelDataViewHolder holder) {
            return holder.tvTitle;
        }

        public View getParentView(ChannelDataViewHolder holder) {
            return holder.rlParent;
        }
    }
}
