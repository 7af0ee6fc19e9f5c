/*
 * Binds a list of video programs to a RecyclerView. Each row shows a thumbnail loaded through
 * Glide, a title and a channel name. Tapping a row passes that item's fields to
 * FileFlingUtils.sendDataToWeb. The holder hides the time and synopsis views once, when the row is
 * created, so binding only fills the other three views. The constructor keeps the caller's list by
 * reference and does not copy it.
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
import com.lorrotec.smartremote.utils.FileFlingUtils;
import com.lorrotec.smartremote.voicesearchmodule.model.EPGProgramBean;

import java.util.List;

public class VideosProgramDataAdapter  extends RecyclerView.Adapter<VideosProgramDataAdapter.VideoDataViewHolder>{

    public Activity mActivity;
    public List<EPGProgramBean.VideoProgram> tvVideos;

    public VideosProgramDataAdapter(Activity mActivity, List<EPGProgramBean.VideoProgram> tvVideoList) {
        this.mActivity = mActivity;
        this.tvVideos = tvVideoList;
    }

    public class VideoDataViewHolder extends RecyclerView.ViewHolder{
        public ImageView ivThumb;
        public TextView tvTitle, tvChannel, tvDesc;
        public View rlParent;

        public VideoDataViewHolder(View itemView) {
            super(itemView);
            (itemView.findViewById(R.id.tv_time)).setVisibility(View.GONE);
            ivThumb= (ImageView) itemView.findViewById(R.id.iv_image);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvChannel = (TextView) itemView.findViewById(R.id.tv_channel);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_synopsis);
            tvDesc.setVisibility(View.GONE);
            rlParent = itemView.findViewById(R.id.rl_data_view);
        }
    }

    @Override
    public VideoDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rl = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflate_video_epg_grid, parent, false);
        return new VideoDataViewHolder(rl);
    }

    @Override
    public void onBindViewHolder(VideoDataViewHolder holder, final int position) {
        // The same drawable is used as the placeholder and as the error image, so a missing or
        // failed thumbnail URL leaves the default image showing.
        Glide.with(mActivity).load(tvVideos.get(position).getMediumThumbnailUrl()).apply(new RequestOptions()
                .placeholder(R.drawable.default_place_holder)
                .error(R.drawable.default_place_holder))
                .into(holder.ivThumb);
        holder.tvTitle.setText(tvVideos.get(position).getContentTitle());
        holder.tvChannel.setText(tvVideos.get(position).getChannelTitle());
        // A new listener is set on every bind. It captures the position from that bind, so a click
        // reads whatever item sits at that index when the click happens.
        holder.rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileFlingUtils.getInstance(mActivity).sendDataToWeb(mActivity, tvVideos.get(position).getContentTitle(), tvVideos.get(position).getMediumThumbnailUrl(), tvVideos.get(position).getContentUrl(),
                        tvVideos.get(position).getContentId(), tvVideos.get(position).getAppId(), tvVideos.get(position).getFlingUrl(), tvVideos.get(position).getChannelTitle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return tvVideos.size();
    }
}
