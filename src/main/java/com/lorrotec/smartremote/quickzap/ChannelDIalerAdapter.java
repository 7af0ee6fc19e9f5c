/*
 * Supplies the item views for a channel wheel, where each wheel item shows a pair of channels and
 * their logos, loaded with Glide. A short tap on a channel name is ignored while the wheel is
 * being dragged; otherwise it plays a tap sound and sends that channel's display name and trimmed
 * number through SendChannelKeyUtil. A long press instead passes the channel's name, display name
 * and full number to the QuikzapDataHandlingInterface callback. Every listener reads
 * mChannelDataList by the position captured when the view was built, so the list must keep its
 * order and size while those views are on screen.
 */
package com.lorrotec.smartremote.quickzap;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.main_remote_module.ui.interfaces.QuikzapDataHandlingInterface;
import com.lorrotec.smartremote.utils.SendChannelKeyUtil;

import java.util.List;

public class ChannelDIalerAdapter extends ChannelCursorWheelLayout.CycleWheelAdapter {

    /**
     * One bean per wheel item, two channels each, held by the same reference the constructor
     * received.
     */
    public List<QuickzapChannelBean> mChannelDataList = null;
    public LayoutInflater mLayoutInflater;
    public QuikzapDataHandlingInterface mQuickZapDataHandle;

    /**
     * Used both as Glide's lifecycle owner and as the context for SendChannelKeyUtil.
     */
    public Activity mContext;

    public ChannelDIalerAdapter(Activity context, List<QuickzapChannelBean> channelDataItems, QuikzapDataHandlingInterface quickZapDataHandle){
        mContext=context;
        mLayoutInflater = LayoutInflater.from(context);
        mChannelDataList=channelDataItems;
        mQuickZapDataHandle=quickZapDataHandle;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items, so the wheel shows nothing instead of failing.
        int count = (mChannelDataList == null) ? 0 : mChannelDataList.size();
        return count;
    }

   @Override
    public Object getItem(int position) {
        // No bounds check, so a position outside 0 to getCount()-1 throws from List.get.
        return mChannelDataList.get(position);
    }

    @Override
    public View getView(View view, final int position) {
        // A new view is inflated on each call and the passed-in view is never reused; with a null
        // root, the layout_* attributes on the layout's root element are not applied.
        View v = mLayoutInflater.inflate(R.layout.inflate_channel_dialer, null, false);
        TextView channelOneName = v.findViewById(R.id.tv_channelOne);
        TextView channelTwoName = v.findViewById(R.id.tv_channelTwo);
        ImageView channelTwoImage = v.findViewById(R.id.iv_channelTwoImage);
        ImageView channelOneImage = v.findViewById(R.id.iv_channelOneImage);

        // The same placeholder shows while the logo loads and when the load fails.
        Glide.with(mContext)
                .load(mChannelDataList.get(position).getChannelOneImage())
                .apply(new RequestOptions().placeholder(R.drawable.default_place_holder).error(R.drawable.default_place_holder))
                .into(channelOneImage);
        // Logs the first channel's image source every time an item is bound.
        Log.e("Channel Dialer Image",String.valueOf(mChannelDataList.get(position).getChannelOneImage()));

        Glide.with(mContext)
                .load(mChannelDataList.get(position).getChannelTwoImage())
                .apply(new RequestOptions().placeholder(R.drawable.default_place_holder).error(R.drawable.default_place_holder))
                .into(channelTwoImage);

        channelOneName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mIsDraging is a static flag shared across the wheel layout, so a touch that is
                // part of a drag does not also change the channel.
                if (!ChannelCursorWheelLayout.mIsDraging) {
                    String channelOneNumber = mChannelDataList.get(position).getChannelOneNumber();
                    // The display name is what gets sent as the channel identifier.
                    String channelOneId = mChannelDataList.get(position).getChannelOneDisplayName();
                    String channelName = mChannelDataList.get(position).getChannelOneDisplayName();
                    //keep only the part of the channel number before the first '.'
                    if (channelOneNumber.contains(".")) {
                        // For example, "101.5" becomes "101", while "101" stays unchanged; the
                        // number must be non-null, or contains throws.
                        int pos = channelOneNumber.indexOf(".");
                        channelOneNumber = channelOneNumber.substring(0, pos);
                    }
                    MyMainRemoteActivity.playMediaTap();
                    // The tap sound plays before the key is sent.
                    SendChannelKeyUtil.getInstance(mContext).sendChannelKey(channelOneId, channelOneNumber);
                }
            }
        });


        channelTwoName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same drag guard and trimming as the first channel, applied to the second
                // channel's fields.
                if (!ChannelCursorWheelLayout.mIsDraging) {
                    String channelTwoNumber = mChannelDataList.get(position).getChannelTwoNumber();
                    String channelTwoId = mChannelDataList.get(position).getChannelTwoDisplayName();
                    //keep only the part of the channel number before the first '.'
                    if (channelTwoNumber.contains(".")) {
                        int pos = channelTwoNumber.indexOf(".");
                        channelTwoNumber = channelTwoNumber.substring(0, pos);
                    }

                    MyMainRemoteActivity.playMediaTap();
                    SendChannelKeyUtil.getInstance(mContext).sendChannelKey(channelTwoId, channelTwoNumber);
                }
           }
       });

        channelTwoName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Passes an empty first argument, then the name, display name and untrimmed
                // number; returning true consumes the long press, so the click listener does not
                // also fire.
                mQuickZapDataHandle.onHandleData("",mChannelDataList.get(position).getChannelTwoName(),
                    mChannelDataList.get(position).getChannelTwoDisplayName(),mChannelDataList.get(position).getChannelTwoNumber());
                return true;
            }
        });

        channelOneName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Mirrors the second channel's long press, using the first channel's fields.
                mQuickZapDataHandle.onHandleData("",mChannelDataList.get(position).getChannelOneName(),
                        mChannelDataList.get(position).getChannelOneDisplayName(),mChannelDataList.get(position).getChannelOneNumber());
                return true;
            }
        });
        return v;
    }
}
