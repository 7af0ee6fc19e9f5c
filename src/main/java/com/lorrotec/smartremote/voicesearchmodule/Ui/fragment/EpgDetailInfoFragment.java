/*
 * Shows the details of one programme guide entry, passed in the fragment arguments under
 * "epgData", and lets the user either tune to it or set a calendar reminder for it. onCreateView
 * injects the preference store, and initializeUi then binds the views, fills the expandable
 * credits list and makes sure an app-owned local calendar exists, keeping its id in the
 * preferences. For a programme that is on now, the main button sends the channel key. Otherwise
 * the button passes through the calendar permission check to setReminder, which inserts an event
 * at the programme start with a 10-minute alert on it. The isclickFromButton flag limits that last
 * step to button presses.
 */
package com.lorrotec.smartremote.voicesearchmodule.Ui.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.utils.Logger;
import com.lorrotec.smartremote.utils.SendChannelKeyUtil;
import com.lorrotec.smartremote.utils.ShareUtils;
import com.lorrotec.smartremote.voicesearchmodule.Ui.VoiceInputActivity;
import com.lorrotec.smartremote.voicesearchmodule.Ui.adapter.ExpandableListAdapter;
import com.lorrotec.smartremote.voicesearchmodule.model.EpgData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import static android.Manifest.permission.READ_CALENDAR;
import static android.Manifest.permission.WRITE_CALENDAR;

