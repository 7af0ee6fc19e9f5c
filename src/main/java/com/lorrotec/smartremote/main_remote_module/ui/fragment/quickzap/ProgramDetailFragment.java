/*
 * Shows one programme's details (title, synopsis, start and end time, date and thumbnail) and lets
 * the user share it. onCreateView inflates the layout once and binds the annotated views with
 * ButterKnife. It then calls initializeView, which reads the serialized programme and the channel
 * name from the fragment arguments. setCurrentProgram fills the views on the UI thread and uses
 * getTimeFormat to build a "time * date" string that it splits in two. The share icon's click
 * hands the stored programme and channel name to ShareUtils.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.quickzap;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.main_remote_module.ui.model.ProgramGuideList;
import com.lorrotec.smartremote.utils.Logger;
import com.lorrotec.smartremote.utils.ShareUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * UI implementation for Program detail in  Bottom Sheet
 * <p>
 */


public class ProgramDetailFragment extends Fragment {

    /**
     * Argument key for the serialized ProgramGuideList; without it no view is filled.
     */
    private static final String PROGRAM_DETAIL_KEY = "PROGRAM_DETAIL_KEY";
    /**
     * Argument key for the channel name; used only when sharing.
     */
    private static final String CHANNEL_NAME_KEY = "CHANNEL_NAME";

    /**
     * Inflated root kept across onCreateView calls, so a later call reuses it instead of inflating
     * again.
     */
    public View mView;

    @BindView(R.id.tv_program_title)
    public TextView tvProgramTitle;
    @BindView(R.id.tv_time)
    public TextView tvTimeCurrentProg;
    @BindView(R.id.tv_date)
    public TextView tvDateCurrentProgram;
    @BindView(R.id.tvProgramDetail)
    public TextView tvDescCurrentProgram;
    @BindView(R.id.ivProgram)
    public ImageView ivProgram;
    public ProgramGuideList programGuideList;
    /**
     * Stays empty when the arguments carry no channel name, so sharing then passes an empty
     * string.
     */
    public String channelName = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation happens only on the first call; later calls go on to rebind the cached view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_program_detail, container, false);
        }

        // Binding runs on every call so the @BindView fields always point into mView.
        ButterKnife.bind(this, mView);
        SmartRemoteApplication.getInstance()
                .trackScreenView("Program Detail");

        initializeView();

        return mView;
    }

    /**
     * Parses a "yyyy-MM-dd'T'HH:mm:ss" string in the default time zone and returns its epoch
     * milliseconds as a decimal string. For example, "1970-01-01T00:00:10" in a UTC zone gives
     * "10000". On a ParseException it logs the trace and returns "", which getTimeFormat treats as
     * failure.
     */
    private String converTimeToMillis(String Date) {
        String dateInMillis = "";
        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";
        DateFormat inputFormat = new SimpleDateFormat(inputPattern);
        try {
            Date dt = inputFormat.parse(Date);
            dateInMillis = dt.getTime() + "";
            System.out.println("Date in milli :: " + dateInMillis);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateInMillis;
    }

    private void initializeView() {
        Bundle args = getArguments();
        // Each key is checked on its own, so a missing programme still lets the channel name be
        // read, and the reverse.
        if (args != null && args.containsKey(PROGRAM_DETAIL_KEY)) {
            programGuideList = (ProgramGuideList) args.getSerializable(PROGRAM_DETAIL_KEY);
            setCurrentProgram(programGuideList);
        }
        if (args != null && args.containsKey(CHANNEL_NAME_KEY)) {
            channelName = args.getString(CHANNEL_NAME_KEY);
        }
    }

    /**
     * Posts the view updates with runOnUiThread, which runs at once when already on the UI thread.
     * A null programme leaves the views untouched.
     */
    private void setCurrentProgram(final ProgramGuideList currentProgram) {
        getActivity().runOnUiThread(() -> {
            if (currentProgram != null) {
                String desc = currentProgram.getSEPGSYNOPSIS();
                tvDescCurrentProgram.setText(desc);
                tvProgramTitle.setText(currentProgram.getSEPGNAME());
                // The start date and the duration value are passed as the two arguments that
                // getTimeFormat parses.
                String timeFormat = getTimeFormat(currentProgram.getDTSTARTDATE(), currentProgram.getSDURATION());
                // indexOf("*") - 1 drops the space before '*', so time is "start  -  end". The
                // date part keeps the leading space after '*'. For the fallback " * ", '*' is at
                // index 1: time becomes "" and date becomes " ".
                String time = timeFormat.substring(0, timeFormat.indexOf("*") - 1);
                String date = timeFormat.substring(timeFormat.indexOf("*") + 1, timeFormat.length());
                tvTimeCurrentProg.setText(time);
                tvDateCurrentProgram.setText(date);

                // Glide shows the placeholder while the thumbnail loads and also when loading
                // fails.
                Glide.with(getActivity())
                        .load(currentProgram.getProgramThumbnailPath())
                        .apply(new RequestOptions().
                                placeholder(R.drawable.default_place_holder).
                                error(R.drawable.default_place_holder))
                        .into(ivProgram);
            }
        });
    }


    /**
     * ButterKnife calls this for a click on the share icon.
     */
    @OnClick(R.id.ivShare)
    public void onClick() {
        shareData();
    }

    /**
     * Uses programGuideList and channelName as set by initializeView, so it depends on the
     * arguments having been read first.
     */
    private void shareData() {
        ShareUtils.getInstance(getActivity())
                .shareData(channelName, programGuideList.getSEPGNAME(),
                        true, programGuideList.getChannelid(),
                        programGuideList.getProgrammeid(), programGuideList.get_id());
    }

    /**
     * Both arguments are parsed with the same date-time pattern and treated as start and end
     * instants. The result has the shape "start  -  end * EEE dd MMM", formatted in the default
     * locale and time zone, or " * " when either argument cannot be parsed. setCurrentProgram
     * splits this result on the '*'.
     */
    public String getTimeFormat(String sdatetime, String sdateend) {

        String dateInMillis = converTimeToMillis(sdatetime);
        String endInMillis = converTimeToMillis(sdateend);
        if (dateInMillis.isEmpty() || endInMillis.isEmpty()) {
            return " * ";
        }
        // The start instant supplies both the shown start time and the shown day, in 12-hour
        // "hh:mm a" and "EEE dd MMM" form.
        Date myDate = new Date(Long.parseLong(dateInMillis + ""));
        SimpleDateFormat displayDate = new SimpleDateFormat("EEE dd MMM");
        SimpleDateFormat displayTime = new SimpleDateFormat("hh:mm a");

        String time = displayTime.format(myDate);
        String date = displayDate.format(myDate);
        Logger.e("Date", time + " " + date);


        // Only the clock time of the end instant is shown; its date is not used.
        long millisecond = Long.parseLong(endInMillis);
        Date mytime = new Date(millisecond);
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
        String strdate = dateFormat.format(mytime);
        // Two spaces around the dash and single spaces around '*'; setCurrentProgram's split
        // relies on exactly one space before the '*'.
        String timeDate = time + "  -  " + strdate + " * " + date;

        return timeDate;
    }
}
