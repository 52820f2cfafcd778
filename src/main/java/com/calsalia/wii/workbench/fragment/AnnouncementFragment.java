/*
 * Fills the shared workbench list with announcements. It loads through its view model, shows each
 * page's records in its adapter, and builds the detail intent for a tapped row with the
 * announcement id as a string.
 */
package com.calsalia.wii.workbench.fragment;

import android.content.Intent;

import com.calsalia.wii.workbench.activity.AnnouncementDetailActivity;
import com.calsalia.wii.workbench.adapter.AnnouncementAdapter;
import com.calsalia.wii.workbench.viewmodel.AnnouncementViewModel;

/** The latest announcements; a tap opens one. */
public class AnnouncementFragment extends WorkbenchListFragment<AnnouncementViewModel> {
    public final AnnouncementAdapter adapter = new AnnouncementAdapter();

    @Override
    public Class<AnnouncementViewModel> getViewModelClass() {
        return AnnouncementViewModel.class;
    }

    @Override
    public AnnouncementAdapter getAdapter() {
        return adapter;
    }

    @Override
    public Intent detailOf(int position) {
        return new Intent(activity, AnnouncementDetailActivity.class)
                .putExtra(AnnouncementDetailActivity.ID, String.valueOf(adapter.getItem(position).getId()));
    }

    @Override
    public void observeData() {
        // Only the records are shown; the page's total is not read here.
        viewModel.getListLiveData().observe(this, list -> show(list.getRecords()));
    }

    @Override
    public void load() {
        viewModel.loadList();
    }
}
