/*
 * Shows upcoming programs as rows, each with a thumbnail, the program name and a time line.
 * getTimeFormat builds the time line by parsing the program's start and duration strings through
 * converTimeToMillis and formatting the results. Tapping a row's header passes the bound
 * ProgramGuideList to the ProgramDataHandlingInterface given at construction.
 */
package com.lorrotec.smartremote.main_remote_module.ui.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.main_remote_module.ui.interfaces.ProgramDataHandlingInterface;
import com.lorrotec.smartremote.main_remote_module.ui.model.ProgramGuideList;
import com.lorrotec.smartremote.utils.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UpcomingProgramAdapter extends RecyclerView.Adapter<UpcomingProgramAdapter.ItemRowHolder> {
    public Context mContext;
    public List<ProgramGuideList> dataList;
    public ProgramDataHandlingInterface programDataHandlingInterface;

    public UpcomingProgramAdapter(Context context, List<ProgramGuideList> dataList,
                                  ProgramDataHandlingInterface programDataHandlingInterface) {
        this.dataList = dataList;
        this.mContext = context;
        this.programDataHandlingInterface = programDataHandlingInterface;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the layout_* attributes on its root view are not
        // resolved against the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_upcoming_program, null);
        return new ItemRowHolder(v);

    }

    public static ProgramDataHandlingInterface getProgramDataHandlingInterface(UpcomingProgramAdapter upcomingProgramAdapter) {
        return upcomingProgramAdapter.programDataHandlingInterface;
    }

    /**
     * Parses a yyyy-MM-dd'T'HH:mm:ss string in the device's default time zone and returns its
     * epoch milliseconds as decimal text. If parsing fails, it returns "".
     */
    private String converTimeToMillis(String dateTime) {
        String millis = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date mDate = null;
        try {
            mDate = sdf.parse(dateTime);
            long timeInMilliseconds = mDate.getTime();
            millis = timeInMilliseconds + "";
            System.out.println("Date in milli :: " + millis);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return millis;


    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The duration string is parsed with the same full date-time pattern as the start, so it gives
     * an end instant only when it holds a complete date-time. If either string fails to parse, the
     * whole time line is empty. Otherwise the result is the start time, "  -  ", the end time,
     * both as hh:mm a, then " * " and the start day as EEE dd MMM.
     */
    public String getTimeFormat(String startTime, String duration) {
        String date = converTimeToMillis(startTime);
        String endMillis = converTimeToMillis(duration);
        if (date.isEmpty() || endMillis.isEmpty()) {
            return "";
        }

        /*EPOCH time*/
        long timeEpoch, durationEpoch;
        // A start or end time that fails to parse has already returned "" above, so only
        // digit strings reach Long.parseLong.
        timeEpoch = Long.parseLong(date + "");
        Date startDate = new Date(timeEpoch);
        DateFormat format = new SimpleDateFormat("EEE dd MMM");
        // hh is a 12-hour clock, so the trailing a (the AM/PM marker) tells the two halves of the
        // day apart.
        String formatTime = new SimpleDateFormat("hh:mm a").format(startDate);
        String formatDate = format.format(startDate);
        Logger.e("Date", formatTime + " " + formatDate);

        durationEpoch = Long.parseLong(endMillis);
        Date endDate = new Date(durationEpoch);

        String formatDuration = new SimpleDateFormat("hh:mm a").format(endDate);
        return formatTime + "  -  " + formatDuration + " * " + formatDate;

    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, int position) {

        final ProgramGuideList programGuide = dataList.get(position);
        // A null entry is skipped, so its recycled row keeps the text, image and click handler
        // from its previous bind.
        if (programGuide != null) {
            holder.time.setText(getTimeFormat(programGuide.getDTSTARTDATE(), programGuide.getSDURATION()));
            holder.title.setText(programGuide.getSEPGNAME());
            Glide.with(mContext).load(programGuide.getProgramThumbnailPath())
                    .apply(new RequestOptions().placeholder(R.drawable.default_place_holder).error(R.drawable.default_place_holder))
                    .into(holder.thumbnail);
            holder.header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Sends the programGuide captured at bind time, so the callback receives the
                    // program this row showed.
                    getProgramDataHandlingInterface(UpcomingProgramAdapter.this).sendProgramData(programGuide);

                }
            });
        }
    }


    public class ItemRowHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView time;
        public AppCompatImageView thumbnail;
        public RelativeLayout header;

        public ItemRowHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_upcoming_title);
            time = itemView.findViewById(R.id.tv_upcoming_time);
            thumbnail = itemView.findViewById(R.id.ivProgram);
            header = itemView.findViewById(R.id.lay_sub_header);
        }
    }

}
