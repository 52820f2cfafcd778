/*
 * Shows the workbench app groups that AppsPresenter delivers in a RecyclerView, or an empty-state
 * panel when none arrive. onViewCreated builds the adapter over an empty list. showApps, called by
 * the presenter through AppsView, later swaps that data in and attaches the adapter, so showApps
 * depends on onViewCreated having run. Page start and end events go to PageTracker, keyed on the
 * title text, when the page is hidden, shown or paused.
 */
package com.calsalia.wii.pub.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calsalia.wii.core.arc.BaseMVPFragment;
import com.calsalia.wii.pub.R;
import com.calsalia.wii.pub.activity.bean.AppsBench;
import com.calsalia.wii.pub.adapter.AppsAdapter;

import shared.platform.mobile.core.mvp.PresenterFactory;
import shared.platform.mobile.core.util.PageTracker;
import shared.platform.mobile.workbench.apps.AppsPresenter;
import shared.platform.mobile.workbench.apps.AppsView;

import java.util.ArrayList;
import java.util.List;

public class AppsFragment extends BaseMVPFragment<AppsPresenter> implements AppsView{
 
    public TextView tvTitle;
    public View viewStatus;
    public RecyclerView recyclerView;
    public RelativeLayout rlEmpty;
    /**
     * Last list received from the presenter; may be null.
     */
    public List<AppsBench> benches;
    /**
     * Mirrors the latest onHiddenChanged value so onPause ends the page only while it is visible.
     */
    public boolean hidden= false;

    public AppsAdapter adapter;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_apps;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no context attached, it returns before the empty panel and the adapter are set up.
        if(getContext() == null) return;
        rlEmpty.setVisibility(View.GONE);
        fitStatusBar(viewStatus);
        // 空白页面提示
        TextView tvEmptyTitle = rlEmpty.findViewById(R.id.tv_empty_title);
        tvEmptyTitle.setText("暂无数据");
        ArrayList<AppsBench> defaultData = new ArrayList<>();
        adapter = new AppsAdapter(defaultData);
    }

    @Override
    public PresenterFactory<AppsPresenter> createPresenterFactory() {
        return () -> new AppsPresenter();
    }

    @Override
    public void showApps(List<AppsBench> apps) {
        benches = apps;
        // Data goes to the adapter before the empty check, so a null or empty list clears the
        // rows. The adapter is attached to the RecyclerView only when there is at least one group.
        adapter.setList(benches);
        if(benches == null || benches.isEmpty()){
            if(rlEmpty != null) rlEmpty.setVisibility(View.VISIBLE);
        }else{
            if(rlEmpty != null) rlEmpty.setVisibility(View.GONE);
            if(recyclerView != null) recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public FragmentActivity getPageContext() {
        return getActivity() ;
    }

    public final void reportPageStart(){
        if(tvTitle != null && !TextUtils.isEmpty(tvTitle.getText().toString())){
            // The event name is the current title followed by the page suffix; nothing is reported
            // while the title is empty.
            PageTracker.start(tvTitle.getText().toString()+"页");
        }
    }

    public final void reportPageEnd(){
        if(tvTitle != null && !TextUtils.isEmpty(tvTitle.getText().toString())){
            PageTracker.end(tvTitle.getText().toString()+"页");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if(hidden){
            reportPageEnd();
        }else{
            reportPageStart();
        }
    }


    @Override
    public void onPause() {
        // Skipped when hidden, because onHiddenChanged(true) has already ended the page and a
        // second end event would follow.
        if(!hidden) reportPageEnd();
        super.onPause();
    }

}
