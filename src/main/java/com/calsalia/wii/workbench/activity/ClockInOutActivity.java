/*
 * Shows the day's punch timeline for the shift passed in the intent, and starts location updates
 * whose fixes are stored in the view model as location and address. The punch button calls
 * checkPunch. The view model answers on one of two live data: either a confirm dialog whose
 * positive button calls punch, or a punch time that opens the success dialog. The timeline is
 * loaded once at start and redrawn from the punch-results live data, where showPunches picks the
 * row to highlight.
 */
package com.calsalia.wii.workbench.activity;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.app.common.core.util.ToastUtils;
import com.calsalia.wii.core.base.BaseActivity;
import com.calsalia.wii.workbench.R;
import com.calsalia.wii.workbench.adapter.ClockInOutAdapter;
import com.calsalia.wii.workbench.bean.ClockInOutParams;
import com.calsalia.wii.workbench.bean.PunchResultBean;
import com.calsalia.wii.workbench.dialog.PunchSuccessDialog;
import com.calsalia.wii.workbench.viewmodel.ClockInOutViewModel;

import java.util.List;

/**
 * Clock-in: today's punches of the shift as a timeline, where the user is, and the punch button.
 * A punch outside the shift's places is refused; a done punch shows its time.
 */
public class ClockInOutActivity extends BaseActivity<ClockInOutViewModel> implements AMapLocationListener {
    /**
     * Intent extra key under which the caller puts the Serializable ClockInOutParams.
     */
    public static final String PARAMS = "params";
    public final ClockInOutAdapter adapter = new ClockInOutAdapter();
    /**
     * Created in initData; it stays null if the constructor throws, and then no location updates
     * start.
     */
    public AMapLocationClient locationClient;
    public TextView tvLocation;

    @Override
    public Class<ClockInOutViewModel> getViewModelClass() {
        return ClockInOutViewModel.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clock_in_out;
    }

    @Override
    public void initData() {
        tvLocation = findViewById(R.id.tv_location);
        RecyclerView timeline = findViewById(R.id.recycler_view);
        timeline.setLayoutManager(new LinearLayoutManager(this));
        timeline.setAdapter(adapter);
        // Set ahead of the first load and of any button click; a missing extra passes null.
        viewModel.setPunchParams((ClockInOutParams) getIntent().getSerializableExtra(PARAMS));
        viewModel.getPunchResultsLiveData().observe(this, this::showPunches);
        viewModel.getLocationErrorLiveData().observe(this, ToastUtils::show);
        // Any value on this live data opens the confirm dialog. Only its positive button goes on
        // to punch; cancel just closes it.
        viewModel.getNeedConfirmLiveData().observe(this, need -> new AlertDialog.Builder(this)
                .setMessage(R.string.punch_confirm)
                .setPositiveButton(R.string.punch, (dialog, which) -> viewModel.punch())
                .setNegativeButton(R.string.cancel, null)
                .show());
        // The emitted value is handed to PunchSuccessDialog as the punch time to show.
        viewModel.getMessageLiveData().observe(this, time -> new PunchSuccessDialog(this, time).show());
        findViewById(R.id.btn_punch).setOnClickListener(v -> viewModel.checkPunch());
        viewModel.loadPunchResults(true);
        // The location SDK needs the privacy notice to be marked shown and agreed before a client
        // is built, so both calls come before the constructor below.
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        // The constructor throws a checked Exception. Its message is toasted and location stays
        // off, while the timeline and the punch button are already set up.
        try {
            locationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            ToastUtils.show(e.getMessage());
            return;
        }
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    /** The first punch still to make is the one highlighted. */
    public void showPunches(List<PunchResultBean> punches) {
        // Defaults to row 0 when no row has status 2, or when the list is null or empty. Example:
        // statuses [1, 2, 2] highlight index 1, since the loop breaks at the first match.
        int highlight = 0;
        for (int i = 0; punches != null && i < punches.size(); i++) {
            if (punches.get(i).getStatus() == 2) {
                highlight = i;
                break;
            }
        }
        adapter.setHighlightPosition(highlight);
        adapter.setList(punches);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A failed fix shows the SDK's error text where the address goes, and leaves the view
        // model's last location as it was.
        if (location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            tvLocation.setText(location.getErrorInfo());
            return;
        }
        viewModel.setLocation(location);
        viewModel.setLocationName(location.getAddress());
        tvLocation.setText(location.getAddress());
    }

    @Override
    public void onDestroy() {
        // Stops updates before the activity goes, so the listener is not called on a destroyed
        // page.
        locationClient.stopLocation();
        super.onDestroy();
    }
}
