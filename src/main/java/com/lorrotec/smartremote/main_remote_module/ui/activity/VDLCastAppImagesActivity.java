/*
 * Shows the videos a cast app offers and sends a chosen one to the set-top box. The intent extra
 * "request_data" is parsed in one of two JSON shapes, picked by the "fromWhere" extra. It fills
 * mVideoLists, whose first entry goes to the header and the rest to the grid. Header and grid taps
 * pass the chosen entry to FileFlingUtils.sendDataToWeb, but only when AppConstant.Connection_Type
 * is "wifi"; otherwise a toast appears. The "more" button parses requestData again to open the app
 * itself. onNewIntent parses again into the same list and rebuilds the grid adapter.
 */
package com.lorrotec.smartremote.main_remote_module.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.main_remote_module.ui.base.BaseActivity;
import com.lorrotec.smartremote.main_remote_module.ui.model.VDLCastVideoList;
import com.lorrotec.smartremote.utils.FileFlingUtils;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VDLCastAppImagesActivity extends BaseActivity {

    private TextView tvTitle, tvtitleHeader;
    private GridView gridView;
    private AppCompatImageView mIvBack;
    private View viewHeader;
    private ImageView ivHeaderImage;
    /**
     * Shared by the header, the grid listener and AppsAdapter. Index 0 is the header entry, and
     * indexes from 1 up are the grid cells.
     */
    private ArrayList<VDLCastVideoList> mVideoLists = new ArrayList<>();
    /**
     * fromWhere is set only in onCreate, so every later intent is parsed in the shape chosen by
     * the first one. requestData keeps the last raw JSON for the "more" button.
     */
    private String fromWhere,appId,flingUrl,requestData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vdlcast_app_images);
        tvTitle = findViewById(R.id.tv_title);
        tvtitleHeader = findViewById(R.id.tv_title_header);
        ivHeaderImage = findViewById(R.id.iv_header_image);
        viewHeader = findViewById(R.id.ll_header);
        gridView = findViewById(R.id.rv_items);
        mIvBack = findViewById(R.id.iv_back);
        Intent intent = getIntent();
        // Must be read before setDataOnGrid, because parseJsonData branches on it and calls equals
        // on it.
        fromWhere = getIntent().getExtras().getString("fromWhere");
        setDataOnGrid(intent);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (AppConstant.Connection_Type.equalsIgnoreCase("wifi")) {
                    // Grid cells start at list index 1, because entry 0 sits in the header.
                    // Tapping the first cell (position 0) sends entry 1.
                    VDLCastVideoList videoList = mVideoLists.get(position+1);
                    // The entry's flag picks between flingUrl and an empty string. parseJsonData
                    // sets the flag to false for every entry, so entries built there take the
                    // empty-string branch.
                    if(videoList.isAppendFlingUrl()) {
                        FileFlingUtils.getInstance(VDLCastAppImagesActivity.this).sendDataToWeb(VDLCastAppImagesActivity.this, videoList.getTitle(), videoList.getThumbnail_url(), videoList.getVideo_url(),videoList.getVideo_id(), appId, flingUrl,videoList.getChannel_title());
                    }else {
                        FileFlingUtils.getInstance(VDLCastAppImagesActivity.this).sendDataToWeb(VDLCastAppImagesActivity.this, videoList.getTitle(), videoList.getThumbnail_url(), videoList.getVideo_url(), videoList.getVideo_id(), appId, "",videoList.getChannel_title());
                    }
                } else {
                    Toast.makeText(VDLCastAppImagesActivity.this, "Please Connect to the STB.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        viewHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing while the list is empty, for example after a parse failure before
                // any entry was added.
                if (mVideoLists.size() > 0) {
                    if (AppConstant.Connection_Type.equalsIgnoreCase("wifi")) {
                        VDLCastVideoList videoList = mVideoLists.get(0);
                        if(videoList.isAppendFlingUrl()) {
                            FileFlingUtils.getInstance(VDLCastAppImagesActivity.this).sendDataToWeb(VDLCastAppImagesActivity.this, videoList.getTitle(), videoList.getThumbnail_url(), videoList.getVideo_url(),videoList.getVideo_id(), appId, flingUrl,videoList.getChannel_title());
                        }else {
                            FileFlingUtils.getInstance(VDLCastAppImagesActivity.this).sendDataToWeb(VDLCastAppImagesActivity.this, videoList.getTitle(), videoList.getThumbnail_url(), videoList.getVideo_url(), videoList.getVideo_id(), appId, "",videoList.getChannel_title());
                        }
                    } else {
                        Toast.makeText(VDLCastAppImagesActivity.this, "Please Connect to the STB.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same two JSON shapes as parseJsonData, read again from the stored
                    // requestData string.
                    if (fromWhere.equals("unity_callback")) {
                        JSONObject object = new JSONObject(requestData);
                        // The app is opened only when both keys are present; otherwise the tap
                        // does nothing.
                        if (object.has("app_package_id") && object.has("app_url")) {
                            FileFlingUtils.getInstance(VDLCastAppImagesActivity.this).openAppWithContent(object.getString("app_package_id"), object.getString("app_url"), appId,"");
                        }
                    } else {
                        JSONArray jsonArray = new JSONArray(requestData);
                        // In the array shape only the first element counts, and the content link
                        // is that element's url.content_url.
                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                        if (jsonObject1.has("identifier") && jsonObject1.has("url")) {
                            JSONObject urlObject = jsonObject1.getJSONObject("url");
                            FileFlingUtils.getInstance(VDLCastAppImagesActivity.this).openAppWithContent(jsonObject1.getString("identifier"), urlObject.getString("content_url"), appId,"");
                        }
                    }
                } catch (JSONException e) {
                    // A malformed payload is only logged, and the tap has no effect.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setDataOnGrid(intent);
    }

    private void setDataOnGrid(Intent intent) {
        // Stored on the activity so the "more" button can parse the same data later.
        this.requestData = intent.getExtras().getString("request_data");
        parseJsonData();
        // With fewer than two entries there is nothing for the grid, so any adapter is removed.
        if (mVideoLists.size() > 1) {
            // The adapter wraps the same list object, so it reads whatever parseJsonData last
            // wrote there.
            AppsAdapter appsAdapter = new AppsAdapter(this, mVideoLists);
            gridView.setAdapter(appsAdapter);
        } else {
            gridView.setAdapter(null);
        }
    }

    private void parseJsonData() {
        try {
            // Cleared first so that entries from an earlier intent do not mix with the new ones.
            mVideoLists.clear();
            if (fromWhere.equals("unity_callback")) {
                // Object shape: app_id, fling_url and videos_list are required. A missing one
                // throws JSONException, which skips everything after it, including the header
                // update.
                JSONObject jsonObject = new JSONObject(requestData);
                tvTitle.setText(toTitleCase(jsonObject.getString("app_id")));
                this.flingUrl = jsonObject.getString("fling_url");
                this.appId = jsonObject.getString("app_id");
                String appPackageId = "";
                // app_package_id is optional and stays an empty string when absent, which hides
                // the "more" button below.
                if (jsonObject.has("app_package_id"))
                    appPackageId = jsonObject.getString("app_package_id");
                JSONArray jsonArray = jsonObject.getJSONArray("videos_list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    VDLCastVideoList videoList = new VDLCastVideoList();
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    videoList.setTitle(jsonObject1.getString("content_title"));
                    videoList.setThumbnail_url(jsonObject1.getString("medium_thumbnail_url"));
                    videoList.setVideo_url(jsonObject1.getString("content_url"));
                    videoList.setVideo_id(jsonObject1.getString("content_id"));
                    videoList.setAppendFlingUrl(false);
                    // channel_title is optional; without it the entry's channel title is never
                    // set.
                    if (jsonObject1.has("channel_title")) {
                        videoList.setChannel_title(jsonObject1.getString("channel_title"));
                    }
                    mVideoLists.add(videoList);
                }
                // "More" is hidden for the app id "sonyliv" or when there is no package id to
                // launch.
                if (appId.equals("sonyliv") || TextUtils.isEmpty(appPackageId)) {
                    findViewById(R.id.tv_more).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.tv_more).setVisibility(View.VISIBLE);
                }
            } else {
                // Array shape: only element 0 is read, and identifier, type, text and videos_list
                // are required on it.
                JSONArray jsonArray = new JSONArray(requestData);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String appPackageId = jsonObject.getString("identifier");
                this.appId = jsonObject.getString("type");
                tvTitle.setText(toTitleCase(jsonObject.getString("text")));
                SmartRemoteApplication smartRemoteApplication = (SmartRemoteApplication) getApplicationContext();
                // The label reuses the title-cased text just shown. For the text "zee five" it is
                // "Video-Zee Five".
                smartRemoteApplication.trackEvent("IN-APP CAST", appId, "Video-" + tvTitle.getText().toString(), "");
                JSONArray appArray = jsonObject.getJSONArray("videos_list");
                for (int i = 0; i < appArray.length(); i++) {
                    JSONObject jsonObject1 = appArray.getJSONObject(i);
                    VDLCastVideoList castVideoList = new VDLCastVideoList();
                    castVideoList.setTitle(jsonObject1.getString("text"));
                    // Each video needs both an images object with "medium" and a url object with
                    // "common_url", or parsing stops at that video.
                    JSONObject imagesObject = jsonObject1.getJSONObject("images");
                    castVideoList.setThumbnail_url(imagesObject.getString("medium"));
                    JSONObject urlObject = jsonObject1.getJSONObject("url");
                    castVideoList.setVideo_url(urlObject.getString("common_url"));
                    castVideoList.setAppendFlingUrl(false);
                    // The video id comes from "_id" here, while the object shape uses
                    // "content_id".
                    castVideoList.setVideo_id(jsonObject1.getString("_id"));
                    if (jsonObject1.has("name")) {
                        castVideoList.setChannel_title(jsonObject1.getString("name"));
                    }
                    mVideoLists.add(castVideoList);
                }

                if (appId.equals("sonyliv") || TextUtils.isEmpty(appPackageId)) {
                    findViewById(R.id.tv_more).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.tv_more).setVisibility(View.VISIBLE);
                }
            }
            // The header shows entry 0. Glide shows the placeholder while loading and again if the
            // image fails.
            if (mVideoLists.size() > 0) {
                tvtitleHeader.setText(mVideoLists.get(0).getTitle());
                Glide.with(this).load(mVideoLists.get(0).getThumbnail_url()).
                        apply(new RequestOptions().placeholder(R.drawable.default_place_holder)
                                .error(R.drawable.default_place_holder))
                        .into(ivHeaderImage);
            }
        } catch (JSONException e) {
            // Entries added before the failure stay in the list, and setDataOnGrid still builds
            // the grid from them.
            e.printStackTrace();
        }
    }

    /**
     * Upper-cases the first character after each space character and leaves all other characters
     * as they are. For example, "sony liv" becomes "Sony Liv", and "hELLO" becomes "HELLO".
     */
    private String toTitleCase(final String str) {
        final StringBuilder result = new StringBuilder();
        boolean converNextTookTitleCase = true;
        for (char c : str.toCharArray()) {
            if (Character.isSpaceChar(c)) {
                converNextTookTitleCase = true;
            } else if (converNextTookTitleCase) {
                c = Character.toTitleCase(c);
                converNextTookTitleCase = false;
            }
            result.append(c);
        }
        return result.toString();
    }

    /**
     * Grid adapter that skips entry 0 of the shared list, since the header shows that entry.
     */
    public class AppsAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<VDLCastVideoList> mVDLCastList;

        public AppsAdapter(Context context, ArrayList<VDLCastVideoList> vdlCastList) {
            this.mContext = context;
            this.mVDLCastList = vdlCastList;
        }

        @Override
        public int getCount() {
            // One cell fewer than the list. With 5 entries, 4 cells show indexes 1 to 4.
            // setDataOnGrid attaches the adapter only when there are at least two entries, so the
            // count is at least 1 when attached.
            return mVDLCastList.size()-1;
        }

        @Override
        public Object getItem(int position) {
            // Returns no item object; the click listener reads mVideoLists by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused and only get new image and title content.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.inflate_vdl_cast_video_item, null);
            }
            ImageView ivImage = convertView.findViewById(R.id.iv_image);
            TextView tvTitle = convertView.findViewById(R.id.tv_title);
            RequestManager requestManager = Glide.with(mContext);
            // Position p shows list index p + 1, the same shift the click listener uses.
            requestManager.load(mVDLCastList.get(position+1).getThumbnail_url()).
                    apply(new RequestOptions().placeholder(R.drawable.default_place_holder)
                            .error(R.drawable.default_place_holder))
                    .into(ivImage);
            tvTitle.setText(mVDLCastList.get(position+1).getTitle());
            return convertView;
        }
    }

    /**
     * Closes the activity, just as the back arrow does.
     */
    public void onCancel(View view) {
        finish();
    }
}
