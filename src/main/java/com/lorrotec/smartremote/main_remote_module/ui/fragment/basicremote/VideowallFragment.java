/*
 * Each request is built from currentPage and sent with a fixed limit of 4. The first request runs
 * 300 ms after the view is built; later pages are asked for by a PaginationScrollListener that
 * reads the isLoading and isLastPage fields. A response is parsed with Gson, ends paging once the
 * page number times 4 reaches totalCount, and is passed to handleData. handleData turns categories
 * into AppList entries that have videos and then notifies the adapter on the UI thread. For a
 * paged load, failure or lack of connection moves currentPage back one and clears isLoading, so
 * the same page is asked for again.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.app_connection_module.apiConnection.rest.ApiInterface;
import com.lorrotec.smartremote.interfaces.IWebAPICallback;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.main_remote_module.ui.adapter.VideowallHeaderContentAdapter;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.BaseFragment;
import com.lorrotec.smartremote.main_remote_module.ui.model.video_wall_model.AppList;
import com.lorrotec.smartremote.main_remote_module.ui.model.video_wall_model.VideoWallModel;
import com.lorrotec.smartremote.utils.CheckConnection;
import com.lorrotec.smartremote.utils.Logger;
import com.lorrotec.smartremote.utils.ObservableUtils;
import com.lorrotec.smartremote.utils.PaginationScrollListener;
import com.lorrotec.smartremote.utils.ProgressDialogUtil;
import com.lorrotec.smartremote.utils.constants.ApiConstants;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Vertical video wall loaded in pages of 4 items, from the back end's page 1 until its totalCount
 * is reached, and every page's items accumulate in video_appList.
 */
public class VideowallFragment extends BaseFragment implements IWebAPICallback {
    public LinearLayoutManager linearLayoutManager;
    public RecyclerView my_recycler_view;
    public VideowallHeaderContentAdapter adapter;
    public Activity mActivity;

    @Inject
    public ApiInterface apiInterface;

    public View mView;
    /**
     * Once true it is never reset in this class, so no further pages are requested for this
     * fragment.
     */
    public boolean isLastPage = false;
    /**
     * Page last requested; it moves forward before each paged request and back by one when that
     * request fails.
     */
    public int currentPage = 1;
    /**
     * Shared by the scroll listener and the network callbacks, and cleared on success, failure and
     * lack of connection.
     */
    public boolean isLoading = false;

    /**
     * The list outlives the view because it belongs to the fragment. A rebuilt view gets a new
     * adapter over the same items.
     */
    public ArrayList<AppList> video_appList = new ArrayList<>();



    public VideowallFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application component call below fills apiInterface before initializeView schedules
        // the first request.
        mView = inflater.inflate(R.layout.fragment_video_wall, container, false);
        ((SmartRemoteApplication) mActivity.getApplication()).getAppComponent().inject(this);

        SmartRemoteApplication.getInstance().trackScreenView("Video Wall Screen");
        initializeView();

