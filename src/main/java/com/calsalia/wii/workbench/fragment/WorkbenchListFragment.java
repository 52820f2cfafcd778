package com.calsalia.wii.workbench.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.core.util.CollectionUtils;
import com.calsalia.wii.core.base.BaseFragment;
import com.calsalia.wii.core.base.BaseViewModel;
import com.calsalia.wii.workbench.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/** A page of the workbench's tab pager: a list whose row opens its detail, or an empty text. */
public abstract class WorkbenchListFragment<T extends BaseViewModel> extends BaseFragment<T> {
    public RecyclerView recyclerView;
    public TextView tvEmpty;

    public abstract BaseQuickAdapter<?, ?> getAdapter();

    /** The page a tapped row opens. */
    public abstract Intent detailOf(int position);

    /** Loads the list again. */
    public abstract void load();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_workbench_list;
    }

    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        tvEmpty = rootView.findViewById(R.id.tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(getAdapter());
        getAdapter().setOnItemClickListener((a, view, position) -> startActivity(detailOf(position)));
    }

    @Override
    public void initData() {
        load();
    }

    /** Shows the rows, or the empty text when there are none. */
    @SuppressWarnings("unchecked")
    public void show(List<?> rows) {
        ((BaseQuickAdapter<Object, ?>) getAdapter()).setList(rows);
        tvEmpty.setVisibility(CollectionUtils.isEmpty(rows) ? View.VISIBLE : View.GONE);
    }

    public void reload() {
        if (viewModel != null) {
            load();
        }
    }
}