public class EpgDetailInfoFragment extends Fragment {
    public View mView;
    /**
     * The programme shown; read once from the arguments in initializeUi and used by every click
     * listener.
     */
    public EpgData epgData;
    /**
     * Set to true only by the reminder button; setReminder() adds nothing while this is false.
     */
    public boolean isclickFromButton = false;
    public TextView mTvTitle, mtvChannel, mtvTime, mtvSynopsis, mtvSetReminder;
    public ExpandableListView expandableListView;
    public ExpandableListAdapter expandableListAdapter;
    /**
     * Group titles for the credits list; listDataChild holds each group's names under the same
     * title string.
     */
    public List<String> listDataHeader;
    public HashMap<String, List<String>> listDataChild;
    public ImageView mIVMore;
    public ImageView miv_thumb;
    public RelativeLayout rl_more, rl_share;
    /**
     * Set in onCreateView through the app component; holds the calendar id and the flag that marks
     * a calendar to be replaced.
     */
    @Inject
    public AppPrefernce appPrefernce;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_epg_detail_info, container, false);
        ((SmartRemoteApplication) getActivity().getApplication()).getAppComponent().inject(this);
        initializeUi();
        return mView;
    }

    /**
     * Asks the host activity for calendar access only when neither read nor write is granted; if
     * either one is granted it goes straight to setReminder. The host must be a
     * VoiceInputActivity, or the cast throws ClassCastException.
     */
    private void checkCalenderPermission() {

        if (ContextCompat.checkSelfPermission(getActivity(), READ_CALENDAR) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            VoiceInputActivity myActivity = (VoiceInputActivity) getActivity();
            myActivity.requestCalenderPermission();
        } else {
            setReminder();


        }
    }

    @SuppressLint("NewApi")
    private void createCalendar() {
            if (!checkForcalendarexists()) {

            try {

                /*****************create calender********************/

                Uri EVENTS_URI = Uri.parse(CalendarContract.Calendars.CONTENT_URI.toString());
                Uri CALENDAR_URI = EVENTS_URI;
                // The query marks the caller as a sync adapter and names the same account name and
                // local account type that the values below carry, which is how the calendar
                // provider accepts a new calendar row from an app.
                CALENDAR_URI = CALENDAR_URI.buildUpon()
                        .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "Lorrotec_Calender")
                        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                        .build();

                ContentValues values = new ContentValues();


                values.put(CalendarContract.Calendars.ACCOUNT_NAME, "Lorrotec_Calender");
                values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
                values.put(CalendarContract.Calendars.NAME, "Calender");
                values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Lorrotec_Calender");
                values.put(CalendarContract.Calendars.CALENDAR_COLOR, 0x00624D41);
                values.put(CalendarContract.Calendars.OWNER_ACCOUNT, "calendar-owner@mail.example");
                values.put(CalendarContract.Calendars.VISIBLE, 1);
                values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
                values.put(CalendarContract.Calendars.CAN_PARTIALLY_UPDATE, 0);
                values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
                values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_ROOT);

                // The returned URI ends in the new calendar's row id, e.g. a path ending in /7
                // stores 7.
                Uri calUri = getActivity().getContentResolver().insert(CALENDAR_URI, values);
                if (calUri != null) {

                    appPrefernce.setRemoteCalenderId(Long.parseLong(calUri.getLastPathSegment()));
                }


            } catch (Exception e) {

                e.printStackTrace();
            }
        }

    }

    // Returns true only when the app calendar already exists and is kept; a leftover one from an earlier install is deleted.
    @SuppressLint("NewApi")
    private boolean checkForcalendarexists() {
        // Stays false when permission is missing, when no calendar matches, or when the matching
        // one was deleted.
        boolean b = false;
        Uri EVENTS_URI = Uri.parse(CalendarContract.Calendars.CONTENT_URI.toString());

        if (ContextCompat.checkSelfPermission(getActivity(), READ_CALENDAR) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            // Reads only the id and account name of each calendar; the loop stops at the first one
            // whose account name matches, ignoring case.
            Cursor c = getActivity().getContentResolver().query(EVENTS_URI, new String[]{"_id", "account_name"}, null, null, null);

            if (c != null) {

                while (c.moveToNext()) {


                    if (c.getString(1).equalsIgnoreCase("Lorrotec_Calender")) {
                        // With the installed flag set, the match is removed and the flag is
                        // cleared, so createCalendar builds a fresh calendar; otherwise the
                        // match's id is stored for reuse.
                        if (appPrefernce.isremoteCalenderInstalled()) {
                            deleteCalendar(Long.parseLong(c.getString(0)));
                            appPrefernce.setremoteCalenderInstalled(false);
                            Logger.e("calendar deleted", "-------- Remote Calendar exists during install ----- " + Long.parseLong(c.getString(0)));
                        } else {
                            appPrefernce.setRemoteCalenderId(Long.parseLong(c.getString(0)));
                            b = true;
                            Logger.e("", "-------- r exists ----- " + Long.parseLong(c.getString(0)));
                        }
                        break;
                    }

                }
                c.close();


            }
        } else {
            // Without both permissions the activity is asked for them, and false is returned.
            VoiceInputActivity myActivity = (VoiceInputActivity) getActivity();
            myActivity.requestCalenderPermission();
        }
        return b;
    }

    private void deleteCalendar(long id) {

        Uri deleteUri = ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/calendars"), id);

        getActivity().getContentResolver().delete(deleteUri, null, null);

    }

    /**
     * Expects fragment arguments holding a serialized EpgData under "epgData". When that value is
     * null, the views are only looked up, and no text, calendar or click listener is set up.
     */
    private void initializeUi() {
        epgData = (EpgData) getArguments().getSerializable("epgData");
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mtvChannel = (TextView) mView.findViewById(R.id.tv_channel);
        mtvTime = (TextView) mView.findViewById(R.id.tv_time);
        rl_more = (RelativeLayout) mView.findViewById(R.id.rl_more);
        rl_share = (RelativeLayout) mView.findViewById(R.id.rl_share);

        mIVMore = (ImageView) mView.findViewById(R.id.ivmore);

        miv_thumb = (ImageView) mView.findViewById(R.id.iv_image);

        mtvSynopsis = (TextView) mView.findViewById(R.id.tv_synopsis);
        mtvSetReminder = (TextView) mView.findViewById(R.id.tv_setReminder);
        // The synopsis starts expanded, which matches the up arrow set below; rl_more toggles the
        // two together.
        mtvSynopsis.setVisibility(View.VISIBLE);
        expandableListView = (ExpandableListView) mView.findViewById(R.id.lvExp);
        mIVMore.setImageResource(R.drawable.ic_up_arrow);
        if (epgData != null) {

            Glide.with(getActivity()).load(epgData.getProgramImage())
                    .apply(new RequestOptions().placeholder(R.drawable.default_place_holder).error(R.drawable.default_place_holder))
                    .into(miv_thumb);
            mTvTitle.setText(epgData.getEpgName());
            String str = epgData.getEpgChannelName();
            // Keeps the text before the first "(", e.g. "News (HD)" becomes "News " with its
            // trailing space.
            String channelName = str.contains("(") ? str.substring(0, str.indexOf("(")) : str;
            str = String.valueOf(epgData.getEpgChannelLcn());
            str = "" + str;
            // Drops any fraction from the channel number's text, e.g. 101.0 becomes "101", so the
            // line reads "Ch. 101 - News ".
            String channelLoc = str.contains(".") ? str.substring(0, str.indexOf(".")) : str;

            mtvChannel.setText("Ch. " + channelLoc + " - " + channelName);

            mtvTime.setText(getTimeFormat(epgData.getEpgStartTime()));

            // Joins the actor names with commas and no spaces, e.g. A and B give "A,B"; the
            // director and producer blocks below do the same.
            if (epgData.getSCREDIT() != null && epgData.getSCREDIT().getActors() != null && epgData.getSCREDIT().getActors().size() > 0) {
                String actors = "";
                for (int i = 0; i < epgData.getSCREDIT().getActors().size(); i++) {
                    if (i != epgData.getSCREDIT().getActors().size() - 1) {
                        actors = actors + epgData.getSCREDIT().getActors().get(i) + ",";
                    } else {
                        actors = actors + epgData.getSCREDIT().getActors().get(i);
                    }
                }
            }

            if (epgData.getSCREDIT() != null && epgData.getSCREDIT().getDirector() != null && epgData.getSCREDIT().getDirector().size() > 0) {
                String directors = "";
                for (int i = 0; i < epgData.getSCREDIT().getDirector().size(); i++) {
                    if (i != epgData.getSCREDIT().getDirector().size() - 1) {
                        directors = directors + epgData.getSCREDIT().getDirector().get(i) + ",";
                    } else {
                        directors = directors + epgData.getSCREDIT().getDirector().get(i);
                    }
                }
            }

            if (epgData.getSCREDIT() != null && epgData.getSCREDIT().getProducer() != null && epgData.getSCREDIT().getProducer().size() > 0) {
                String producers = "";
                for (int i = 0; i < epgData.getSCREDIT().getProducer().size(); i++) {
                    if (i != epgData.getSCREDIT().getProducer().size() - 1) {
                        producers = producers + epgData.getSCREDIT().getProducer().get(i) + ",";
                    } else {
                        producers = producers + epgData.getSCREDIT().getProducer().get(i);
                    }
                }
            }
            mtvSynopsis.setText(epgData.getEpgDesc());
            // A programme on air now gets a button that tunes to its channel; a later programme
            // gets a reminder button.
            if (epgData.iscurrent()) {
                mtvSetReminder.setText("Go to Channel");
            } else {
                mtvSetReminder.setText("SET REMINDER");

            }
            // The credits list is built first, then the calendar is ensured, so a calendar id is
            // stored before any reminder can be added.
            prepareListData();
            createCalendar();

            mtvSetReminder.setOnClickListener(v -> {

                if (!epgData.iscurrent()) {
                    // Set before the permission check so that setReminder goes on to add the
                    // event.
                    isclickFromButton = true;
                    checkCalenderPermission();
                } else {
                    String channelLcn = "";
                    channelLcn = channelLcn + epgData.getEpgChannelLcn();
                    String epgChannelNmae = epgData.getEpgChannelName();
                    // Same fraction trimming as the header, so channel number 101.0 is sent as
                    // "101" together with the channel name.
                    String chStr = channelLcn.contains(".") ? channelLcn.substring(0, channelLcn.indexOf(".")) : channelLcn;
                    SendChannelKeyUtil.getInstance(getActivity()).sendChannelKey(epgChannelNmae, chStr);
                    Logger.e(" Go to Channel", "");
                }
            });
            rl_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Toggles the synopsis; the arrow points down while it is hidden and up while
                    // it is shown.
                    if (mtvSynopsis.getVisibility() == View.VISIBLE) {
                        mtvSynopsis.setVisibility(View.GONE);
                        mIVMore.setImageResource(R.drawable.ic_down_arrow);

                    } else {
                        mtvSynopsis.setVisibility(View.VISIBLE);
                        mIVMore.setImageResource(R.drawable.ic_up_arrow);
                    }

                }
            });

            rl_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The third argument is true for a programme not yet on air; the channel,
                    // programme and entry ids follow it.
                    ShareUtils.getInstance(getActivity()).shareData(epgData.getEpgChannelName(), epgData.getEpgName(), !epgData.iscurrent(), epgData.getEpgChannelId(), epgData.getEpgProgramId(), epgData.getId());
                }
            });
        }

    }

    /**
     * Builds group headers in the fixed order Cast, Director, Producer, adding each only when its
     * list is non-empty, and stores a copy of each list under the same header string. For example,
     * credits with only two directors give one group "Director" with two children, and no credits
     * give an empty list.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        // Adding child data
        List<String> list = epgData.getSCREDIT() != null ? epgData.getSCREDIT().getActors() : null;

        if (list != null && epgData.getSCREDIT().getActors().size() > 0) {
            listDataHeader.add("Cast");
            List<String> childData = new ArrayList<>();
            for (int i = 0; i < epgData.getSCREDIT().getActors().size(); i++) {
                childData.add(epgData.getSCREDIT().getActors().get(i));
            }
            listDataChild.put("Cast", childData);
        }

        if (epgData.getSCREDIT() != null && epgData.getSCREDIT().getDirector() != null && epgData.getSCREDIT().getDirector().size() > 0) {
            listDataHeader.add("Director");
            List<String> childData = new ArrayList<>();
            for (int i = 0; i < epgData.getSCREDIT().getDirector().size(); i++) {
                childData.add(epgData.getSCREDIT().getDirector().get(i));
            }
            listDataChild.put("Director", childData);
        }

        if (epgData.getSCREDIT() != null && epgData.getSCREDIT().getProducer() != null && epgData.getSCREDIT().getProducer().size() > 0) {
            listDataHeader.add("Producer");
            List<String> childData = new ArrayList<>();
            for (int i = 0; i < epgData.getSCREDIT().getProducer().size(); i++) {
                childData.add(epgData.getSCREDIT().getProducer().get(i));
            }
            listDataChild.put("Producer", childData);
        }


        // Each run makes a new adapter that replaces any earlier one.
        expandableListAdapter = new ExpandableListAdapter(getActivity(), listDataHeader, listDataChild);
        expandableListView.setAdapter(expandableListAdapter);

    }

    /**
     * Turns the start time into 12-hour clock time with AM/PM, two spaces, then a two-digit day
     * and a short month, all in the default time zone. Unparseable input makes converTimeToMillis
     * return an empty string, and Long.parseLong then throws NumberFormatException.
     */
    public String getTimeFormat(String timeStr) {
        String time = converTimeToMillis(timeStr);
        Date date = new Date(Long.parseLong(time));
        DateFormat sdfMon = new SimpleDateFormat("dd MMM");
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        String time1 = sdf.format(date);
        String monthDate = sdfMon.format(date);
        Logger.e("Date", time1 + " " + monthDate);
        return time1 + "  " + monthDate;

    }

    /**
     * Returns epoch milliseconds as a decimal string, or an empty string when the text does not
     * fit the pattern.
     */
    private String converTimeToMillis(String str) {
        String dateTime = "";
        // Fields are read in the device's default time zone; parse(String) stops after the
        // seconds, so trailing text such as a zone suffix is ignored.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(str);
            long timeStamp = date.getTime();
            dateTime = "" + timeStamp;
            System.out.println("Date in milli :: " + dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    public void setReminder() {

        // Only a press of the reminder button arms this path, and the toast appears only when a
        // reminder row id comes back.
        if (isclickFromButton) {
            String eventUri = seteventsinlocalacalendar(epgData.getEpgName(), epgData.getEpgDesc(), epgData.getEpgStartTime());

            if (!eventUri.equalsIgnoreCase("")) {
                Toast.makeText(getActivity(), "Event added successfully to calender", Toast.LENGTH_LONG).show();

            }
        }
    }

    @SuppressLint("NewApi")
    public String seteventsinlocalacalendar(String title, String description, String eventStartTime) {

        String mLifeBoxEventUri = "";

        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, appPrefernce.getLorrotecCalenderId());
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DESCRIPTION, description);
        values.put(CalendarContract.Events.DTSTART, Long.parseLong(converTimeToMillis(eventStartTime)));
        values.put(CalendarContract.Events.DTEND, Long.parseLong(converTimeToMillis(eventStartTime)));
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        if (ContextCompat.checkSelfPermission(getActivity(), WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {

            Uri uri = getActivity().getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
            if (uri != null) {
                // The event id is the last path segment of the inserted URI, parsed as a number
                // before it is passed on.
                String eventID = "" + Long.parseLong(uri.getLastPathSegment());
                mLifeBoxEventUri = setReminder(getActivity().getContentResolver(), Long.parseLong(eventID), 10);
            }
        }
        return mLifeBoxEventUri;
    }

    /**
     * Adds an alert reminder that fires the given number of minutes before the event, reads the
     * event's reminders back only to print the first one's minutes, and returns the new reminder's
     * row id. Missing write access or any exception yields "".
     */
    public String setReminder(ContentResolver cr, long eventID, int minutes) {
        String s = "";
        try {
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.MINUTES, minutes);
            values.put(CalendarContract.Reminders.EVENT_ID, eventID);
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            if (ContextCompat.checkSelfPermission(getActivity(), WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                Uri uri = cr.insert(CalendarContract.Reminders.CONTENT_URI, values);

                Cursor c = CalendarContract.Reminders.query(cr, eventID, new String[]{
                        CalendarContract.Reminders.MINUTES});
                if (c.moveToFirst()) {
                    System.out.println("calendar"
                            + c.getInt(c.getColumnIndex(CalendarContract.Reminders.MINUTES)));
                }
                s = uri.getLastPathSegment();
                c.close();
                return s;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return s;
    }
}
