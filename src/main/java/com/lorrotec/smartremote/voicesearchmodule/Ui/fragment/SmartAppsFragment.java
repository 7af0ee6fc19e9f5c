/*
 * Shows smart app entries in a three-column grid. The list can arrive before or after the view
 * exists. setData always stores the list and, if the RecyclerView is already inflated, binds a new
 * SmartAppsAdapter at once, while onViewCreated binds whatever list was stored earlier.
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
import com.lorrotec.smartremote.voicesearchmodule.Ui.adapter.SmartAppsAdapter;
import com.lorrotec.smartremote.voicesearchmodule.model.EPGProgramBean;

import java.util.List;

public class SmartAppsFragment extends Fragment {
    public List<EPGProgramBean.SmartConnectPrograms> tvSmartAppsPrograms;
    public RecyclerView mRecylerView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channel_epg, container, false);
        // Kept in a field so that setData can tell whether the view exists yet.
        mRecylerView = (RecyclerView)view.findViewById(R.id.gv_list);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Null or empty data leaves the grid without an adapter.
        if(tvSmartAppsPrograms!=null && tvSmartAppsPrograms.size()>0){

            mRecylerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
            SmartAppsAdapter adapter = new SmartAppsAdapter(getActivity(),tvSmartAppsPrograms);
            mRecylerView.setAdapter(adapter);
        }
    }

    /**
     * The list must not be null once the view exists, since its size is read then; an empty list
     * keeps any adapter already set.
     */
    public void setData(List<EPGProgramBean.SmartConnectPrograms> tvSmartAppsPrograms) {
        this.tvSmartAppsPrograms = tvSmartAppsPrograms;
        if(mRecylerView!=null && tvSmartAppsPrograms.size()>0){

            mRecylerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
            SmartAppsAdapter adapter = new SmartAppsAdapter(getActivity(),tvSmartAppsPrograms);
            mRecylerView.setAdapter(adapter);
        }
    }
}
