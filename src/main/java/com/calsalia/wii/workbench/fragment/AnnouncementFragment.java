package com.calsalia.wii.workbench.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.core.util.CollectionUtils;
import com.calsalia.wii.core.base.BaseFragment;
import com.calsalia.wii.workbench.R;
import com.calsalia.wii.workbench.activity.AnnouncementDetailActivity;
import com.calsalia.wii.workbench.adapter.AnnouncementAdapter;
import com.calsalia.wii.workbench.viewmodel.AnnouncementViewModel;

/** The latest announcements; a tap opens one. */
public class AnnouncementFragment extends BaseFragment<AnnouncementViewModel> {
    public final AnnouncementAdapter adapter = new AnnouncementAdapter();
    public RecyclerView recyclerView;
    public TextView tvEmpty;

    @Override
    public Class<AnnouncementViewModel> getViewModelClass() {
        return AnnouncementViewModel.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_workbench_list;
    }

    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        tvEmpty = rootView.findViewById(R.id.tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> startActivity(new Intent(activity, AnnouncementDetailActivity.class)
                .putExtra(AnnouncementDetailActivity.ID, String.valueOf(adapter.getItem(position).getId()))));
    }

    @Override
    public void observeData() {
        viewModel.getListLiveData().observe(this, list -> {
            adapter.setList(list.getRecords());
            tvEmpty.setVisibility(CollectionUtils.isEmpty(list.getRecords()) ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void initData() {
        viewModel.loadList();
    }

    public void reload() {
        if (viewModel != null) {
            viewModel.loadList();
        }
    }
}
