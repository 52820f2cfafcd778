package com.calsalia.wii.home.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calsalia.wii.pub.R;
import com.idlefish.flutterboost.containers.FlutterFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The work-order tab: hosts the Flutter page of the work-order list, as the decoration tab hosts
 * its task list. Results that the home page hands on go to that page.
 */
public class WorkOrderFragment extends Fragment {
    public static final String PAGE_URL = "xiaodangjia://flutter/workOrder/list";

    public FlutterFragment flutterFragment;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_decoration, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Map<String, Object> params = new HashMap<>();
        // A tab, not a pushed page: no back button.
        params.put("hideBack", true);
        flutterFragment = new FlutterFragment.NewEngineFragmentBuilder().url(PAGE_URL).params(params).build();
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_stub, flutterFragment).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (flutterFragment != null) {
            flutterFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
