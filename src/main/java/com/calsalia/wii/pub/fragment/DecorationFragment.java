/*
 * Hosts a FlutterBoost page inside this tab. onViewCreated builds a FlutterFragment on a new
 * engine for a fixed route, passes hideBack set to true, and puts it into the fragment_stub
 * container through the child fragment manager. Page visibility goes to PageTracker under a fixed
 * name when the tab is hidden, shown or paused.
 */
package com.calsalia.wii.pub.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.idlefish.flutterboost.containers.FlutterFragment;
import com.calsalia.wii.core.arc.BaseMVPFragment;
import com.calsalia.wii.pub.R;

import shared.platform.mobile.core.util.PageTracker;

import java.util.HashMap;
import java.util.Map;

public class DecorationFragment extends BaseMVPFragment {
    public View viewStatus;
    public FlutterFragment flutterFragment;
    public boolean hidden = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_decoration;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getContext() == null) return;
        fitStatusBar(viewStatus);
        Map<String,Object> params = new HashMap<>();
        params.put("hideBack",true);
        FlutterFragment.NewEngineFragmentBuilder builder = new FlutterFragment.NewEngineFragmentBuilder();
        builder.url("xiaodangjia://flutter/decoration/task_list");
        builder.params(params);
        flutterFragment = builder.build();
        // create a FragmentTransaction to add the flutter fragment to our app
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace, not add, so when the view is re-created any fragment already in fragment_stub
        // is swapped out instead of a second one being stacked on top.
        transaction.replace(R.id.fragment_stub, flutterFragment);
        transaction.commit();
    }

    public final void reportPageStart(){
        PageTracker.start("智慧装饰页");
    }

    public final void reportPageEnd(){
        PageTracker.end("智慧装饰页");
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
        // hidden holds the last onHiddenChanged value, so pausing a hidden tab does not end the
        // page a second time.
        if(!hidden) reportPageEnd();
        super.onPause();
    }
}
