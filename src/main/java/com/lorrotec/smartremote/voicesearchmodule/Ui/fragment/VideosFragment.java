/*
 * Shows video programmes in a two-column grid. setData stores the list and binds a new
 * VideosProgramDataAdapter immediately if the RecyclerView already exists. onViewCreated binds a
 * list that was stored before the view was inflated, so either call order ends with the grid
 * filled.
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
import com.lorrotec.smartremote.voicesearchmodule.Ui.adapter.VideosProgramDataAdapter;
import com.lorrotec.smartremote.voicesearchmodule.model.EPGProgramBean;

import java.util.List;

public class VideosFragment extends Fragment {
    public List<EPGProgramBean.VideoProgram> tvVideos;
    public RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_epg, container, false);
        // Kept in a field so that setData can tell whether the view exists yet.
        mRecyclerView = (RecyclerView)view.findViewById(R.id.gv_list);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Null or empty data leaves the grid without an adapter.
        if(tvVideos!=null && tvVideos.size()>0){

            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
            VideosProgramDataAdapter adapter = new VideosProgramDataAdapter(getActivity(),tvVideos);
            mRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * The list must not be null once the view exists, since its size is read then; an empty list
     * keeps any adapter already set.
     */
    public void setData(List<EPGProgramBean.VideoProgram> tvVideos) {
        this.tvVideos = tvVideos;
        if(mRecyclerView!=null && tvVideos.size()>0){

            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
            VideosProgramDataAdapter adapter = new VideosProgramDataAdapter(getActivity(),tvVideos);
            mRecyclerView.setAdapter(adapter);
        }
    }
}
