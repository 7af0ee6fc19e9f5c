/*
 * Runs a quick-zap screen with two modes: circular wheel dialers for genres and channels, and a
 * grid mode with horizontal genre and sub-genre strips above a four-column channel grid. Genres
 * and channels are read from the local database into lists that the adapters share, so handlers
 * clear and refill those lists in place and then call notifyDataSetChanged. Only a tap on the dial
 * toggle with an empty genre list, while online, starts the download of genres and channels. A
 * "/dialer" request through onHandleData turns a group's channels into wheel rows. Each wheel
 * shows a fixed-size window that is refilled from its full list as the wheel turns. Two local
 * broadcasts rebuild the view or reload genres, and a static flag keeps the genre/channel swap
 * animations from overlapping.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.quickzap;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.app_connection_module.apiConnection.rest.ApiInterface;
import com.lorrotec.smartremote.app_connection_module.apiConnection.rest.EpgApiClient;
import com.lorrotec.smartremote.app_database_module.DatabaseHelper;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.interfaces.IWebAPICallback;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.main_remote_module.ui.activity.ProgramDetailActivity;
import com.lorrotec.smartremote.main_remote_module.ui.adapter.quickzap_adapter.GenreListAdapter;
import com.lorrotec.smartremote.main_remote_module.ui.adapter.quickzap_adapter.GuideChannelAdapter;
import com.lorrotec.smartremote.main_remote_module.ui.adapter.quickzap_adapter.SubGenreListAdapter;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.BaseFragment;
import com.lorrotec.smartremote.main_remote_module.ui.interfaces.QuikzapDataHandlingInterface;
import com.lorrotec.smartremote.main_remote_module.ui.model.ChannelBean;
import com.lorrotec.smartremote.main_remote_module.ui.model.Genre;
import com.lorrotec.smartremote.main_remote_module.ui.model.SubGenreModel;
import com.lorrotec.smartremote.quickzap.ChannelCursorWheelLayout;
import com.lorrotec.smartremote.quickzap.ChannelDIalerAdapter;
import com.lorrotec.smartremote.quickzap.GenreUpdateInterface;
import com.lorrotec.smartremote.quickzap.QuickzapChannelBean;
import com.lorrotec.smartremote.quickzap.genredialer.GenreCursorWheelLayout;
import com.lorrotec.smartremote.quickzap.genredialer.GenreDialerAdapter;
import com.lorrotec.smartremote.utils.CheckConnection;
import com.lorrotec.smartremote.utils.Logger;
import com.lorrotec.smartremote.utils.ObservableUtils;
import com.lorrotec.smartremote.utils.ProgressDialogUtil;
import com.lorrotec.smartremote.utils.animation.Animation;
import com.lorrotec.smartremote.utils.animation.AnimationListener;
import com.lorrotec.smartremote.utils.animation.FadeOutAnimation;
import com.lorrotec.smartremote.utils.animation.QuickzapFadinAnimation;
import com.lorrotec.smartremote.utils.animation.QuickzapTransferAnimation;
import com.lorrotec.smartremote.utils.constants.ApiConstants;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Handles both wheels' selection callbacks, genre wheel rotation, web API results and genre
 * updates, and passes itself to every adapter and wheel it builds so their taps come back through
 * onHandleData.
 */
public class QuickZapFragment extends BaseFragment implements QuikzapDataHandlingInterface, ChannelCursorWheelLayout.OnMenuSelectedListener, GenreCursorWheelLayout.OnMenuSelectedListener, GenreCursorWheelLayout.onRotateAngleListner, IWebAPICallback, GenreUpdateInterface {
    @BindView(R.id.channel_dialer)
    public ChannelCursorWheelLayout mChannelDIaler;
    @BindView(R.id.genre_dialer)
    public GenreCursorWheelLayout mGenreDialer;
    @BindView(R.id.view_Genre)
    public AppCompatImageView mGenreDialerInnerView;
    @BindView(R.id.iv_channel_background)
    public AppCompatImageView mIvChannelDIalerBack;
    @BindView(R.id.tv_no_dataFound)
    public TextView mTvNoDataFound;
    @BindView(R.id.fl_genre)
    public FrameLayout mFLGenre;
    @BindView(R.id.ivQuizCircle)
    public AppCompatImageView ivQuizCircle;
    @BindView(R.id.lv_grid_dial)
    public LinearLayout mIvModeChange;
    @BindView(R.id.rv_channel_detail)
    public RecyclerView mChannelRecylerView;
    @BindView(R.id.iv_Genre)
    public ImageView mIvGenre;
    @BindView(R.id.rl_divider)
    public RelativeLayout mRLGridDivider;
    @BindView(R.id.outer_constraintLayout)
    public ConstraintLayout mOuterConstraintLayout;

    @BindView(R.id.tv_list)
    public TextView mtvList;
    @BindView(R.id.tv_dial)
    public TextView mtvDial;


    @BindView(R.id.rv_genre)
    public RecyclerView mGenreRecylerView;
    @BindView(R.id.rv_sub_genre)
    public RecyclerView mSubGenreRecylerView;

    @BindView(R.id.tv_selected_genre)
    public TextView mTvSelectedGenre;


    @BindView(R.id.layAnimationTop)
    public RelativeLayout layAnimationTop;
    @BindView(R.id.layChannel)
    public RelativeLayout layChannel;
    @BindView(R.id.layGenre)
    public LinearLayout layGenre;


    /**
     * Set in onAttach and used as the context everywhere, including by initializeData, which runs
     * from onCreate after onAttach.
     */
    public Activity mActivity;


    @Inject
    public ApiInterface apiInterface;
    @Inject
    public AppPrefernce appPreference;

    public DatabaseHelper dbHelper = null;

    /**
     * Screen width in pixels; radius is half of it, and initializeUI derives every circle's size
     * and offset from these two values.
     */
    public int width;
    public int radius;


