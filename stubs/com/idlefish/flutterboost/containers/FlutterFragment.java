// Stand-in for FlutterBoost's FlutterFragment: Flutter is a host that can't run here, so this fragment shows
// the page url and the parameters it was asked for. NewEngineFragmentBuilder builds it (url, params, build).
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class FlutterFragment extends Fragment {
    public String url;
    public Map<String, Object> params = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText("Flutter page " + url + " " + params);
        return view;
    }

    public static class NewEngineFragmentBuilder {
        private final FlutterFragment fragment = new FlutterFragment();

        public NewEngineFragmentBuilder url(String url) {
            fragment.url = url;
            return this;
        }

        public NewEngineFragmentBuilder params(Map<String, Object> params) {
            fragment.params = params == null ? new HashMap<>() : new HashMap<>(params);
            return this;
        }

        public FlutterFragment build() {
            return fragment;
        }
    }
}
