/*
 * Builds a vertical list of app sections for a video wall. Each row shows a title, an optional
 * category header and a horizontal RecyclerView of the app's videos, driven by a nested
 * SectionListDataAdapter. A header appears only on the first row of each run of consecutive
 * entries that share the same first category id, so entries must be grouped by category for the
 * headers to group correctly. The More button serialises the row's AppList to JSON with Gson and
 * passes it to FileFlingUtils.openAppWithContent, together with the app's package id, URL and id.
 */
package com.lorrotec.smartremote.main_remote_module.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.main_remote_module.ui.model.video_wall_model.AppList;
import com.lorrotec.smartremote.utils.FileFlingUtils;

import java.util.ArrayList;
import java.util.List;

public class VideowallHeaderContentAdapter extends RecyclerView.Adapter<VideowallHeaderContentAdapter.ItemRowHolder> {

    public List<AppList> dataList;
    public Context mContext;

    public VideowallHeaderContentAdapter(Context context, ArrayList<AppList> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, null);
        return new ItemRowHolder(v);
    }

    public static List getDataList(VideowallHeaderContentAdapter videowallHeaderContentAdapter) {
        return videowallHeaderContentAdapter.dataList;

    }


    public static Context getContext(VideowallHeaderContentAdapter videowallHeaderContentAdapter) {
        return videowallHeaderContentAdapter.mContext;

    }

    /**
     * Title-cases the first character after any space character and leaves the case of every other
     * character unchanged. For example, "news  HD" becomes "News  HD". The input must not be null.
     */
    private String toTitleCase(String input) {
        StringBuilder titleCase = new StringBuilder();
        boolean nextTitleCase = true;

        for (char c : input.toCharArray()) {
            if (Character.isSpaceChar(c)) {
                nextTitleCase = true;
            } else if (nextTitleCase) {
                c = Character.toTitleCase(c);
                nextTitleCase = false;
            }

            titleCase.append(c);
        }

        return titleCase.toString();
    }

    @Override
    public void onBindViewHolder(final ItemRowHolder holder, final int position) {
        String itemTitle;

        AppList singleItem = dataList.get(position);

        // Rows with category ids use the app's name as the title. Rows without them use the app id
        // and never show a header.
        if (dataList.get(position).getCategoryIds() != null) {
            // The header is shown when this row starts a new category: it is the first row, the
            // previous row has no categories, or the previous row's first category differs when
            // case is ignored. For example, first ids movies, Movies and sports show headers on
            // rows 0 and 2 only. Each non-null category list must have at least one entry.
            if (position == 0 || dataList.get(position - 1).getCategoryIds() == null
                    || !dataList.get(position - 1).getCategoryIds().get(0).
                    equalsIgnoreCase(dataList.get(position).getCategoryIds().get(0))) {
                String itemHeader = dataList.get(position).getCategoryIds().get(0);
                itemTitle = dataList.get(position).getName();
                holder.header.setVisibility(View.VISIBLE);
                holder.header.setText(toTitleCase(itemHeader));
            } else {
                itemTitle = dataList.get(position).getName();
                holder.header.setVisibility(View.GONE);
            }
        } else {
            itemTitle = dataList.get(position).getAppId();
            holder.header.setVisibility(View.GONE);
        }
        holder.title.setText(toTitleCase(itemTitle));

        // A new nested adapter is created on every bind. When the videos are null, the recycled
        // inner RecyclerView keeps whatever adapter it had before.
        if (dataList.get(position).getVideosList() != null) {

            SectionListDataAdapter itemListDataAdapter = new SectionListDataAdapter(mContext, dataList.get(position).getVideosList(),
                    dataList.get(position).getFlingUrl());

            // Declares that item changes do not alter the inner list's size, and turns off nested
            // scrolling for it inside the outer list.
            holder.recyclerView.setHasFixedSize(true);

            holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            holder.recyclerView.setAdapter(itemListDataAdapter);
            holder.recyclerView.setNestedScrollingEnabled(false);
        }
         /*Launching More Button...*/
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Gson gson = new GsonBuilder().create();
                // Reads the row by the position captured at bind time, not by the holder's current
                // position, and sends the whole AppList as JSON as the content payload.
                String jsonData = gson.toJson(getDataList(VideowallHeaderContentAdapter.this).get(position));

                FileFlingUtils.getInstance(getContext(VideowallHeaderContentAdapter.this)).openAppWithContent(
                        ((AppList) getDataList(VideowallHeaderContentAdapter.this).get(position)).getAppPackageId(),
                        ((AppList) getDataList(VideowallHeaderContentAdapter.this).get(position)).getAppUrl(),
                        ((AppList) getDataList(VideowallHeaderContentAdapter.this).get(position)).getAppId(),
                        jsonData);

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null != dataList ? dataList.size() : 0);
    }

    /**
     * Holds the title, the category header, the inner horizontal RecyclerView and the More button,
     * each looked up once per inflated row.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {

        public TextView title, header;
        public RecyclerView recyclerView;
        public TextView moreButton;

        public ItemRowHolder(View view) {
            super(view);

            this.title = (TextView) view.findViewById(R.id.itemTitle);
            this.header = (TextView) view.findViewById(R.id.itemHeader);
            this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_list);
            this.moreButton = (TextView) view.findViewById(R.id.btnMore);


        }

    }

}
