/*
 * Shows a list of channels in a three-column grid. The data can arrive before or after the view
 * exists. setData stores the list, and builds the adapter at once only if the RecyclerView has
 * already been inflated. Otherwise onViewCreated builds the adapter from the stored list. An empty
 * list leaves the grid with no adapter.
 */
package com.lorrotec.smartremote.voicesearchmodule.Ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.voicesearchmodule.Ui.adapter.ChannelDataAdapter;
import com.lorrotec.smartremote.voicesearchmodule.model.EPGProgramBean;

import java.util.List;

public class ChannelFragment extends Fragment {

    public RecyclerView mRecylerView;
    public List<EPGProgramBean.ChannelList> tvChannelList;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_channel_epg,container,false);
        mRecylerView = (RecyclerView) mView.findViewById(R.id.gv_list);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This covers the case where setData ran before the view was inflated, as
        // EpgDataListFragment does when it builds the fragment.
        if(tvChannelList!=null && tvChannelList.size()>0) {
            mRecylerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            ChannelDataAdapter mChannelAdapter = new ChannelDataAdapter(getActivity(), tvChannelList);
            mRecylerView.setAdapter(mChannelAdapter);
        }
    }

   public void setData(List<EPGProgramBean.ChannelList> epgPrograms){
        tvChannelList = epgPrograms;
        // Before onCreateView runs, mRecylerView is still null, so only the list is kept and
        // onViewCreated attaches it later.
        if(mRecylerView!=null && epgPrograms.size()>0) {
            mRecylerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            ChannelDataAdapter mChannelAdapter = new ChannelDataAdapter(getActivity(), epgPrograms);
            mRecylerView.setAdapter(mChannelAdapter);
        }
    }
}