        return mView;
    }

    private void initializeView() {
        // The first page is fetched only when nothing is loaded yet and no load is running. A
        // rebuilt view therefore keeps its items and page counter instead of starting over.
        if (video_appList.isEmpty() && !isLoading) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Passes false, so this first load sets the isLoading field directly, shows no
                    // progress dialog and does not roll back the page on failure.
                    hitVideoWallList(currentPage + "",false);
                }
            },300);
        }

        my_recycler_view = (RecyclerView) mView.findViewById(R.id.my_recycler_view);


        linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        my_recycler_view.setLayoutManager(linearLayoutManager);

        adapter = new VideowallHeaderContentAdapter(mActivity, video_appList);
        my_recycler_view.setAdapter(adapter);

        // These overrides give the listener the fragment's own isLastPage and isLoading fields.
        my_recycler_view.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            public void loadMoreItems() {
                // Not called once the last page has come (isLastPage).
                currentPage += 1;
                // Set before the request so isLoading() reports true while it is pending; the
                // callbacks clear it again.
                isLoading = true;
                hitVideoWallList(currentPage + "",true);
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public int getTotalPageCount() {
                return 4;
            }
        });

    }

    private void handleData(final VideoWallModel videoWallModel) {
        // A null categories list throws here, and the catch in onNetworkResponseResult swallows
        // it, so no items are added.
        for (int k = 0; k < videoWallModel.getCategoriesData().size(); k++) {
            isLoading = false;

            ArrayList<AppList> appLists = new ArrayList<>();
            // A category with no appList but a non-empty videosList becomes one AppList with its
            // videos, id, fling URL and icon. That wrapper is also stored back as the category's
            // appList. A category with an appList adds each app that has videos. Empty entries are
            // skipped either way.
            if (videoWallModel.getCategoriesData().get(k).getAppList() == null) {
                if (videoWallModel.getCategoriesData().get(k).getVideosList() != null && videoWallModel.getCategoriesData().get(k).getVideosList().size() > 0) {
                    AppList appList = new AppList();
                    appList.setVideosList(videoWallModel.getCategoriesData().get(k).getVideosList());
                    appList.setAppId(videoWallModel.getCategoriesData().get(k).getAppId());
                    appList.setAppId(videoWallModel.getCategoriesData().get(k).getAppId());
                    appList.setFlingUrl(videoWallModel.getCategoriesData().get(k).getFlingUrl());
                    appList.setMobileIconUrl(videoWallModel.getCategoriesData().get(k).getMobileIconUrl());
                    appLists.add(appList);
                    videoWallModel.getCategoriesData().get(k).setAppList(appLists);
                    // Items are appended with no duplicate check, so pages accumulate. For
                    // example, page 1 with four categories that each have videos gives 4 items,
                    // and page 2 adds up to 4 more.
                    video_appList.add(appList);
                }
            } else {
                for (int l = 0; l < videoWallModel.getCategoriesData().get(k).getAppList().size(); l++) {
                    if (videoWallModel.getCategoriesData().get(k).getAppList().get(l).getVideosList() != null && videoWallModel.getCategoriesData().get(k).getAppList().get(l).getVideosList().size() > 0) {
                        video_appList.add(videoWallModel.getCategoriesData().get(k).getAppList().get(l));
                    }
                }
            }

            Logger.e("VideWall SCreem");

        }
        Logger.e("APPLIST SIZE", "" + video_appList.size());

        // Posting to the UI thread makes the adapter refresh happen on the main thread, whatever
        // thread delivered the response.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });


    }

    /**
     * The isLoading parameter hides the field. It means "this is a paged load", while the field is
     * written as this.isLoading.
     */
    private void hitVideoWallList(String currentPage, boolean isLoading) {
        if (CheckConnection.isConnection(mActivity)) {
            Logger.e("Video_wall Page No", currentPage);
            // The progress dialog is shown for paged loads; the first load only marks the fragment as loading
            if (isLoading) {
                // The dialog is shown only when the host's current pager page is this fragment,
                // read through the activity's static mActivity reference.
                if(MyMainRemoteActivity.mActivity.getViewPagerFragment() instanceof VideowallFragment){
                    ProgressDialogUtil.getInstance().showProgressDialog(mActivity);
                }

            } else
                this.isLoading = true;
            String baseurl = "api/v2/smartremote/pagingContent?";
            // For example, page "3" gives "api/v2/smartremote/pagingContent?page=3&limit=4".
            String url = baseurl + "page="+currentPage + "&limit=4";
            apiInterface.getVideoWallScreen(url)
                    .compose(ObservableUtils.applySchedulers())
                    .subscribe(response -> onNetworkResponseResult(response, ApiConstants.ApiName.GET_VIDEO_LIST),
                            throwable -> {
                                // This checks the captured parameter, not the field, so only a
                                // failed paged load moves currentPage back. For example, a failed
                                // page 2 returns the counter to 1 and the next scroll asks for 2
                                // again.
                                if (isLoading) {
                                    this.currentPage -= 1;
                                }
                                onNetworkResponseFailed(ApiConstants.ApiName.GET_VIDEO_LIST);
                            });
        } else {
            // Same rollback as on a network failure, but done at once because no request is sent.
            // The field is cleared either way.
            if (isLoading) {
                this.currentPage -= 1;
            }
            this.isLoading = false;
            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.toast_no_internet), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onNetworkResponseFailed(ApiConstants.ApiName name) {
        // The dialog is dismissed on any failure. isLoading is cleared so paging can continue.
        ProgressDialogUtil.getInstance().dismissProgressDialog();
        isLoading = false;
        if(name.equals(ApiConstants.ApiName.GET_VIDEO_LIST)){
            Logger.e("FAILED","FAILED");
        }

    }

    @Override
    public void onNetworkResponseResult(String response, ApiConstants.ApiName name) {
        // Dismissed for every response name, including ones this method does not parse.
        ProgressDialogUtil.getInstance().dismissProgressDialog();
        if (name.equals(ApiConstants.ApiName.GET_VIDEO_LIST)) {
            try {
                isLoading = false;
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.create();
                VideoWallModel videoWallModel = gson.fromJson(response.toString(), VideoWallModel.class);
                // currentPage comes back as a string. The page that reaches totalCount ends paging.
                // A non-numeric value throws, is caught below, and skips handleData.
                if(Integer.parseInt(videoWallModel.getCurrentPage()) * 4 >= videoWallModel.getTotalCount()){
                    // For example, with totalCount 10, page 2 gives 8 and paging continues, while
                    // page 3 gives 12 and sets this.
                    isLastPage = true;
                }
                // isLastPage is already decided here, so it stays set even if handleData throws.
                handleData(videoWallModel);
                Logger.e("VIDEO_WALL","VIDEO_WALL");

            } catch (Exception e) {

                e.printStackTrace();

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
