/*
 * Confirms a QR sign-in: confirm sends the scanned record to the view model, and cancel closes the
 * page. The login result is toasted either way, and only a true result closes the page, so after a
 * failure the user can confirm again.
 */
package com.calsalia.wii.workbench.activity;

import com.app.common.core.util.ToastUtils;
import com.calsalia.wii.base.bean.SimpleQRCodeInfoBean;
import com.calsalia.wii.core.base.BaseActivity;
import com.calsalia.wii.workbench.R;
import com.calsalia.wii.workbench.viewmodel.QRCodeLoginViewModel;

/** Confirms the sign-in that a scanned QR code asks for. */
public class QRCodeLoginActivity extends BaseActivity<QRCodeLoginViewModel> {
    /**
     * Intent key for the scanned record; WorkbenchFragment and FileUploadActivity use it too.
     */
    public static final String INFO = "info";

    @Override
    public Class<QRCodeLoginViewModel> getViewModelClass() {
        return QRCodeLoginViewModel.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode_login;
    }

    @Override
    public void initData() {
        SimpleQRCodeInfoBean info = (SimpleQRCodeInfoBean) getIntent().getSerializableExtra(INFO);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> viewModel.sendLogin(info));
        findViewById(R.id.btn_cancel).setOnClickListener(v -> finish());
        viewModel.getLoginResult().observe(this, done -> {
            ToastUtils.show(getString(done ? R.string.qr_login_done : R.string.qr_login_failed));
            if (done) {
                finish();
            }
        });
    }
}