    /**
     * Time of the last accepted tap, shared by the list/dial toggles (600 ms guard) and
     * onHandleData (1000 ms guard), so a toggle tap also makes onHandleData ignore taps for one
     * second.
     */
    public long mLastClickTime = 0;
    public long mLastClickSwipeTime = 0;

    public ChannelDIalerAdapter mchannelDialerAdapter = null;
    public GenreDialerAdapter mGenreDialerAdapter = null;

    /**
     * Every channel row of the current group, two channels per row, padded to a multiple of 18
     * rows by repeating rows from the start.
     */
    public List<QuickzapChannelBean> quickzapChannelBeanMainList = null;
    /**
     * The 18 rows the channel wheel adapter shows; it is refilled in place rather than replaced so
     * the adapter keeps seeing the same list.
     */
    public List<QuickzapChannelBean> getQuickzapChannelBeanTempList = null;

    /**
     * Index of the next row of quickzapChannelBeanMainList to feed into the channel window; it
     * wraps to 0 at the end of the list.
     */
    public int channeldialerdatasize = 0;
    /**
     * Index of the next genre of mGenreList to feed into the ten-slot genre window; it starts at
     * 10 because the first ten genres are already shown.
     */
    public int genredialerdatasize = 0;

    public GenreListAdapter mGenreListAdapter = null;
    public SubGenreListAdapter mSubGenreListAdapter = null;
    public GuideChannelAdapter mGuideChannelAdapter = null;
    /**
     * Full genre list; the genre strip adapter holds this same instance, so the code clears and
     * refills it instead of reassigning it.
     */
    public List<Genre> mGenreList = null;
    /**
     * Up to ten genres shown by the genre wheel adapter.
     */
    public List<Genre> mGenreDialerTempList = null;
    /**
     * Three fixed shortcut entries (most viewed, recently viewed, favourites) shown in the
     * sub-genre strip.
     */
    public List<SubGenreModel> mSubGenreList = null;
    public DatabaseHelper mDatabaseHelper = null;
    /**
     * Channels of the current group; the grid adapter holds this same list, and
     * setDialerChannelData also builds wheel rows from it.
     */
    public List<ChannelBean> mChannelList = null;
    public static final int NUMBER_OF_COLUMNS = 4;

