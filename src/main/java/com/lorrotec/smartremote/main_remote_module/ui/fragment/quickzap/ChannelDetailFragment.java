/*
 * Shows one channel's program guide. The channel id from the fragment arguments drives two server
 * requests, one for the program on now and one for the programs coming up. Replies return through
 * onNetworkResponseResult, which parses each JSON array with Gson: the first current entry fills
 * the header views, and the upcoming entries are split into today and tomorrow lists kept as
 * fields. The Today and Tomorrow labels flip isTodaySelected and rebuild the RecyclerView from the
 * matching list. The favourite icon mirrors the stored favourite flag for the channel, and
 * sendProgramData, reached through the ProgramDataHandlingInterface given to each adapter, opens
 * ProgramDetailFragment.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.quickzap;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.app_connection_module.apiConnection.rest.ApiInterface;
import com.lorrotec.smartremote.app_connection_module.apiConnection.rest.EpgApiClient;
import com.lorrotec.smartremote.app_database_module.DatabaseHelper;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.interfaces.IWebAPICallback;
import com.lorrotec.smartremote.main_remote_module.ui.activity.ProgramDetailActivity;
import com.lorrotec.smartremote.main_remote_module.ui.adapter.UpcomingProgramAdapter;
import com.lorrotec.smartremote.main_remote_module.ui.interfaces.ProgramDataHandlingInterface;
import com.lorrotec.smartremote.main_remote_module.ui.model.ChannelBean;
import com.lorrotec.smartremote.main_remote_module.ui.model.ProgramGuideList;
import com.lorrotec.smartremote.utils.CheckConnection;
import com.lorrotec.smartremote.utils.Logger;
import com.lorrotec.smartremote.utils.ObservableUtils;
import com.lorrotec.smartremote.utils.ProgressDialogUtil;
import com.lorrotec.smartremote.utils.ShareUtils;
import com.lorrotec.smartremote.utils.constants.ApiConstants;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelDetailFragment extends Fragment implements IWebAPICallback, ProgramDataHandlingInterface {

    /*Views*/
    @BindView(R.id.tvToday)
    public TextView tvToday;
    @BindView(R.id.tvTomorrow)
    public TextView tvTomorrow;
    @BindView(R.id.tv_program_title)
    public TextView tvProgramTitle;
    @BindView(R.id.tv_time)
    public TextView tvTimeCurrentProg;
    @BindView(R.id.tv_date)
    public TextView tvDateCurrentProgram;
    @BindView(R.id.tvProgramDetail)
    public TextView tvDescCurrentProgram;

    @BindView(R.id.tv_no_data_available_upcoming)
    public TextView tv_noDataAVailableUpcoming;

    @BindView(R.id.tv_no_data_available_current)
    public TextView tv_no_dataAvailableCurrent;

    @BindView(R.id.ivProgram)
    public ImageView ivProgram;
    @BindView(R.id.ivFav)
    public AppCompatImageView ivFavorite;

    @BindView(R.id.rvUpcomingList)
    public RecyclerView upcomingView;

    @BindView(R.id.lay_sub_header)
    public LinearLayout rlCurrentProgram;


    @Inject
    public ApiInterface apiInterface;

    @Inject
    public AppPrefernce appPrefernce;

    public View mView;

    /**
     * Both lists stay null until the first non-empty upcoming reply; initializeView checks whether
     * todayProgramList is null to decide whether to request data again.
     */
    public List<ProgramGuideList> todayProgramList = null;
    public List<ProgramGuideList> tomorrowProgramList = null;

    /**
     * Set only when a current-program reply is shown.
     */
    public ProgramGuideList mCurrentPrpgram;
    /**
     * True shows todayProgramList in upcomingView and false shows tomorrowProgramList; only
     * setSelection changes it.
     */
    public boolean isTodaySelected = true;
    /**
     * Filled from the PROGRAM_KEY argument and used both as the request id and to match favourite
     * rows.
     */
    public String channelId = "";
    public String channelName = "";
    public DatabaseHelper mDataBaseHelper;


    /**
     * Requests the current program and the upcoming programs of the given channel from the EPG server.
     **/
    private void GetUpcomingProgramList(final String channelid) {

        // Without a connection no request is made, and both the current and the upcoming areas
        // switch to their no-data labels.
        if (CheckConnection.isConnection(getActivity())) {
            // One progress dialog covers both requests, and whichever reply or failure arrives
            // first dismisses it.
            ProgressDialogUtil.getInstance().showProgressDialog(getActivity());
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("channelid", channelid);
                // Each request builds its own client with the stored client secret token, and its
                // result or error goes to the shared callbacks tagged with that request's ApiName.
                new EpgApiClient().getClient(ApiConstants.EPG_PROGRAM_URL, appPrefernce.getClientSecretToken()).create(ApiInterface.class).getCurrentProgramByServiceID(channelid)
                        .compose(ObservableUtils.applySchedulers())
                        .subscribe(s -> onNetworkResponseResult(s, ApiConstants.ApiName.GET_CURR_PROGRAM), e -> onNetworkResponseFailed(ApiConstants.ApiName.GET_CURR_PROGRAM));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The second request is sent straight after the first, so the two replies may arrive
            // in either order.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("channelid", channelid);
                new EpgApiClient().getClient(ApiConstants.EPG_PROGRAM_URL, appPrefernce.getClientSecretToken()).create(ApiInterface.class).getUpcomingPrograms(channelid)
                        .compose(ObservableUtils.applySchedulers())
                        .subscribe(s -> onNetworkResponseResult(s, ApiConstants.ApiName.GET_UPCOMING_PROGRAM), e -> onNetworkResponseFailed(ApiConstants.ApiName.GET_UPCOMING_PROGRAM));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            tv_no_dataAvailableCurrent.setVisibility(View.VISIBLE);
            rlCurrentProgram.setVisibility(View.INVISIBLE);
            ivProgram.setVisibility(View.INVISIBLE);
            tvDescCurrentProgram.setVisibility(View.INVISIBLE);

            tv_noDataAVailableUpcoming.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), getResources().getString(R.string.toast_no_internet), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Parses a "yyyy-MM-dd'T'HH:mm:ss" string in the device's default time zone and returns its
     * epoch milliseconds as text, or an empty string when parsing fails, which callers test for or
     * pass to Long.parseLong.
     */
    private String converTimeToMillis(String date) {
        String Datemilli = "";
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        Date d = null;
        try {
            d = f.parse(date);
            long milliseconds = d.getTime();
            Datemilli = milliseconds + "";
            System.out.println("Date in milli :: " + Datemilli);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return Datemilli;
    }

    /**
     * Sets the favourite icon from the stored favourites. Every stored row whose channel id equals
     * channelId sets the icon, so with duplicates the last row wins; with no match the icon is
     * left as it is.
     */
    private void handleFavorite() {

        List<ChannelBean> channelBeanList = null;

        channelBeanList = new ArrayList<>();

        channelBeanList.addAll(mDataBaseHelper.fetchFavouriteChannel());


        if (!channelBeanList.isEmpty()) {

            for (ChannelBean channelBean : channelBeanList) {

                if (channelId.equals(channelBean.getChannelID())) {

                    if (channelBean.getIsFavourite() == 1) {
                        ivFavorite.setImageResource(R.drawable.ic_favorite_menu);
                        ivFavorite.setSelected(true);
                    } else {
                        ivFavorite.setSelected(false);
                        ivFavorite.setImageResource(R.drawable.ic_smart_remote_menu_favourite);
                    }
                }
            }

        }

    }

    private void initializeView() {

        // Both no-data labels start hidden; the request path shows them again when there is no
        // connection or the current-program reply is empty.
        tv_no_dataAvailableCurrent.setVisibility(View.GONE);
        tv_noDataAVailableUpcoming.setVisibility(View.GONE);

        Bundle bundle = getArguments();

        if (bundle != null && bundle.containsKey("PROGRAM_KEY")) {
            channelId = bundle.getString("PROGRAM_KEY");

            // Requests are skipped when todayProgramList is already set, as when onCreateView runs
            // again for the same fragment with its lists kept.
            if (channelId != null && todayProgramList == null) {
                GetUpcomingProgramList(channelId);
            }
        }

        if (bundle != null && bundle.containsKey("CHANNEL_NUMBER")) {
            bundle.getString("CHANNEL_NUMBER");
        }

        if (bundle != null && bundle.containsKey("CHANNEL_NAME")) {
            channelName = bundle.getString("CHANNEL_NAME");
        }
        mDataBaseHelper = DatabaseHelper.getDatabaseInstance(getActivity());
        // Must follow the database lookup on the line above, because handleFavorite reads
        // mDataBaseHelper.
        handleFavorite();
    }

    private void setCurrentProgram(ProgramGuideList programGuide) {

        // Posting to the UI thread keeps the view updates there, whichever thread delivers the
        // reply.
        getActivity().runOnUiThread(() -> {
            if (programGuide != null) {
                mCurrentPrpgram = programGuide;

                tvDescCurrentProgram.setText(programGuide.getSEPGSYNOPSIS());
                tvProgramTitle.setText(programGuide.getSEPGNAME());


                // getTimeFormat returns "start  -  end * day", and the lines below split it at the
                // asterisk.
                String date = getTimeFormat(programGuide.getDTSTARTDATE(), programGuide.getSDURATION());

                // For "02:05 PM  -  03:00 PM * " followed by the day text, the cut ends one
                // character before the asterisk, dropping the space, and gives "02:05 PM  -  03:00
                // PM"; the day part keeps its leading space. For the " * " fallback, time is empty
                // and the date is a single space.
                String time = date.substring(0, date.indexOf("*") - 1);

                String currentDate = date.substring(date.indexOf("*") + 1, date.length());

                tvTimeCurrentProg.setText(time);

                tvDateCurrentProgram.setText(currentDate);

                // Glide shows the default placeholder while the thumbnail loads and also when it
                // fails.
                Glide.with(getActivity()).load(programGuide.getProgramThumbnailPath()).apply(new RequestOptions().placeholder(R.drawable.default_place_holder).error(R.drawable.default_place_holder)).into(ivProgram);

            }
        });

    }

    /**
     * Builds a new adapter on each call. For an empty or missing list, the list is emptied by
     * removing its adapter.
     */
    private void setProgramListOnView() {

        // A new vertical LinearLayoutManager is also attached on each call.
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        upcomingView.setLayoutManager(linearLayout);

        if (isTodaySelected) {

            if (todayProgramList == null || todayProgramList.isEmpty()) {
                upcomingView.setAdapter(null);
            } else {
                UpcomingProgramAdapter adapter = new UpcomingProgramAdapter(getActivity(), todayProgramList, this);
                upcomingView.setAdapter(adapter);
            }

        } else {

            if (tomorrowProgramList == null || tomorrowProgramList.isEmpty()) {
                upcomingView.setAdapter(null);
            } else {
                UpcomingProgramAdapter adapter = new UpcomingProgramAdapter(getActivity(), tomorrowProgramList, this);
                upcomingView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onNetworkResponseFailed(ApiConstants.ApiName api) {
        // Either failure dismisses the shared progress dialog, and the views are left as they
        // were.
        ProgressDialogUtil.getInstance().dismissProgressDialog();
        if (api.equals(ApiConstants.ApiName.GET_CURR_PROGRAM)) {
            Logger.e("FAILED", "  GET_CURR_PROGRAM FAILED");
        } else if (api.equals(ApiConstants.ApiName.GET_UPCOMING_PROGRAM)) {
            Logger.e("FAILED", "  GET_CURR_PROGRAM FAILED");
        }
    }

    @Override
    public void onNetworkResponseResult(String response, ApiConstants.ApiName api) {
        ProgressDialogUtil.getInstance().dismissProgressDialog();
        if (api.equals(ApiConstants.ApiName.GET_CURR_PROGRAM)) {

            try {

                ArrayList<ProgramGuideList> programGuideLists = null;

                Gson gson = new GsonBuilder().create();

                if (response != null) {
                    Logger.e(response);
                    programGuideLists = new ArrayList<>();

                    // Gson expects a JSON array of ProgramGuideList objects; malformed JSON
                    // throws, is caught below, and leaves the views unchanged.
                    programGuideLists.addAll(Arrays.asList(gson.fromJson(response.toString(), ProgramGuideList[].class)));

                    // The first element is shown as the current program. An empty array shows
                    // the no-data label instead.
                        if (!programGuideLists.isEmpty()) {
                            setCurrentProgram(programGuideLists.get(0));
                        } else {
                            tv_no_dataAvailableCurrent.setVisibility(View.VISIBLE);
                            rlCurrentProgram.setVisibility(View.INVISIBLE);
                            ivProgram.setVisibility(View.INVISIBLE);
                            tvDescCurrentProgram.setVisibility(View.INVISIBLE);

                        }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (api.equals(ApiConstants.ApiName.GET_UPCOMING_PROGRAM)) {
            try {

                ArrayList<ProgramGuideList> programGuideLists = null;

                Gson gson = new GsonBuilder().create();

                if (response != null) {
                    Logger.e(response);
                    programGuideLists = new ArrayList<>();

                    programGuideLists.addAll(Arrays.asList(gson.fromJson(response.toString(), ProgramGuideList[].class)));

                    // An empty upcoming array changes nothing here, so both lists keep their null
                    // or earlier contents.
                    if (programGuideLists.size() > 0) {
                        setUpcomingProgram(programGuideLists);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Replaces both lists and files each program by its start time. A start on the device's
     * current day goes to today, and any other start, earlier or later, goes to tomorrow. For
     * example, two programs later today and one after midnight give today two entries and tomorrow
     * one.
     */
    private void setUpcomingProgram(List<ProgramGuideList> upcomingPrograms) {

        todayProgramList = new ArrayList<>();
        tomorrowProgramList = new ArrayList<>();

        if (upcomingPrograms != null && !upcomingPrograms.isEmpty()) {
            for (ProgramGuideList program :
                    upcomingPrograms) {

                // A start that converTimeToMillis cannot parse gives an empty string, so
                // Long.parseLong throws; the exception reaches the catch in
                // onNetworkResponseResult and the list is not shown.
                if (DateUtils.isToday(Long.parseLong(converTimeToMillis(program.getDTSTARTDATE())))) {
                    todayProgramList.add(program);
                } else {
                    tomorrowProgramList.add(program);
                }
            }
            // Only the list rebuild is posted to the UI thread; the split above runs on the
            // calling thread.
            getActivity().runOnUiThread(() -> {
                setProgramListOnView();
            });
        } else {

            upcomingView.setVisibility(View.INVISIBLE);

            tv_noDataAVailableUpcoming.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shares the channel name together with the current program's name and ids; it does nothing
     * until a current program has arrived.
     */
    private void shareData() {

        if (mCurrentPrpgram != null)
            ShareUtils.getInstance(getActivity()).shareData(channelName, mCurrentPrpgram.getSEPGNAME(), false, mCurrentPrpgram.getChannelid(), mCurrentPrpgram.getProgrammeid(), mCurrentPrpgram.get_id());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is kept in mView and reused when onCreateView runs again, while
        // ButterKnife rebinds the fields to it on every call.
        if (mView == null)
            mView = inflater.inflate(R.layout.fragment_channel_detail, container,
                    false);
        ButterKnife.bind(this, mView);

        ((SmartRemoteApplication) getActivity().getApplication()).getAppComponent().inject(this);

        SmartRemoteApplication.getInstance().trackScreenView("Channel Detail");
        // Runs after the injection above, because the requests read appPrefernce for the client
        // secret token.
        initializeView();

        return mView;
    }

    /**
     * Flips isTodaySelected, swaps the selected and unselected colours of the two labels and
     * rebuilds the list. onClick calls it only when the tapped label is not already selected, so
     * tapping the current day does nothing.
     */
    private void setSelection() {

        if (isTodaySelected) {
            isTodaySelected = false;
            tvToday.setTextColor(getResources().getColor(R.color.color_program_unselected));
            tvTomorrow.setTextColor(getResources().getColor(R.color.color_program_selected));
        } else {
            isTodaySelected = true;
            tvToday.setTextColor(getResources().getColor(R.color.color_program_selected));
            tvTomorrow.setTextColor(getResources().getColor(R.color.color_program_unselected));
        }

        setProgramListOnView();
    }

    @OnClick({R.id.tvToday, R.id.tvTomorrow, R.id.ivFav, R.id.ivShare})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvToday:
                if (!isTodaySelected) {
                    setSelection();
                }
                break;
            case R.id.tvTomorrow:
                if (isTodaySelected) {
                    setSelection();
                }
                break;

            case R.id.ivFav:
                // The icon's selected state stands for the stored flag: when selected, the tap
                // writes 0, otherwise 1. handleFavorite then re-reads the database so the icon
                // matches what was stored.
                if (ivFavorite.isSelected()) {
                    mDataBaseHelper.updateFavoruiteViewChannel(channelId, 0);
                    ivFavorite.setSelected(false);
                    ivFavorite.setImageResource(R.drawable.ic_smart_remote_menu_favourite);
                    SmartRemoteApplication.getInstance().trackEvent("Channel Un-Favourite", "", channelName, "");
                } else {
                    mDataBaseHelper.updateFavoruiteViewChannel(channelId, 1);
                    ivFavorite.setImageResource(R.drawable.ic_favorite_menu);
                    ivFavorite.setSelected(true);
                    SmartRemoteApplication.getInstance().trackEvent("Channel Favourite", "", channelName, "");
                }
                handleFavorite();
                break;
            case R.id.ivShare:
                shareData();
                break;
        }
    }

    /**
     * Builds "start  -  end * day" from the program's start and end date strings, or " * " when
     * either cannot be parsed.
     */
    public String getTimeFormat(String startDate, String duration) {

        String startTime = "";
        String timeInmillis = converTimeToMillis(startDate);
        // The duration argument is parsed with the same date pattern as the start, so it must be
        // an end timestamp rather than a length of time.
        String endInMillis = converTimeToMillis(duration);
        if (timeInmillis.isEmpty() || endInMillis.isEmpty()) {
            return " * ";
        }

        Date date = new Date(Long.parseLong("" + timeInmillis));
        DateFormat dateFormat = new SimpleDateFormat("EEE dd MMM");
        // "hh:mm a" gives a 12-hour clock, so 14:05 shows as "02:05 PM", and "EEE dd MMM" gives a
        // short weekday, the day and the month, both in the default locale.
        SimpleDateFormat sdfAmPm = new SimpleDateFormat("hh:mm a");
        String timeString = sdfAmPm.format(date);
        String dateString = dateFormat.format(date);

        Logger.e("Date", timeString + " " + dateString);

        long endValue = Long.parseLong(endInMillis);
        date = new Date(endValue);
        startTime = sdfAmPm.format(date);

        // setCurrentProgram's split relies on the single spaces around the asterisk.
        return timeString + "  -  " + startTime + " * " + dateString;

    }

    /**
     * Receives the chosen program. The hosting activity must be a ProgramDetailActivity, since it
     * is cast to that type to swap in ProgramDetailFragment with the program and the channel name.
     */
    @Override
    public void sendProgramData(ProgramGuideList list) {
        Bundle mBundle = new Bundle();

        mBundle.putSerializable("PROGRAM_DETAIL_KEY", list);
        mBundle.putString("CHANNEL_NAME", channelName);

        ((ProgramDetailActivity) getActivity()).changeFragment(mBundle, new ProgramDetailFragment());
    }
}
