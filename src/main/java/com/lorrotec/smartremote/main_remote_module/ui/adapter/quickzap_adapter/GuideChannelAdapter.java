/*
 * Shows channels as tiles with a logo and a name, and turns taps and long presses into two
 * different actions. Binding loads each channel's image path with Glide, showing a placeholder
 * drawable while it loads and on error. It also cuts the shown name before its first "(". A tap
 * calls the main activity's static playMediaTap and then sends the channel's name and whole-number
 * part through the channel key utility. A long press instead hands the channel's ID, name and
 * number to the shared handler.
 */
package com.lorrotec.smartremote.main_remote_module.ui.adapter.quickzap_adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.main_remote_module.ui.interfaces.QuikzapDataHandlingInterface;
import com.lorrotec.smartremote.main_remote_module.ui.model.ChannelBean;
import com.lorrotec.smartremote.utils.SendChannelKeyUtil;

import java.util.List;

public class GuideChannelAdapter extends RecyclerView.Adapter<GuideChannelAdapter.GuideChannelDataViewHolder> {
    private List<ChannelBean> mChannelList;
    private Activity mActivity;
    private QuikzapDataHandlingInterface mQuickZapDataHandle;

    public GuideChannelAdapter(Activity mActivity, List<ChannelBean> mChannelList, QuikzapDataHandlingInterface quikzapDataHandlingInterface) {
        this.mActivity = mActivity;
        this.mChannelList = mChannelList;
        this.mQuickZapDataHandle = quikzapDataHandlingInterface;
    }

    @Override
    public GuideChannelDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_guide_channel_list, parent, false);
        return new GuideChannelDataViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GuideChannelDataViewHolder holder, final int position) {
        String data = mChannelList.get(position).getImagePath();
        Glide.with(mActivity)
                .load(data)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.default_place_holder)
                        .error(R.drawable.default_place_holder))
                .into(holder.ivThumb);
        Log.e("Channel Image", String.valueOf(mChannelList.get(position).getImagePath()));

        // Example: "News (HD)" becomes "News " with its trailing space kept, since substring stops
        // just before the bracket. Names without "(" are shown whole.
        if (mChannelList.get(position).getDisplayName().contains("(")) {
            holder.tvTitle.setText(mChannelList.get(position).getDisplayName().substring(0, mChannelList.get(position).getDisplayName().indexOf("(")));
        } else {
            holder.tvTitle.setText(mChannelList.get(position).getDisplayName());
        }


        holder.tvTitle.setGravity(Gravity.CENTER);

        holder.rlParent.setOnClickListener(v -> {
            // The position is captured when the row is bound, so this check skips the send if the
            // list has since shrunk below it.
            if (position < mChannelList.size()) {
                String channelNumber = mChannelList.get(position).getChannelNumber();

                String displayName = mChannelList.get(position).getDisplayName();

                // Only the part before the first dot is sent, so "105.2" becomes "105". A number
                // without a dot passes unchanged.
                if (channelNumber.contains(".")) {
                    channelNumber = channelNumber.substring(0, channelNumber.indexOf("."));
                }

                // This runs before the key is sent, on every tap that passes the bound check.
                MyMainRemoteActivity.playMediaTap();

                // The full display name is sent, including any "(" suffix the tile title drops,
                // together with the shortened number.
                SendChannelKeyUtil.getInstance(mActivity).sendChannelKey(displayName, channelNumber);
            }
        });

        // Like the tap, this skips the action if the list has since shrunk below the bound index.
        // It passes the untrimmed display name and untruncated number, with an empty first
        // argument. Returning true consumes the long press.
        holder.rlParent.setOnLongClickListener(v -> {
            if (position < mChannelList.size()) {
                mQuickZapDataHandle.onHandleData("", mChannelList.get(position).getChannelID(), mChannelList.get(position).getDisplayName(), mChannelList.get(position).getChannelNumber());
            }
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return mChannelList.size();
    }

    public class GuideChannelDataViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivThumb;
        private TextView tvTitle;
        /**
         * Both the tap and the long-press listeners attach to this view rather than to the image
         * or the title.
         */
        private View rlParent;

        public GuideChannelDataViewHolder(View view) {
            super(view);
            ivThumb = (ImageView) itemView.findViewById(R.id.iv_image);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            rlParent = itemView.findViewById(R.id.rl_data_view);
        }
    }
}
