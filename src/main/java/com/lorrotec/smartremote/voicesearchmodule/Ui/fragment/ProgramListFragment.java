package com.lorrotec.smartremote.voicesearchmodule.Ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.voicesearchmodule.Ui.adapter.EPGTVProgramDataAdapter;
import com.lorrotec.smartremote.voicesearchmodule.model.EpgData;

import java.util.ArrayList;

/**
 * "TV Programs" tab of the voice search results: a vertical list of the "Now" and "Later"
 * programmes, with their section header rows, drawn by EPGTVProgramDataAdapter. The list may
 * arrive before or after the view exists, so both setData and onViewCreated attach the adapter.
 */
public class ProgramListFragment extends Fragment {

    public RecyclerView mRecyclerView;
    public ArrayList<EpgData> epgDataList;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_epg_basic_info, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.lv_list);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers setData being called before the view was created.
        if (epgDataList != null && epgDataList.size() > 0) {
            showList();
        }
    }

    public void setData(ArrayList<EpgData> epgDataList) {
        this.epgDataList = epgDataList;
        // Before onCreateView only the list is stored; onViewCreated binds it later.
        if (mRecyclerView != null && epgDataList != null && epgDataList.size() > 0) {
            showList();
        }
    }

    private void showList() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        EPGTVProgramDataAdapter adapter = new EPGTVProgramDataAdapter(getActivity(), epgDataList);
        mRecyclerView.setAdapter(adapter);
    }
}
