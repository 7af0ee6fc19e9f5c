/*
 * Shows the entries of an EpgInfoDataBean as a vertical list through EPGTVProgramBasicInfoAdapter.
 * The bean comes from the fragment arguments under "epgInfoData". All setup happens in
 * onCreateView, so the arguments must be set before the fragment's view is created.
 */
package com.lorrotec.smartremote.voicesearchmodule.Ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.voicesearchmodule.Ui.adapter.EPGTVProgramBasicInfoAdapter;
import com.lorrotec.smartremote.voicesearchmodule.model.EpgInfoDataBean;

import java.util.ArrayList;
import java.util.List;

public class EpgBasicInfoFragment extends Fragment {

    public View mView;
    public RecyclerView mRecyclerView;
    public EpgInfoDataBean epgInfoDataBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_epg_basic_info, container, false);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.lv_list);
        // getArguments returns null when no arguments were set, and this line would then throw.
        // The bean must also be stored under exactly this key.
        epgInfoDataBean = (EpgInfoDataBean) getArguments().getSerializable("epgInfoData");
        List<String> list = new ArrayList<>();
        // The adapter gets the bean's data directly, and the list is built once; nothing here
        // refreshes it later.
        EPGTVProgramBasicInfoAdapter adapter = new EPGTVProgramBasicInfoAdapter(getActivity(), epgInfoDataBean.getData());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
        return mView;
    }
}
