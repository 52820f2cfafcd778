package com.calsalia.wii.workbench.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.core.util.CollectionUtils;
import com.calsalia.wii.core.base.BaseFragment;
import com.calsalia.wii.workbench.R;
import com.calsalia.wii.workbench.activity.MessageDetailActivity;
import com.calsalia.wii.workbench.adapter.TodoAdapter;
import com.calsalia.wii.workbench.viewmodel.TodoViewModel;

/** The user's open todos; a tap opens the message. Shown again it reloads them. */
public class TodoFragment extends BaseFragment<TodoViewModel> {
    public final TodoAdapter adapter = new TodoAdapter();
    public RecyclerView recyclerView;
    public TextView tvEmpty;

    @Override
    public Class<TodoViewModel> getViewModelClass() {
        return TodoViewModel.class;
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
        adapter.setOnItemClickListener((a, view, position) -> startActivity(new Intent(activity, MessageDetailActivity.class)
                .putExtra(MessageDetailActivity.ID, String.valueOf(adapter.getItem(position).getId()))));
    }

    @Override
    public void observeData() {
        viewModel.getTodoList().observe(this, list -> {
            adapter.setList(list.getRecords());
            tvEmpty.setVisibility(CollectionUtils.isEmpty(list.getRecords()) ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void initData() {
        viewModel.loadTodos();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!viewModel.initialLoad) {
            viewModel.loadTodos();
        }
    }

    public void reload() {
        if (viewModel != null) {
            viewModel.loadTodos();
        }
    }
}
