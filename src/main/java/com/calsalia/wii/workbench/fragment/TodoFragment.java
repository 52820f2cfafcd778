package com.calsalia.wii.workbench.fragment;

import android.content.Intent;

import com.calsalia.wii.workbench.activity.MessageDetailActivity;
import com.calsalia.wii.workbench.adapter.TodoAdapter;
import com.calsalia.wii.workbench.viewmodel.TodoViewModel;

/** The user's open todos; a tap opens the message. Shown again it reloads them. */
public class TodoFragment extends WorkbenchListFragment<TodoViewModel> {
    public final TodoAdapter adapter = new TodoAdapter();

    @Override
    public Class<TodoViewModel> getViewModelClass() {
        return TodoViewModel.class;
    }

    @Override
    public TodoAdapter getAdapter() {
        return adapter;
    }

    @Override
    public Intent detailOf(int position) {
        return new Intent(activity, MessageDetailActivity.class)
                .putExtra(MessageDetailActivity.ID, String.valueOf(adapter.getItem(position).getId()));
    }

    @Override
    public void observeData() {
        viewModel.getTodoList().observe(this, list -> show(list.getRecords()));
    }

    @Override
    public void load() {
        viewModel.loadTodos();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while the view model's initialLoad flag is set, which keeps the first resume
        // from adding a second load.
        if (!viewModel.initialLoad) {
            load();
        }
    }
}
