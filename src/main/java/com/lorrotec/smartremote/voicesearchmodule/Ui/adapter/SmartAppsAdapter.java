/*
 * Shows smart-connect programs as a grid of images with upper-cased names. Tapping an item sends
 * that program's name to SmartAppKeyUtils as a smart-app key. Images load through Glide from the
 * mobile image path, and relative paths are resolved against ApiConstants.SC_URL.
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
import com.lorrotec.smartremote.utils.SmartAppKeyUtils;
import com.lorrotec.smartremote.utils.constants.ApiConstants;
import com.lorrotec.smartremote.voicesearchmodule.model.EPGProgramBean;

import java.util.List;

public class SmartAppsAdapter extends RecyclerView.Adapter<SmartAppsAdapter.SmartAppsViewHolder> {

    public List<EPGProgramBean.SmartConnectPrograms> smartPrograms;
    public Activity mactivity;

    public SmartAppsAdapter(Activity mactivity, List<EPGProgramBean.SmartConnectPrograms> smartPrograms) {
        this.mactivity = mactivity;
        this.smartPrograms = smartPrograms;
    }

    @Override
    public SmartAppsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_epg_smart_apps_grid, parent, false);
        return new SmartAppsViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return smartPrograms.size();
    }

    @Override
    public void onBindViewHolder(final SmartAppsViewHolder holder, final int position) {
        // getImages() and its mobile path must be non-null, since contains is called on the path.
        String img_url = smartPrograms.get(position).getImages().getMobile();
        // Any path without "http" is treated as relative and prefixed, so "img/a.png" becomes
        // SC_URL followed by "img/a.png". A full URL passes unchanged.
        if (!img_url.contains("http")) {
            img_url = ApiConstants.SC_URL + img_url;
        }
        // The default placeholder shows while the image loads and stays if the load fails.
        Glide.with(mactivity)
                .load(img_url)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.default_place_holder)
                        .error(R.drawable.default_place_holder))
                .into(holder.getIvThumb());

        // The name is upper-cased with the default locale for display only; the click sends the
        // name as stored.
        holder.getTvTitle().setText(smartPrograms.get(position).getName().toUpperCase());
        holder.getRlParent().setOnClickListener(view -> {
            // Sends the stored name with a true flag and an empty final argument, reading the
            // entry at the bind-time position.
            SmartAppKeyUtils.getInstance().sendSmartAppsKeys(mactivity, true, smartPrograms.get(position).getName(), "");
        });

    }

    /**
     * Caches the image, title and clickable parent views of one grid cell.
     */
    public class SmartAppsViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivThumb;
        public TextView tvTitle;
        public View rlParent;

        public SmartAppsViewHolder(View itemView) {
            super(itemView);
            ivThumb = (ImageView) itemView.findViewById(R.id.iv_image);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            rlParent = itemView.findViewById(R.id.rl_data_view);
        }

        public ImageView getIvThumb() {
            return this.ivThumb;
        }

        public TextView getTvTitle() {
            return this.tvTitle;
        }

        public View getRlParent() {
            return this.rlParent;
        }


    }
}
