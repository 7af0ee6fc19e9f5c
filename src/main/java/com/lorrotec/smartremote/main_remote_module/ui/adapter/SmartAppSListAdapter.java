/*
 * Shows the smart apps in a RecyclerView. Each row loads the app's image through Glide into a
 * thumbnail and shows the app's name in title case. Tapping a row with a non-empty name plays the
 * tap sound. If the shared AppConstant.Connection_Type is wifi, the tap asks SmartAppKeyUtils to
 * send that app's key; otherwise a toast asks the user to connect to the STB. The adapter reads
 * rows directly from the list passed to the constructor, so the item count and binding follow
 * whatever that list holds.
 */
package com.lorrotec.smartremote.main_remote_module.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.main_remote_module.ui.model.ApplistBean;
import com.lorrotec.smartremote.utils.SmartAppKeyUtils;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import java.util.List;

public class SmartAppSListAdapter extends RecyclerView.Adapter<SmartAppSListAdapter.SmartAppsListViewHolder> {
    public List<ApplistBean> appList;
    public Activity mActivity;

    public SmartAppSListAdapter(Activity mActivity, List<ApplistBean> appList) {
        this.mActivity = mActivity;
        this.appList = appList;
    }


    @Override
    public SmartAppSListAdapter.SmartAppsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_smart_apps_list, parent, false);
        return new SmartAppSListAdapter.SmartAppsListViewHolder(v);
    }


    /**
     * Walks the characters once. The first non-whitespace character at the start or after
     * whitespace is title-cased, every other non-whitespace character is lower-cased, and
     * whitespace is kept as it is. For example, "  yOU tube" becomes "  You Tube". Null returns
     * null and an empty string returns an empty string.
     */
    public static String toTitleCase(String text) {
        if (text == null) {
            return null;
        }

        boolean nextTitleCase = true;
        StringBuilder builder = new StringBuilder(text);
        int len = builder.length();

        for (int j = 0; j < len; j++) {
            char c = builder.charAt(j);

            if (nextTitleCase) {
                // Title-case the first non-whitespace character of a word
                if (!Character.isWhitespace(c)) {
                    builder.setCharAt(j, Character.toTitleCase(c));
                    nextTitleCase = false;
                }
            } else {
                if (Character.isWhitespace(c)) {
                    // Mark the next letter as title case
                    nextTitleCase = true;
                } else {
                    // Lower case this
                    builder.setCharAt(j, Character.toLowerCase(c));
                }
            }
        }
        return builder.toString();
    }

    @Override
    public void onBindViewHolder(SmartAppsListViewHolder holder, int position) {
        // The placeholder and the error image are the same default drawable, so a missing image or
        // one that fails to load still shows the default thumbnail.
        Glide.with(mActivity).load(appList.get(position).getImage())
                .apply(new RequestOptions().placeholder(R.drawable.default_place_holder).error(R.drawable.default_place_holder))
                .into(holder.getIvThumb());
        holder.getTvTitle().setText(toTitleCase(appList.get(position).getName()));
        holder.getTvTitle().setGravity(Gravity.CENTER);
        holder.rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row with no name does nothing on tap, because the name is the value handed to
                // sendSmartAppsKeys.
                if (!TextUtils.isEmpty(appList.get(position).getName())) {
                    MyMainRemoteActivity.playMediaTap();
                    // Only wifi sends the key. Any other value of the shared connection type shows
                    // the toast instead.
                    if (AppConstant.Connection_Type.equalsIgnoreCase("wifi")) {
                        SmartAppKeyUtils.getInstance().sendSmartAppsKeys(getActivity(SmartAppSListAdapter.this), true, appList.get(position).getName(), "");
                    } else {
                        Toast.makeText(getActivity(SmartAppSListAdapter.this), "Please Connect to the STB.", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    /**
     * Static accessor used by the anonymous click listener to reach the adapter's activity.
     */
    public static Activity getActivity(SmartAppSListAdapter smartAppSListAdapter) {
        return smartAppSListAdapter.mActivity;

    }

    /**
     * Looks up the thumbnail, the title and the clickable parent view once for each inflated row,
     * so binding does not repeat findViewById.
     */
    public class SmartAppsListViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivThumb;
        public TextView tvTitle;
        public View rlParent;

        public SmartAppsListViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.iv_image);
            tvTitle = itemView.findViewById(R.id.tv_title);
            rlParent = itemView.findViewById(R.id.rl_data_view);
        }

        /**
         * @return Image View
         */
        ImageView getIvThumb() {
            return ivThumb;
        }

        /**
         * @return title
         */
        TextView getTvTitle() {
            return tvTitle;
        }
    }
}