    /**
     * True while grid mode is on; while it is set, setGenreDialer only hides the genre layer.
     */
    public boolean isGridViewShowing = false;
    /**
     * Group last shown, reused when switching to the grid; it holds a genre name, a shortcut name,
     * or a short genre ID.
     */
    public String genreID = "Devotional";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initializeData runs before onCreateView, whose adapters are built on these lists.
        initializeData();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_quick_zap, container, false);
        // Binding must come before initializeUI, which dereferences every bound view.
        ButterKnife.bind(this, view);
        ((SmartRemoteApplication) mActivity.getApplication()).getAppComponent().inject(this);
        SmartRemoteApplication.getInstance().trackScreenView("QuickZap");
        dbHelper = DatabaseHelper.getDatabaseInstance(mActivity);
        initializeUI();

        // Unregistering first keeps each receiver registered once when the view is created again,
        // as happens after the detach/attach in setGenreResetFromBroadcastState.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(resetQuickZap);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(resetQuickZapDatabase);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(resetQuickZap, new IntentFilter("RESET_QUICKZAP"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(resetQuickZapDatabase, new IntentFilter("RESET_QUICKZAP_DB"));

        return view;
    }

    private void initializeUI() {

        // Sizes come from the full display width, not from the container. For example, a width of
        // 1080 gives a radius of 540.
        Display display = ((WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        radius = width / 2;

        // Makes the genre background a square as wide as the screen.
        mIvGenre.requestLayout();
        mIvGenre.getLayoutParams().width = width;
        mIvGenre.getLayoutParams().height = width;

        mOuterConstraintLayout.requestLayout();
        mOuterConstraintLayout.getLayoutParams().width = width;
        mOuterConstraintLayout.getLayoutParams().height = width;


        mGenreDialer.requestLayout();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mGenreDialer.getLayoutParams();
        // Negative right and bottom margins push the genre wheel past the lower right corner. With
        // a radius of 540 they are -1036 and -1026, since the int cast truncates -1036.8 toward
        // zero.
        layoutParams.setMargins(0, 0, (int) (-radius * 1.92), (int) (-radius * 1.9));
        mGenreDialer.setLayoutParams(layoutParams);
        mGenreDialer.requestLayout();
        // The genre wheel is 1.9 screen widths square, for example 2052 px at a width of 1080, so
        // only part of the circle stays on screen.
        mGenreDialer.getLayoutParams().height = (int) (width * 1.9);
        mGenreDialer.getLayoutParams().width = (int) (width * 1.9);


        // The dialer mode starts active, so the dial toggle is highlighted and the list toggle is
        // not.
        mtvList.setActivated(false);
        mtvDial.setActivated(true);

        layAnimationTop.requestLayout();
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(layAnimationTop.getLayoutParams());
        // Offsets the top target of the transfer animation by 13% of the radius, for example 70 px
        // at a radius of 540.
        layoutParams1.setMargins((int) (radius * 0.13), 10, 0, 0);
        layAnimationTop.setLayoutParams(layoutParams1);


        mGenreDialerInnerView.requestLayout();
        ViewGroup.MarginLayoutParams layoutParams3 = (ViewGroup.MarginLayoutParams) mGenreDialerInnerView.getLayoutParams();
        // The inner genre circle is pulled right by a full radius and down by 95% of it, for
        // example -540 and -513.
        layoutParams3.setMargins(0, 0, -radius, (int) (-radius * 0.95));

        mGenreDialerInnerView.getLayoutParams().height = width;
        mGenreDialerInnerView.getLayoutParams().width = width;

        mGenreDialerInnerView.setLayoutParams(layoutParams3);

        // Passing false means an empty genre list is not downloaded here; only a toast appears
        // when offline.
        setGenreDialer(false);

        // The channel-side views are sized 350 ms later, on the main thread. Their margins are on
        // the same scale as the genre wheel, for example -1123 and -1107 with a 2106 px square
        // wheel at a width of 1080.
        new Handler().postDelayed(() -> {
            ivQuizCircle.requestLayout();
            ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) ivQuizCircle.getLayoutParams();
            layoutParams2.setMargins(0, 0, (int) (radius * 1.05), (int) (radius * 1.9));
            ivQuizCircle.setLayoutParams(layoutParams2);

            mIvChannelDIalerBack.requestLayout();
            mIvChannelDIalerBack.getLayoutParams().width = width;
            mIvChannelDIalerBack.getLayoutParams().height = width;

            mChannelDIaler.requestLayout();
            ViewGroup.MarginLayoutParams layoutParams4 = (ViewGroup.MarginLayoutParams) mChannelDIaler.getLayoutParams();
            layoutParams4.setMargins(0, 0, (int) (-radius * 2.08), (int) (-radius * 2.05));
            mChannelDIaler.setLayoutParams(layoutParams4);

            mChannelDIaler.requestLayout();
            mChannelDIaler.getLayoutParams().height = (int) (width * 1.95);
            mChannelDIaler.getLayoutParams().width = (int) (width * 1.95);

            layChannel.requestLayout();
            RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(layChannel.getLayoutParams());
            // Offsets the channel layer by -1.7 and -2.8 radii to the right and bottom, for
            // example -918 and -1512 at a radius of 540.
            layoutParams5.setMargins(0, 0, (int) (-radius * 1.7), (int) (-radius * 2.8));
            layChannel.setLayoutParams(layoutParams5);

        }, 350);


        // The grid views start hidden and the genre layer visible, matching the dial toggle state
        // set above.
        mGenreRecylerView.setVisibility(View.GONE);
        mSubGenreRecylerView.setVisibility(View.GONE);
        mChannelRecylerView.setVisibility(View.GONE);
        mRLGridDivider.setVisibility(View.GONE);
        layGenre.setVisibility(View.VISIBLE);

        // Channels in the grid appear four per row, while the genre and sub-genre strips scroll
        // horizontally.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, NUMBER_OF_COLUMNS);
        mChannelRecylerView.setLayoutManager(gridLayoutManager);
        mSubGenreRecylerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));

        // Adapters are created once and reused when the view is rebuilt, and they keep pointing at
        // the fragment's shared lists.
        if (mSubGenreListAdapter == null)
            mSubGenreListAdapter = new SubGenreListAdapter(mActivity, mSubGenreList, QuickZapFragment.this);
        mSubGenreRecylerView.setAdapter(mSubGenreListAdapter);
        mGenreRecylerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        if (mGenreListAdapter == null)
            mGenreListAdapter = new GenreListAdapter(mActivity, mGenreList, QuickZapFragment.this);
        mGenreRecylerView.setAdapter(mGenreListAdapter);

        if (mGuideChannelAdapter == null)
            mGuideChannelAdapter = new GuideChannelAdapter(mActivity, mChannelList, QuickZapFragment.this);
        mChannelRecylerView.setAdapter(mGuideChannelAdapter);
    }


    /**
     * Downloads all channels. The result goes to onNetworkResponseResult, which saves it on a
     * background thread; failures reach onNetworkResponseFailed, which ignores this API.
     */
    private void hitApiForChannelList() {
        EpgApiClient epgApiClient = new EpgApiClient();
        // This local client, built for the guide URL with the stored client token, shadows the
        // injected apiInterface field.
        ApiInterface apiInterface = epgApiClient.getClient(ApiConstants.EPG_GUIDE_URL, appPreference.getClientSecretToken()).create(ApiInterface.class);
        apiInterface.getChalleList("api/v1/epg/entities/channels")
                .compose(ObservableUtils.applySchedulers())
                .subscribe(response ->
                {
                    onNetworkResponseResult(response, ApiConstants.ApiName.GET_CHANNEL_LIST);
                }, throwable -> {
                    onNetworkResponseFailed(ApiConstants.ApiName.GET_CHANNEL_LIST);
                });

    }

    /**
     * Shows the progress dialog. setGenreDialer dismisses it after a non-empty genre list is
     * saved, and onNetworkResponseFailed dismisses it on failure.
     */
    private void hitAPiForGenreList() {
        ProgressDialogUtil.getInstance().showProgressDialog(mActivity);
        EpgApiClient epgApiClient = new EpgApiClient();
        ApiInterface apiInterface = epgApiClient.getClient(ApiConstants.EPG_GUIDE_URL, appPreference.getClientSecretToken()).create(ApiInterface.class);
        apiInterface.getGenreList()
                .compose(ObservableUtils.applySchedulers())
                .subscribe(response ->
                {
                    onNetworkResponseResult(response, ApiConstants.ApiName.GET_GENRE);
                }, throwable -> {
                    onNetworkResponseFailed(ApiConstants.ApiName.GET_GENRE);
                });

    }


    /**
     * Runs from onCreate only, so these lists survive view rebuilds and the adapters created later
     * keep referencing them.
     */
    private void initializeData() {
        mGenreList = new ArrayList<>();
        mChannelList = new ArrayList<>();
        mDatabaseHelper = DatabaseHelper.getDatabaseInstance(mActivity);
        // A null result from the database leaves the genre list empty, and setGenreDialer later
        // tries to fill it.
        List<Genre> tempList = mDatabaseHelper.fetchAllGenere();
        if (tempList != null)
            mGenreList.addAll(tempList);
        if (mSubGenreList == null)
            mSubGenreList = new ArrayList<>();
        // Adds the three shortcut entries in a fixed order, none of them selected. The null guard
        // above keeps the same list instance; the entries themselves are appended without any
        // check.
        for (int i = 0; i < 3; i++) {
            SubGenreModel subGenreModel = new SubGenreModel();
            if (i == 0)
                subGenreModel.setSubGenreName("Most Viewed");
            else if (i == 1)
                subGenreModel.setSubGenreName("Recently Viewed");
            else if (i == 2)
                subGenreModel.setSubGenreName("Favourites");
            subGenreModel.setSelected(false);
            mSubGenreList.add(subGenreModel);
        }

        quickzapChannelBeanMainList = new ArrayList<>();
        getQuickzapChannelBeanTempList = new ArrayList<>();

    }

    /**
     * Fills the genre wheel with the first ten genres, reading the database again if the list is
     * empty. With no genres, isComingFromDIalerChart decides whether to download them when online;
     * without a connection it always shows a toast.
     */
    public void setGenreDialer(boolean isComingFromDIalerChart) {

        if (!isGridViewShowing) {
            // Only an empty, non-null list triggers a second read from the database.
            if (mGenreList != null && mGenreList.isEmpty()) {
                if (mDatabaseHelper == null)
                    mDatabaseHelper = DatabaseHelper.getDatabaseInstance(mActivity);
                if (mDatabaseHelper != null) {
                    List<Genre> tempList = mDatabaseHelper.fetchAllGenere();
                    if (tempList != null)
                        mGenreList.addAll(tempList);
                }
            }
            if (mGenreList != null && !mGenreList.isEmpty()) {
                ProgressDialogUtil.getInstance().dismissProgressDialog();
                // A fresh window list is built each time, and a new adapter below takes it over.
                mGenreDialerTempList = new ArrayList<>();
                mGenreDialerTempList.clear();
                // For example, 25 genres give a window of genres 0 to 9, and 7 genres give all
                // seven.
                if (mGenreList.size() > 10) {

                    for (int index = 0; index < 10; index++) {
                        mGenreDialerTempList.add(mGenreList.get(index));
                    }

                } else {
                    mGenreDialerTempList.addAll(mGenreList);
                }
                // Set to 10 even when fewer genres exist; notifyGenreDIalerData only uses it when
                // more than ten genres exist.
                genredialerdatasize = 10;
                // Swaps the channel layer for the genre layer unless the genre layer is already
                // visible or an animation is running.
                showGenreCircle(true);
                mGenreDialerAdapter = new GenreDialerAdapter(mActivity, mGenreDialerTempList, this);
                mGenreDialer.setOnMenuSelectedListener(this);
                mGenreDialer.setOnRotateAngleListner(this);
                mGenreDialer.setAdapter(mGenreDialerAdapter);

            } else {
                // The download runs only on the dial toggle path. The genre response then calls
                // this method again with false, which fills the wheel from the saved data.
                if (CheckConnection.isConnection(mActivity)) {
                    if (isComingFromDIalerChart) {
                        hitAPiForGenreList();
                        hitApiForChannelList();
                    }

                } else
                    Toast.makeText(mActivity, R.string.toast_no_internet, Toast.LENGTH_LONG).show();

            }
        } else {
            // In grid mode the genre wheel is left untouched and only its layer is hidden.
            layGenre.setVisibility(View.GONE);
        }
    }


    /**
     * The rotation angle reported by the genre wheel is not used.
     */
    @Override
    public void onRotateAngle(float result) {

    }

    ///////////////////////////////////////////////genre animation///////////////////////////////////////////////////////////
    private void notifyGenreDIalerData(int pos) {
        // Turns the genre window when more than ten genres exist. It keeps the entries from the
        // selected position onward and fills the freed slots with the next genres from the full
        // list, wrapping to the start of the list.
        if (mGenreList.size() > 10) {
            // When the counter has reached the end of the list, this call only resets it to 0 and
            // leaves the window unchanged.
            if (genredialerdatasize < mGenreList.size()) {
                List<Genre> tempgenreList = new ArrayList<>();
                tempgenreList.addAll(mGenreDialerTempList);
                mGenreDialerTempList.clear();
                // Example with pos 4: slots 0 to 5 take old slots 4 to 9, because i < pos + 2 and
                // i + pos < 10 hold up to i = 5. Slots 6 to 9 take four new genres, so the window
                // advances by pos.
                for (int i = 0; i < 10; i++) {
                    if (i < 3) {
                        mGenreDialerTempList.add(tempgenreList.get(pos + i));
                    } else if (i >= 3 && i < 10) {

                        if ((i < pos + 2) && (i + pos < 10)) {
                            Logger.e("POSITION OF GENRE", pos + "");
                            if (genredialerdatasize < mGenreList.size()) {
                                mGenreDialerTempList.add(tempgenreList.get(pos + i));
                            } else {
                                // Resets the counter, but the entry still comes from the old
                                // window.
                                genredialerdatasize = 0;
                                mGenreDialerTempList.add(tempgenreList.get(pos + i));
                            }
                        } else {
                            if (genredialerdatasize < mGenreList.size()) {
                                mGenreDialerTempList.add(mGenreList.get(genredialerdatasize));
                                genredialerdatasize++;
                            } else {
                                genredialerdatasize = 0;
                                mGenreDialerTempList.add(mGenreList.get(genredialerdatasize));
                                genredialerdatasize++;
                            }
                        }
                    } else {
                        mGenreDialerTempList.add(tempgenreList.get(i));
                    }
                }
                if (mGenreDialerTempList.size() > 0) {
                    // The notification is posted on the UI thread through the static activity
                    // reference.
                    MyMainRemoteActivity.mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mGenreDialerAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    mGenreDialerTempList.addAll(tempgenreList);
                    MyMainRemoteActivity.mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mGenreDialerAdapter.notifyDataSetChanged();
                        }
                    });
                }
            } else {
                genredialerdatasize = 0;
            }

        }
    }

    /////////////////////////////////////////////////////channelanimation////////////////////////////////////////////////////////////////

    private void notifyChannelDIalerData(int pos) {
        // Turns the channel window when there are more than 18 rows. Slots 0 to 4 take old slots
        // pos to pos+4, slot 5 and slots 13 to 17 keep their old rows, and slots 6 to 12 take the
        // next seven rows from the main list, wrapping to 0.
        if (quickzapChannelBeanMainList.size() > 18) {

            // As in the genre version, a counter at the end only resets to 0 on this call.
            if (channeldialerdatasize < quickzapChannelBeanMainList.size()) {
                List<QuickzapChannelBean> tempQuickzapChannelBeanList = new ArrayList<>();
                tempQuickzapChannelBeanList.addAll(getQuickzapChannelBeanTempList);
                getQuickzapChannelBeanTempList.clear();
                // Example with pos 10: slots 0 to 4 become old rows 10 to 14. Slots 6 to 12 are
                // main rows n to n+6, where n is channeldialerdatasize, and the counter ends at
                // n+7 unless it wraps.
                for (int i = 0; i < 18; i++) {
                    if (i < 5) {
                        getQuickzapChannelBeanTempList.add(tempQuickzapChannelBeanList.get(pos + i));
                    } else if (i < 13 && i > 5) {
                        if (channeldialerdatasize < quickzapChannelBeanMainList.size()) {
                            getQuickzapChannelBeanTempList.add(quickzapChannelBeanMainList.get(channeldialerdatasize));
                            channeldialerdatasize++;
                        } else {
                            channeldialerdatasize = 0;
                            getQuickzapChannelBeanTempList.add(quickzapChannelBeanMainList.get(channeldialerdatasize));
                            channeldialerdatasize++;
                        }


                    } else {
                        getQuickzapChannelBeanTempList.add(tempQuickzapChannelBeanList.get(i));
                    }

                }
                if (getQuickzapChannelBeanTempList.size() > 0) {
                    MyMainRemoteActivity.mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mchannelDialerAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    getQuickzapChannelBeanTempList.addAll(tempQuickzapChannelBeanList);
                    MyMainRemoteActivity.mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mchannelDialerAdapter.notifyDataSetChanged();
                        }
                    });
                }
            } else {
                channeldialerdatasize = 0;
            }

        }
    }

    /**
     * Only selections at positions 9 to 12 turn the channel window; other positions leave it
     * unchanged.
     */
    @Override
    public void onChannelDIalerItemSelected(ChannelCursorWheelLayout parent, View itemView, int pos) {

        if (pos < 13 && pos > 8) {
            notifyChannelDIalerData(pos);
        }
    }

    /**
     * Only selections at positions 4 to 6 turn the genre window, which keeps the window index pos
     * + 2 under ten for the first three slots.
     */
    @Override
    public void onGenreDialerItemSelected(GenreCursorWheelLayout parent, View itemView, int pos) {
        if (pos > 3 && pos < 7) {
            notifyGenreDIalerData(pos);
        }
    }


    /**
     * Static, so it is shared by every instance of this fragment. While it stays true, every
     * showGenreCircle call returns at once, and setAnimationRunning lets other classes change it.
     */
    public static boolean animationRunning;

    /**
     * true moves the channel layer toward the top target, hides it, shows the mode switch and
     * fades the genre layer in. false hides the switch, fades the genre layer out, shows the
     * channel layer and runs the transfer. The flag is cleared only in the final end callback.
     */
    private void showGenreCircle(boolean isGenreCircle) {

        if (animationRunning) {
            return;
        }
        if (isGenreCircle) {
            // Nothing happens when the target layer is already visible, so the flag is never set
            // and repeat calls are harmless.
            if (layGenre.getVisibility() != View.VISIBLE) {
                    animationRunning = true;
                    new QuickzapTransferAnimation(layChannel)
                            .setDestinationView(layAnimationTop)
                            .setListener(new AnimationListener() {
                                @Override
                                public void onAnimationEnd(Animation animation) {

                                    layChannel.setVisibility(View.GONE);

                                    mIvModeChange.setVisibility(View.VISIBLE);
                                    new QuickzapFadinAnimation(layGenre).setListener(new AnimationListener() {
                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            animationRunning = false;
                                        }
                                    }).animate();

                                }
                            })
                            .animate();
            }

        } else {
            // The channel-side check mirrors the genre side: the swap runs only while the channel
            // layer is hidden.
            if (layChannel.getVisibility() != View.VISIBLE) {
                animationRunning = true;
                mIvModeChange.setVisibility(View.GONE);
                new FadeOutAnimation(layGenre).setListener(new AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        layGenre.setVisibility(View.GONE);
                        layChannel.setVisibility(View.VISIBLE);
                        new QuickzapTransferAnimation(layChannel)
                                .setDestinationView(layAnimationTop)
                                .setListener(new AnimationListener() {
                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        animationRunning = false;

                                    }
                                })
                                .animate();

                    }
                }).animate();
            }

        }
    }

    /**
     * The three static getters return the given instance's fields without checking them, so they
     * can return null before the wheels or the view exist.
     */
    public static ChannelDIalerAdapter getChannelDialerAdapter(QuickZapFragment quickZapFragment) {
        return quickZapFragment.mchannelDialerAdapter;
    }

    public static GenreDialerAdapter getGenreDialerAdapter(QuickZapFragment quickZapFragment) {
        return quickZapFragment.mGenreDialerAdapter;
    }

    public static DatabaseHelper getDbHelper(QuickZapFragment quickZapFragment) {
        return quickZapFragment.dbHelper;
    }

    /**
     * Returns the value it stores, which lets a caller clear a flag that was left set, for example
     * when an end callback never ran.
     */
    public static boolean setAnimationRunning(boolean b) {
        animationRunning = b;
        return b;
    }

    /**
     * The shortcut buttons reuse the "/dialer" path of onHandleData to load their channels into
     * the wheel. That path plays its own tap sound, and only after its one-second guard.
     */
    @OnClick({R.id.ivQuizCircle, R.id.iv_fav_view, R.id.iv_mostly_view, R.id.iv_recently_view, R.id.tv_list, R.id.tv_dial})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_fav_view:
                MyMainRemoteActivity.playMediaTap();
                onHandleData("Favourites/dialer", "", "", "");
                break;
            case R.id.iv_mostly_view:
                MyMainRemoteActivity.playMediaTap();
                onHandleData("Most Viewed/dialer", "", "", "");
                break;
            case R.id.iv_recently_view:
                MyMainRemoteActivity.playMediaTap();
                onHandleData("Recently Viewed/dialer", "", "", "");
                break;

            // Records the tap in the app-wide AppConstant time rather than this fragment's field,
            // then asks for the genre layer.
            case R.id.ivQuizCircle:
                AppConstant.mLastClickTime = SystemClock.elapsedRealtime();
                MyMainRemoteActivity.playMediaTap();
                showGenreCircle(true);
                break;

            case R.id.tv_dial:
                // Taps within 600 ms of the last accepted one are dropped, and so are taps on the
                // other toggle.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 600) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (isGridViewShowing) {
                    MyMainRemoteActivity.playMediaTap();
                    hideGridView();
                    // Back on the dialer, an empty guide is downloaded (when online).
                    setGenreDialer(true);
                }
                break;

            case R.id.tv_list:
                // Grid mode is shown again even when it is already on, which reloads the current
                // group; the tap sound plays only when switching into it.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 600) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (!isGridViewShowing) {
                    MyMainRemoteActivity.playMediaTap();
                }
                ShowGridView(genreID);
                break;
        }
    }

    /**
     * Restores dialer mode with the genre layer visible and the channel layer hidden, whichever
     * layer was visible before.
     */
    private void hideGridView() {
        isGridViewShowing = false;
        mGenreRecylerView.setVisibility(View.GONE);
        mSubGenreRecylerView.setVisibility(View.GONE);
        mChannelRecylerView.setVisibility(View.GONE);
        mTvNoDataFound.setVisibility(View.GONE);
        mRLGridDivider.setVisibility(View.GONE);
        layGenre.setVisibility(View.VISIBLE);
        layChannel.setVisibility(View.GONE);
        mTvSelectedGenre.setVisibility(View.GONE);
        mtvDial.setActivated(true);
        mtvList.setActivated(false);

    }

    /**
     * Switches to grid mode and lists the channels of the given group.
     */
    private void ShowGridView(String genres) {
        mGenreRecylerView.setVisibility(View.VISIBLE);
        mSubGenreRecylerView.setVisibility(View.VISIBLE);
        mChannelRecylerView.setVisibility(View.VISIBLE);
        mRLGridDivider.setVisibility(View.VISIBLE);
        layGenre.setVisibility(View.GONE);
        layChannel.setVisibility(View.GONE);

        mTvSelectedGenre.setVisibility(View.VISIBLE);
        mtvDial.setActivated(false);
        mtvList.setActivated(true);
        isGridViewShowing = true;
        // Values shorter than four characters are treated as genre IDs: each match sets the header
        // and scrolls the strip to it. Names such as the default "Devotional" skip this step, and
        // displayChannelList sets the header instead.
        if (genreID.length() < 4) {
            for (Genre genre : mGenreList) {
                if (genreID.equalsIgnoreCase(genre.getGenreID())) {
                    mTvSelectedGenre.setText(genre.getGenreName());
                    mGenreRecylerView.scrollToPosition(mGenreList.indexOf(genre));
                }
            }
        }

        // Refreshes the grid before the list reload below, which refreshes it again with the new
        // channels.
        mGuideChannelAdapter.notifyDataSetChanged();
        displayChannelList(genres);
    }


    /**
     * Detaching and reattaching the fragment rebuilds its view through onCreateView without
     * calling onCreate again, so the lists and adapters are kept. Nothing happens while the
     * fragment has no activity.
     */
    public void setGenreResetFromBroadcastState() {
        if (getActivity() != null) {
            try {
                // The transaction is committed on the UI thread; any exception is printed and the
                // view is not rebuilt.
                MyMainRemoteActivity.mActivity.runOnUiThread(() ->
                        getFragmentManager().beginTransaction().detach(QuickZapFragment.this).attach(QuickZapFragment.this).commit()
                );

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Handles the "RESET_QUICKZAP" local broadcast by rebuilding the view.
     */
    public BroadcastReceiver resetQuickZap = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setGenreResetFromBroadcastState();
        }
    };

    /**
     * Handles "RESET_QUICKZAP_DB" by reloading genres from the database into the shared list, then
     * rebuilding the genre wheel without downloading anything.
     */
    public BroadcastReceiver resetQuickZapDatabase = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null result leaves the current genres and the strip unchanged, and the wheel is
            // rebuilt anyway.
            List<Genre> tempList = mDatabaseHelper.fetchAllGenere();
            if (tempList != null) {
                mGenreList.clear();
                mGenreList.addAll(tempList);
                mGenreListAdapter.notifyDataSetChanged();
            }
            setGenreDialer(false);
        }
    };

    /**
     * Routes a tap by which argument is non-empty. A display name ending in "/dialer" loads the
     * channel wheel, any other display name fills the grid, and a program name opens the program
     * detail screen. With all three empty, only the tap sound plays.
     */
    @Override
    public void onHandleData(String displayName, String programName, String channelName, String channelNumber) {
        // Drops calls within one second of the last accepted tap, including a toggle tap.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        MyMainRemoteActivity.playMediaTap();
        if (!displayName.equalsIgnoreCase("")) {
            if (displayName.contains("/dialer")) {
                // For example, "Most Viewed/dialer" becomes "Most Viewed", which selects the most
                // viewed query and is remembered for grid mode.
                setDialerChannelData(displayName.substring(0, displayName.indexOf("/dialer")));
                genreID = displayName.substring(0, displayName.indexOf("/dialer"));
            } else {
                displayChannelList(displayName);
            }
        } else if (!programName.equalsIgnoreCase("")) {
            // The channel name and number are passed with the program under fixed extra keys for
            // the detail screen.
            Bundle bundle = new Bundle();
            bundle.putString("PROGRAM_KEY", programName);
            bundle.putString("CHANNEL_NAME", channelName);
            bundle.putString("CHANNEL_NUMBER", channelNumber);
            Intent intent = new Intent(mActivity, ProgramDetailActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    /**
     * Turns a group's channels into wheel rows. The three shortcut names choose their own queries,
     * and any other value is passed to fetchChannelById. It also replaces the contents of
     * mChannelList, which the grid adapter shares, without notifying that adapter.
     */
    private void setDialerChannelData(String channelName) {
        mChannelList.clear();
        switch (channelName) {
            case "Most Viewed":
                mChannelList.addAll(mDatabaseHelper.fetchMostViewedChannel());
                break;
            case "Recently Viewed":
                mChannelList.addAll(mDatabaseHelper.fetchRecentViewChannel());
                break;
            case "Favourites":
                mChannelList.addAll(mDatabaseHelper.fetchFavouriteChannel());
                break;
            default:
                mChannelList.addAll(mDatabaseHelper.fetchChannelById(channelName));
                break;
        }
        // With no channels, only a toast appears and the wheel keeps its previous rows.
        if (!mChannelList.isEmpty()) {
            // Each row holds two consecutive channels, so 6 channels give 3 rows.
            if (mChannelList.size() % 2 == 0) {
                quickzapChannelBeanMainList.clear();
                for (int i = 0; i < mChannelList.size(); i = i + 2) {
                    QuickzapChannelBean quickzapChannelBean = new QuickzapChannelBean();
                    quickzapChannelBean.setChannelOneDisplayName(mChannelList.get(i).getDisplayName());
                    quickzapChannelBean.setChannelTwoDisplayName(mChannelList.get(i + 1).getDisplayName());

                    quickzapChannelBean.setChannelOneName(mChannelList.get(i).getChannelID());
                    quickzapChannelBean.setChannelTwoName(mChannelList.get(i + 1).getChannelID());

                    quickzapChannelBean.setChannelOneImage(mChannelList.get(i).getImagePath());
                    quickzapChannelBean.setChannelTwoImage(mChannelList.get(i + 1).getImagePath());

                    quickzapChannelBean.setChannelOneNumber(mChannelList.get(i).getChannelNumber());
                    quickzapChannelBean.setChannelTwoNumber(mChannelList.get(i + 1).getChannelNumber());

                    quickzapChannelBeanMainList.add(quickzapChannelBean);
                }
            } else {
                // An odd count gets the first channel appended to make it even. For example,
                // channels c0 to c4 become c0..c4, c0 and give 3 rows, with c0 shown twice.
                ChannelBean channelBean = mChannelList.get(0);
                mChannelList.add(mChannelList.size(), channelBean);
                quickzapChannelBeanMainList.clear();
                for (int i = 0; i < mChannelList.size(); i = i + 2) {
                    QuickzapChannelBean quickzapChannelBean = new QuickzapChannelBean();
                    quickzapChannelBean.setChannelOneDisplayName(mChannelList.get(i).getDisplayName());
                    quickzapChannelBean.setChannelTwoDisplayName(mChannelList.get(i + 1).getDisplayName());

                    quickzapChannelBean.setChannelOneName(mChannelList.get(i).getChannelID());
                    quickzapChannelBean.setChannelTwoName(mChannelList.get(i + 1).getChannelID());

                    quickzapChannelBean.setChannelOneImage(mChannelList.get(i).getImagePath());
                    quickzapChannelBean.setChannelTwoImage(mChannelList.get(i + 1).getImagePath());

                    quickzapChannelBean.setChannelOneNumber(mChannelList.get(i).getChannelNumber());
                    quickzapChannelBean.setChannelTwoNumber(mChannelList.get(i + 1).getChannelNumber());

                    quickzapChannelBeanMainList.add(quickzapChannelBean);
                }
            }
            if (!quickzapChannelBeanMainList.isEmpty()) {
                // Pads the rows by repeating them from the start. The list grows during the loop,
                // so get(i) always exists. For example, 3 rows gain 15 copies and become 18.
                if (quickzapChannelBeanMainList.size() < 18) {
                    int size = quickzapChannelBeanMainList.size();
                    for (int i = 0; i < (18 - size); i++) {
                        quickzapChannelBeanMainList.add(quickzapChannelBeanMainList.get(i));
                    }

                } else {
                    // For example, 25 rows leave 7 over a multiple of 18, so 11 copies bring the
                    // total to 36; exactly 36 rows are left as they are.
                    if (quickzapChannelBeanMainList.size() % 18 != 0) {
                        int size = quickzapChannelBeanMainList.size() % 18;
                        for (int i = 0; i < (18 - size); i++) {
                            quickzapChannelBeanMainList.add(quickzapChannelBeanMainList.get(i));
                        }
                    }
                }
                // Padding guarantees at least 18 rows, so this loop can always take the first 18
                // as the visible window.
                getQuickzapChannelBeanTempList.clear();
                for (int j = 0; j < 18; j++) {
                    getQuickzapChannelBeanTempList.add(quickzapChannelBeanMainList.get(j));
                }
            }

            // The next row fed in by notifyChannelDIalerData is row 18, which wraps to 0 once the
            // rows run out.
            channeldialerdatasize = 18;
            mchannelDialerAdapter = new ChannelDIalerAdapter(mActivity, getQuickzapChannelBeanTempList, this);

            mChannelDIaler.setOnMenuSelectedListener(this);
            mChannelDIaler.setAdapter(mchannelDialerAdapter);

            // Shows the channel layer; this is skipped when it is already visible or an animation
            // is running.
            showGenreCircle(false);
        } else {
            Toast.makeText(mActivity, "No Channel Available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Marks the entry whose name matches genreText in both strips and shows that name in the
     * header. When nothing matches, every entry is unselected and the header keeps its previous
     * text.
     */
    private void notifyHeader(String genreText) {
        // An empty genre list is refilled from the database so the header can still find a match.
        if (mGenreList.isEmpty())
            mGenreList.addAll(mDatabaseHelper.fetchAllGenere());

        for (Genre genre : mGenreList) {
            if (genre.getGenreName().equalsIgnoreCase(genreText)) {
                genre.setSelected(true);
                mTvSelectedGenre.setText(genre.getGenreName());
            } else {
                genre.setSelected(false);
            }
        }

        // The sub-genre loop runs after the genre loop, so a shortcut name with the same text as a
        // genre name wins the header.
        for (SubGenreModel subGenreModel : mSubGenreList) {
            if (subGenreModel.getSubGenreName().equalsIgnoreCase(genreText)) {
                mTvSelectedGenre.setText(subGenreModel.getSubGenreName());
                subGenreModel.setSelected(true);
            } else {
                subGenreModel.setSelected(false);
            }
        }


        mSubGenreListAdapter.notifyDataSetChanged();
        mGenreListAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the grid with a group's channels, using the same source choice as
     * setDialerChannelData. It then remembers the group and updates the header and strip
     * selections.
     */
    private void displayChannelList(String genreText) {
        mChannelList.clear();
        switch (genreText) {
            case "Most Viewed":
                mChannelList.addAll(mDatabaseHelper.fetchMostViewedChannel());
                break;
            case "Recently Viewed":
                mChannelList.addAll(mDatabaseHelper.fetchRecentViewChannel());
                break;
            case "Favourites":
                mChannelList.addAll(mDatabaseHelper.fetchFavouriteChannel());
                break;
            default:
                mChannelList.addAll(mDatabaseHelper.fetchChannelById(genreText));
                break;
        }

        // An empty result shows the in-grid message in grid mode and a toast otherwise.
        if (mChannelList.isEmpty() && isGridViewShowing) {
            mTvNoDataFound.setVisibility(View.VISIBLE);
        } else if (mChannelList.isEmpty() && !isGridViewShowing) {
            Toast.makeText(mActivity, "No Channel Found", Toast.LENGTH_LONG).show();
        } else {
            mTvNoDataFound.setVisibility(View.GONE);
        }
        // Logs the full channel list as JSON under the group name.
        Logger.e(genreText, new GsonBuilder().create().toJsonTree(mChannelList).getAsJsonArray().toString());
        mGuideChannelAdapter.notifyDataSetChanged();
        // The grid returns to the top for every newly loaded group.
        mChannelRecylerView.scrollToPosition(0);

        // Stored after loading, so the list toggle reopens the last group shown.
        genreID = genreText;
        notifyHeader(genreID);

    }

    /**
     * Genres are parsed and saved on the calling thread, channels on a new thread. Empty responses
     * are not saved; an empty or unreadable genre response is handled as a failed request, and
     * channel parse errors are only logged.
     */
    @Override
    public void onNetworkResponseResult(String result, ApiConstants.ApiName apiName) {
        switch (apiName) {

            case GET_GENRE:
                try {
                    List<Genre> mTempGenreList = new ArrayList<>();
                    // A JSON array maps straight to Genre objects; any parse exception is reported
                    // as a failed request.
                    mTempGenreList.addAll(Arrays.asList(new GsonBuilder().create().fromJson((result.toString()), Genre[].class)));
                    if (mTempGenreList.size() > 0) {
                        dbHelper.saveGenreBeanList(mTempGenreList);
                        // Reloads the genre dialer from the saved genres and closes the progress dialog.
                        setGenreDialer(false);
                    } else {
                        onNetworkResponseFailed(apiName);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    onNetworkResponseFailed(apiName);
                }
                break;

            case GET_CHANNEL_LIST:
                // The database write runs on a plain background thread, and nothing here refreshes
                // the wheels or the grid after it finishes.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<ChannelBean> mChannelBeanList = new ArrayList<>();
                            mChannelBeanList.addAll(Arrays.asList(new GsonBuilder().create().fromJson((result.toString()), ChannelBean[].class)));
                            if (mChannelBeanList.size() > 0) {
                                dbHelper.saveChannelBeanList(mChannelBeanList);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

                break;
        }
    }

    /**
     * Only genre failures are reported, by closing the progress dialog and showing a toast;
     * channel failures are ignored.
     */
    @Override
    public void onNetworkResponseFailed(ApiConstants.ApiName apiName) {
        if (apiName == ApiConstants.ApiName.GET_GENRE) {
            ProgressDialogUtil.getInstance().dismissProgressDialog();
            Toast.makeText(mActivity, "Unable to load genres", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Closes the progress dialog once genres have been updated.
     */
    @Override
    public void onGenreUpdate() {
        ProgressDialogUtil.getInstance().dismissProgressDialog();
    }

    /**
     * Unregisters both receivers only when an activity is still available to get the
     * LocalBroadcastManager instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(resetQuickZap);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(resetQuickZapDatabase);
        }
    }
}
