/*
 * Lists EPG programme entries as rows showing an image, title, channel label, start time and a
 * description ending in a tappable "...more" link. The link asks the hosting VoiceInputActivity to
 * change fragment for the row's entry, the more toggle shows or hides the description and share
 * area together, and the share area passes fields of the entry to ShareUtils. Listeners read the
 * list at tap time with the position captured at bind.
 */
package com.lorrotec.smartremote.voicesearchmodule.Ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.utils.Logger;
import com.lorrotec.smartremote.utils.ShareUtils;
import com.lorrotec.smartremote.voicesearchmodule.Ui.VoiceInputActivity;
import com.lorrotec.smartremote.voicesearchmodule.model.EpgData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EPGTVProgramBasicInfoAdapter extends RecyclerView.Adapter<EPGTVProgramBasicInfoAdapter.EPGTVProgramBasicInfoViewHolder> {


    public List<EpgData> epgList;
    public Activity mActivity;

    public EPGTVProgramBasicInfoAdapter(Activity activity, ArrayList<EpgData> list) {
        this.mActivity = activity;
        this.epgList = list;
    }

    public static Activity getActivity(EPGTVProgramBasicInfoAdapter adapter) {
        return adapter.mActivity;
    }

    @Override
    public EPGTVProgramBasicInfoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inflate_epg_info_list_data, viewGroup, false);
        return new EPGTVProgramBasicInfoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final EPGTVProgramBasicInfoViewHolder holder, final int position) {
        String thumbUrl = epgList.get(position).getProgramImage();
        Glide.with(mActivity).load(thumbUrl).apply(new RequestOptions().placeholder(R.drawable.default_place_holder).error(R.drawable.default_place_holder)).into(holder.getThumb(holder));
        holder.getTitleView(holder).setText(epgList.get(position).getEpgName());

        String chName = epgList.get(position).getEpgChannelName();
        // Text from the first opening parenthesis on is cut, so "News One (HD)" shows as "News One
        // " with its trailing space kept.
        if (chName.contains("(")) {
            chName = chName.substring(0, chName.indexOf("("));
        }
        // Concatenating with an empty string turns the LCN into text whatever its type, and any
        // fractional part is then cut, so a value printed as "105.0" appears as "Ch. 105 - ...".
        String chId = "" + epgList.get(position).getEpgChannelLcn();
        if (chId.contains(".")) {
            chId = chId.substring(0, chId.indexOf("."));
        }
        holder.getChannelView(holder).setText("Ch. " + chId + " - " + chName);
        holder.getTimeView(holder).setText(holder.getTimeFormat(epgList.get(position).getEpgStartTime()));
        holder.getDescView(holder).setText(epgList.get(position).getEpgDesc());

        // The description is read back from the view and "...more", exactly seven characters, is
        // appended; both spans below cover only those last seven characters.
        String mytext = holder.getDescView(holder).getText().toString() + "...more";
        SpannableString ss = new SpannableString(mytext);
        // The cast requires the adapter's activity to be a VoiceInputActivity; with any other
        // activity a tap on the link throws ClassCastException.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ((VoiceInputActivity) getActivity(EPGTVProgramBasicInfoAdapter.this)).changeFragment(epgList.get(position));
            }
        };
        // The click span and the color span share the range length - 7 to length, so they apply to
        // the suffix alone and never to the description text.
        ss.setSpan(clickableSpan, mytext.length() - 7, mytext.length(), 33);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#00c0ff"));
        ss.setSpan(foregroundColorSpan, mytext.length() - 7, mytext.length(), 33);
        holder.getDescView(holder).setText(ss);
        // Without LinkMovementMethod the TextView would not route touches to the ClickableSpan,
        // and the link would not respond.
        holder.getDescView(holder).setMovementMethod(LinkMovementMethod.getInstance());

        holder.getMoreView(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The description's visibility is the toggle state: visible collapses it, hiding
                // the share area and showing the down arrow, while gone or invisible expands it
                // with the up arrow.
                if (holder.getDescView(holder).getVisibility() == View.VISIBLE) {
                    holder.getDescView(holder).setVisibility(View.GONE);
                    holder.getMoreIcon(holder).setImageResource(R.drawable.ic_down_arrow);
                    holder.getShareView(holder).setVisibility(View.GONE);

                } else {
                    holder.getDescView(holder).setVisibility(View.VISIBLE);
                    holder.getMoreIcon(holder).setImageResource(R.drawable.ic_up_arrow);
                    holder.getShareView(holder).setVisibility(View.VISIBLE);

                }
            }
        });


        holder.getShareView(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String chName = epgList.get(position).getEpgChannelName();
                String epgName = epgList.get(position).getEpgName();
                // An entry that is not current is shared with isReminder set to true.
                boolean isReminder = !epgList.get(position).iscurrent();
                String startTime = epgList.get(position).getEpgChannelId();
                String ch_id = epgList.get(position).getEpgProgramId();
                String ch_time_millis = epgList.get(position).getId();
                // The six values go to shareData by position, so their order here must match that
                // method's parameters.
                ShareUtils.getInstance(getActivity(EPGTVProgramBasicInfoAdapter.this)).shareData(chName, epgName, isReminder, startTime, ch_id, ch_time_millis);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder made for one
        // position is only ever rebound to that same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return epgList.size();
    }

    public class EPGTVProgramBasicInfoViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivThumb, iv_more;
        public TextView tvTitle, tvChannel, tvDesc, tvTime, tvSection;
        public View rlParent, rl_more, rl_share;

        public EPGTVProgramBasicInfoViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.iv_image);
            iv_more = itemView.findViewById(R.id.ivmore);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvChannel = itemView.findViewById(R.id.tv_channel);
            tvDesc = itemView.findViewById(R.id.tv_synopsis);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvSection = itemView.findViewById(R.id.tv_section);
            rlParent = itemView.findViewById(R.id.rl_data_view);
            rl_more = itemView.findViewById(R.id.rl_more);
            rl_share = itemView.findViewById(R.id.rl_share);
        }

        public ImageView getThumb(EPGTVProgramBasicInfoViewHolder holder) {
            return holder.ivThumb;
        }

        public TextView getTitleView(EPGTVProgramBasicInfoViewHolder holder) {
            return holder.tvTitle;
        }

        public TextView getChannelView(EPGTVProgramBasicInfoViewHolder holder) {
            return holder.tvChannel;
        }

        public TextView getTimeView(EPGTVProgramBasicInfoViewHolder holder) {
            return holder.tvTime;
        }

        public TextView getDescView(EPGTVProgramBasicInfoViewHolder holder) {
            return holder.tvDesc;
        }

        public ImageView getMoreIcon(EPGTVProgramBasicInfoViewHolder holder) {
            return holder.iv_more;
        }

        public View getShareView(EPGTVProgramBasicInfoViewHolder holder) {
            return holder.rl_share;
        }

        public View getMoreView(EPGTVProgramBasicInfoViewHolder holder) {
            return holder.rl_more;
        }

        /**
         * Turns the timestamp into epoch milliseconds as text, parses that back into a Date and
         * formats it as 12-hour time with an AM/PM marker, two spaces, then day of month and short
         * month name; a time of 18:30:00 gives "06:30 PM" as the first part. For unparseable input
         * the helper returns an empty string, which Long.parseLong rejects with
         * NumberFormatException.
         */
        public String getTimeFormat(String time) {
            String strDate = converTimeToMillis(time);
            Date date = new Date(Long.parseLong(strDate));
            // Both formatters use the device's default time zone and locale, as the parser does,
            // so the wall-clock time read is the one shown.
            DateFormat dateformat = new SimpleDateFormat("dd MMM");
            SimpleDateFormat simpl = new SimpleDateFormat("hh:mm a");
            String time1 = simpl.format(date);
            String date1 = dateformat.format(date);
            Logger.e("Date", time1 + " " + date1);

            return time1 + "  " + date1;
        }


        private String converTimeToMillis(String dateTime) {
            // The pattern needs a literal T between the date and a seconds-precision time; parse
            // reads from the start and ignores any trailing text such as fractional seconds.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            String milliseconds = "";

            try {
                Date mDate = sdf.parse(dateTime);
                long timeInMilliseconds = mDate.getTime();
                milliseconds = timeInMilliseconds + "";
                System.out.println("Date in milli :: " + milliseconds);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return milliseconds;
        }
    }
}
