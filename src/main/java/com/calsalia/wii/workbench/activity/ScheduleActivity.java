/*
 * Shows a month calendar marked with duty days and, for the chosen day, its work areas, shift
 * times and punches. The view model turns the month's duties into calendar marks. Selecting a day
 * clears the punch list and asks the view model for that day's work area, whose live data fills
 * the area and time texts; punches arrive on their own live data.
 */
package com.calsalia.wii.workbench.activity;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calsalia.wii.core.base.BaseActivity;
import com.calsalia.wii.workbench.R;
import com.calsalia.wii.workbench.adapter.SchedulePunchAdapter;
import com.calsalia.wii.workbench.viewmodel.ScheduleViewModel;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

/** The duty calendar of the month; a day shows its areas, its shift times and its punches. */
public class ScheduleActivity extends BaseActivity<ScheduleViewModel> {
    public final SchedulePunchAdapter adapter = new SchedulePunchAdapter();
    public CalendarView calendarView;

    @Override
    public Class<ScheduleViewModel> getViewModelClass() {
        return ScheduleViewModel.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_schedule;
    }

    @Override
    public void initData() {
        calendarView = findViewById(R.id.calendar_view);
        TextView tvArea = findViewById(R.id.tv_area);
        TextView tvWorkTime = findViewById(R.id.tv_work_time);
        RecyclerView punches = findViewById(R.id.recycler_view);
        punches.setLayoutManager(new LinearLayoutManager(this));
        punches.setAdapter(adapter);
        // Each new duty list replaces the calendar's marks with the map the view model builds.
        viewModel.getDutyList().observe(this, duties -> calendarView.setSchemeDate(viewModel.buildDutyMap(duties)));
        viewModel.getWorkAreaLiveData().observe(this, area -> {
            String times = viewModel.formatWorkTimes(area);
            tvArea.setText(viewModel.formatAreaNames(area));
            // An empty time string means no shift that day, shown as the rest-day text.
            tvWorkTime.setText(TextUtils.isEmpty(times) ? getString(R.string.rest_day) : times);
        });
        viewModel.getPunchResults().observe(this, adapter::setList);
        calendarView.setOnCalendarSelectListener((day, isClick) -> select(day));
        // The current month is loaded once at start.
        viewModel.loadMonth(calendarView.getCurYear(), calendarView.getCurMonth());
        // Shows the calendar's selected day at start by calling select directly.
        select(calendarView.getSelectedCalendar());
    }

    public void select(Calendar day) {
        // The old day's punches are cleared at once, so they are not shown under the new day while
        // it loads.
        adapter.setList(null);
        viewModel.loadWorkArea(viewModel.formatDate(day));
    }
}
