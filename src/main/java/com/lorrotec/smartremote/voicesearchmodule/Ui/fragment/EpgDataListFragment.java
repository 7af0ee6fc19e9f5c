/*
 * Turns a search result, an EPGProgramBean passed under "epg_data", into a tabbed ViewPager. Each
 * non-empty category gets its own child fragment and a tab title, and the two are added together
 * to mFragmentList and mTitleList so their indices match. Channels and TV programs are always
 * checked. Videos and smart apps are added only when AppConstant.Connection_Type equals "wifi".
 * The pager adapter uses the host VoiceInputActivity's support FragmentManager, and the tab strip
 * highlights the title of the selected page.
 */
package com.lorrotec.smartremote.voicesearchmodule.Ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.utils.constants.AppConstant;
import com.lorrotec.smartremote.voicesearchmodule.Ui.VoiceInputActivity;
import com.lorrotec.smartremote.voicesearchmodule.Ui.adapter.MyVoiceFragmentPagerAdapter;
import com.lorrotec.smartremote.voicesearchmodule.model.EPGProgramBean;
import com.lorrotec.smartremote.voicesearchmodule.model.EpgData;
import com.lorrotec.smartremote.voicesearchmodule.model.VoiceContentFlingBean;
import com.lorrotec.smartremote.voicesearchmodule.utils.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class EpgDataListFragment extends Fragment {

    public View mView;
    public Activity mActivity;
    public ListView lvDataList;
    public ImageView iv_back, iv_voice_input;
    public EditText et_voiceInput;
    public List<VoiceContentFlingBean> voiceContentFlingBeanList = new ArrayList<>();
    public ChannelFragment channelFragment;
    public ProgramListFragment programListFragment;
    public SmartAppsFragment smartAppsFragment;
    public VideosFragment videosFragment;
    public ViewPager pager;
    public MyVoiceFragmentPagerAdapter pagerAdapter;
    public PagerSlidingTabStrip tabs;
    public EPGProgramBean epgDataBean;
    public TextView tv_search_query;
    /**
     * This list and mTitleList run in parallel: title i labels fragment i. Each block below adds
     * exactly one of each, though not always in the same order.
     */
    public ArrayList<android.support.v4.app.Fragment> mFragmentList = new ArrayList<>();
    public ArrayList<String> mTitleList = new ArrayList<>();
    /**
     * Static, so it is shared by every instance, and each onCreateView flips it.
     */
    public static boolean isList = true;
    public int x = 0;
    public boolean isnotify = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_epg_view_pager_data, container, false);
        epgDataBean = (EPGProgramBean) getArguments().getSerializable("epg_data");
        et_voiceInput = mView.findViewById(R.id.actv_voice_input);
        iv_voice_input = mView.findViewById(R.id.iv_voice_input);
        tv_search_query = mView.findViewById(R.id.tv_serach_query);
        iv_back = mView.findViewById(R.id.iv_back);
        // If "search_result" is missing, string concatenation puts the text "null" into the label.
        tv_search_query.setText("Search Results : " + getArguments().get("search_result"));

        setEPGDataOnViews();
        // Because the flag is static, its value alternates across every creation of this view, not
        // just within one instance.
        isList = !isList;

        return mView;
    }

    private void setEPGDataOnViews() {
        mView.findViewById(R.id.rl_pager_view).setVisibility(View.VISIBLE);
        pager = (ViewPager) mView.findViewById(R.id.vp_epg_data);
        // Checked first, so when there are channels they always take the first tab.
        if (epgDataBean.getChannelList().size() > 0) {
            channelFragment = new ChannelFragment();
            channelFragment.setData(epgDataBean.getChannelList());
            mTitleList.add(getResources().getString(R.string.tv_channel));
            mFragmentList.add(channelFragment);
        }
        // One TV programs tab is made if either list has entries; an empty part only drops its own
        // header.
        if (epgDataBean.getTvPrograms().getUpcomingProgram().size() > 0 || epgDataBean.getTvPrograms().getCurrentProgram().size() > 0) {
            ArrayList<EpgData> epgDataList = new ArrayList<>();
            if (epgDataBean.getTvPrograms().getCurrentProgram().size() > 0) {
                // A marker entry, with channel id "header" and name "Now", goes ahead of the
                // current programs in one flat list. For example, 2 current and 3 upcoming
                // programs give 7 entries: Now, 2 programs, Later, 3 programs.
                EpgData epgData = new EpgData();
                epgData.setEpgChannelId("header");
                epgData.setEpgName("Now");
                epgDataList.add(epgData);
                epgDataList.addAll(epgDataBean.getTvPrograms().getCurrentProgram());
            }
            if (epgDataBean.getTvPrograms().getUpcomingProgram().size() > 0) {
                EpgData epgData = new EpgData();
                epgData.setEpgChannelId("header");
                epgData.setEpgName("Later");
                epgDataList.add(epgData);
                epgDataList.addAll(epgDataBean.getTvPrograms().getUpcomingProgram());
            }
            programListFragment = new ProgramListFragment();
            programListFragment.setData(epgDataList);
            mFragmentList.add(programListFragment);
            mTitleList.add(getResources().getString(R.string.txt_tv_programs));
        }
        // Tab order is Channels, TV programs, Videos, Smart apps, with any empty category skipped.
        // The last two appear only on a wifi connection.
        if(AppConstant.Connection_Type.equals("wifi")) {
            if (epgDataBean.getVideoPrograms().size() > 0) {
                videosFragment = new VideosFragment();
                videosFragment.setData(epgDataBean.getVideoPrograms());
                mTitleList.add(getResources().getString(R.string.txt_videos));
                mFragmentList.add(videosFragment);
            }
            if (epgDataBean.getSmartConnectPrograms().size() > 0) {
                smartAppsFragment = new SmartAppsFragment();
                smartAppsFragment.setData(epgDataBean.getSmartConnectPrograms());
                mTitleList.add(getResources().getString(R.string.txt_smart_apps));
                mFragmentList.add(smartAppsFragment);
            }
        }

        // This is a framework Fragment while the children are support fragments, so they are
        // handed to the activity's support manager. The cast throws if the host is not a
        // VoiceInputActivity.
        FragmentManager fragmentManager = ((VoiceInputActivity) getActivity()).getSupportFragmentManager();
        pagerAdapter = new MyVoiceFragmentPagerAdapter(fragmentManager, mFragmentList, mTitleList);
        pager.setAdapter(pagerAdapter);
        tabs = (PagerSlidingTabStrip) mView.findViewById(R.id.tabs);
        tabs.setViewPager(pager);
        tabs.setIndicatorHeight(5);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the highlighted tab title in step when the user swipes between pages.
                tabs.setSelectedText(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The listener runs only when the page changes, so the first tab is highlighted here by
        // hand.
        tabs.setSelectedText(0);
    }
}
