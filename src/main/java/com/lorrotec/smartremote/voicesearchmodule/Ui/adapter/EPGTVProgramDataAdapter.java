/*
 * Binds a list of EpgData entries into a RecyclerView of program rows. An entry whose channel id
 * is "header" shows only a section label. Any other entry shows a thumbnail, title, channel, start
 * time and a description ending in a clickable "...more" link. Each bound row wires its own
 * listeners: tapping the row tunes the channel through SendChannelKeyUtil for a current program
 * only, the more toggle shows or hides the description and share row, share passes the program's
 * ids to ShareUtils, and "...more" asks VoiceInputActivity to open a detail fragment for the
 * entry.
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
import com.lorrotec.smartremote.utils.SendChannelKeyUtil;
import com.lorrotec.smartremote.utils.ShareUtils;
import com.lorrotec.smartremote.voicesearchmodule.Ui.VoiceInputActivity;
import com.lorrotec.smartremote.voicesearchmodule.model.EpgData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EPGTVProgramDataAdapter extends RecyclerView.Adapter<EPGTVProgramDataAdapter.TvProgramViewHolder> {

    /**
     * The constructor keeps the caller's list itself, so this list is shared with the caller.
     */
    public List<EpgData> epgList;
    /**
     * Glide uses this for image loads, and the "...more" link casts it to VoiceInputActivity, so
     * it must be that activity when the link is tapped.
     */
    public Activity mActivity;

    public EPGTVProgramDataAdapter(Activity mActivity, List<EpgData> epgList) {
        this.mActivity = mActivity;
        this.epgList = epgList;
    }

    @Override
    public TvProgramViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_epg_vertcal_list_data, parent, false);
        return new TvProgramViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return epgList.size();
    }

    @Override
    public void onBindViewHolder(final TvProgramViewHolder holder, final int position) {
        // Header entries are marked by the literal channel id "header". The channel id must not be
        // null, since equals is called on it.
        if (epgList.get(position).getEpgChannelId().equals("header")) {
            holder.getRlParent().setVisibility(View.GONE);
            holder.getTvSection().setVisibility(View.VISIBLE);
            holder.getTvSection().setText(epgList.get(position).getEpgName());
        } else {
            holder.getRlParent().setVisibility(View.VISIBLE);
            holder.getTvSection().setVisibility(View.GONE);

            // Clearing the bitmap and setting the placeholder first keeps a reused ImageView from
            // showing the previous picture while Glide loads. The placeholder also stays on a load
            // error.
            holder.getIvThumb().setImageBitmap(null);
            holder.getIvThumb().setImageResource(R.drawable.default_place_holder);
            Glide.with(mActivity)
                    .load(epgList.get(position).getProgramImage())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.default_place_holder)
                            .error(R.drawable.default_place_holder))
                    .into(holder.getIvThumb());

            holder.getTvTitle().setText(epgList.get(position).getEpgName());

            String channelName = epgList.get(position).getEpgChannelName();
            // Drops everything from the first "(" on, so "News (HD)" becomes "News " with the
            // trailing space kept. A name without "(" is used whole, and the name must not be
            // null.
            channelName = channelName.contains("(") ? channelName.substring(0, channelName.indexOf("(")) : channelName;

            // The LCN is turned into text and cut at the first ".", so a value printing as 101.0
            // is shown as "Ch. 101".
            String channelLCN = "" + epgList.get(position).getEpgChannelLcn();
            channelLCN = channelLCN.contains(".") ? channelLCN.substring(0, channelLCN.indexOf(".")) : channelLCN;

            holder.getTvChannel().setText("Ch. " + channelLCN + " - " + channelName);

            holder.getTvDesc().setText(epgList.get(position).getEpgDesc());
            // The description is read back from the TextView so the link text is appended to
            // exactly what is displayed.
            String text = holder.getTvDesc().getText().toString();
            text = text + "...more";

            SpannableString ss = new SpannableString(text);
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ((VoiceInputActivity)getActivity()).changeFragment(epgList.get(position));

                }
            };
            // 7 is the length of "...more", so both spans cover only that suffix. 33 is
            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. For example, a 20-character description gives a
            // 27-character text, and the spans run from 20 to 27.
            ss.setSpan(span, text.length() - 7, text.length(), 33);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#00c0ff")), text.length() - 7, text.length(), 33);


            holder.getTvDesc().setText(ss);
            // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan.
            holder.getTvDesc().setMovementMethod(LinkMovementMethod.getInstance());

            // The start time must match "yyyy-MM-dd'T'HH:mm:ss". Any other text makes
            // converTimeToMillis return "", and Long.parseLong then throws NumberFormatException
            // during binding.
            holder.getTvTime().setText(holder.getTimeFormat(epgList.get(position).getEpgStartTime()));

            // These listeners capture the position at bind time, so on click they read whatever
            // entry sits at that index in epgList.
            holder.getRlParent().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a program marked current tunes the TV. The key util receives the full
                    // channel name and the LCN cut at its first ".".
                    if (epgList.get(position).iscurrent()) {
                        String channelLCN = "" + epgList.get(position).getEpgChannelLcn();
                        channelLCN = channelLCN.contains(".") ? channelLCN.substring(0, channelLCN.indexOf(".")) : channelLCN;
                        String channelNumber = channelLCN;
                        String channelId = "" + epgList.get(position).getEpgChannelId();
                        SendChannelKeyUtil.getInstance(getActivity()).sendChannelKey(epgList.get(position).getEpgChannelName(),
                                channelNumber);
                    }
                }
            });

            holder.getRlMore().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle follows the description's current visibility. A visible
                    // description is hidden with a down arrow and the share row hidden, and the
                    // reverse applies when it is hidden.
                    if (holder.getTvDesc().getVisibility() == View.VISIBLE) {
                        holder.getTvDesc().setVisibility(View.GONE);
                        holder.getIvMore().setImageResource(R.drawable.ic_down_arrow);
                        holder.getRlShare().setVisibility(View.GONE);
                    } else {
                        holder.getTvDesc().setVisibility(View.VISIBLE);
                        holder.getIvMore().setImageResource(R.drawable.ic_up_arrow);
                        holder.getRlShare().setVisibility(View.VISIBLE);
                    }
                }
            });

            holder.getRlShare().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The third argument is true for a program that is not current. The remaining
                    // arguments are the channel name, program name, channel id, program id and
                    // entry id, in that order.
                    ShareUtils.getInstance(getActivity()).shareData(epgList.get(position).getEpgChannelName(), epgList.get(position).getEpgName(),
                            !epgList.get(position).iscurrent(),
                            epgList.get(position).getEpgChannelId(), epgList.get(position).getEpgProgramId(), epgList.get(position).getId());

                }
            });
        }
    }

    /**
     * Looks up the row's child views once per inflated layout and formats start times; the getters
     * below return these cached fields.
     */
    public class TvProgramViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivThumb;
        public ImageView iv_more;
        public TextView tvTitle;
        public TextView tvChannel;
        public TextView tvDesc;
        public TextView tvTime;
        public TextView tvSection;
        public View rl_more;
        public View rl_share;
        public View rlParent;

        public TvProgramViewHolder(View itemView) {
            super(itemView);
            ivThumb = (ImageView) itemView.findViewById(R.id.iv_image);
            iv_more = (ImageView) itemView.findViewById(R.id.ivmore);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvChannel = (TextView) itemView.findViewById(R.id.tv_channel);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_synopsis);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvSection = (TextView) itemView.findViewById(R.id.tv_section);
            rlParent = itemView.findViewById(R.id.rl_data_view);
            rl_more = itemView.findViewById(R.id.rl_more);
            rl_share = itemView.findViewById(R.id.rl_share);

        }

        /**
         * Parses the string in the default time zone and returns the epoch milliseconds as decimal
         * text. If parsing fails, it prints the stack trace and returns "".
         */
        private String converTimeToMillis(String Date) {
            String time_in_milli = "";
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

            try {
                Date date = formatter.parse(Date);
                time_in_milli = "" + date.getTime();
                System.out.println("Date in milli :: " + time_in_milli);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return time_in_milli;
        }

        /**
         * Formats the parsed instant as "hh:mm a", then two spaces, then "dd MMM", using the
         * default locale and time zone, and logs the pair.
         */
        public String getTimeFormat(String time) {
            String mTimeStamp = converTimeToMillis(time);
            Date date = new Date(Long.parseLong(mTimeStamp));
            DateFormat dateFormat = new SimpleDateFormat("dd MMM");
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            String stringTime = sdf.format(date);
            String stringDate = dateFormat.format(date);
            Logger.e("Date", stringTime + " " + stringDate);
            return stringTime + "  " + stringDate;
        }

        public ImageView getIvThumb() {
            return this.ivThumb;
        }

        public ImageView getIvMore() {
            return this.iv_more;
        }

        public TextView getTvTitle() {
            return this.tvTitle;
        }

        public TextView getTvChannel() {
            return this.tvChannel;
        }

        public TextView getTvDesc() {
            return this.tvDesc;
        }

        public TextView getTvTime() {
            return this.tvTime;
        }

        public TextView getTvSection() {
            return this.tvSection;
        }

        public View getRlMore() {
            return this.rl_more;
        }

        public View getRlShare() {
            return this.rl_share;
        }

        public View getRlParent() {
            return this.rlParent;
        }

    }

    /**
     * Returns the activity given to the constructor. The click listeners use it for the activity
     * cast and the utility singletons.
     */
    public Activity getActivity() {
        return mActivity;
    }

}
