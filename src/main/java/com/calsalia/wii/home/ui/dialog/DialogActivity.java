/*
 * Shows the login-expired screen reached through the "/home/dialog" route: it inflates the dialog
 * layout, fills the title, message and button text in initData, and on confirm logs the user out
 * through the service locator and closes itself. The three view fields are filled by the generated
 * binding class before they are used. The lifecycle overrides only wrap the base class calls with
 * tracing hooks and add no behaviour of their own.
 */
package com.calsalia.wii.home.ui.dialog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calsalia.wii.core.base.BaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import app.service.ServiceLocator;
import lib.app.platform.core.mvp.BasePresenter;
import lib.app.platform.core.util.ActivityUtils;
import lib.app.platform.home.R;

/**
 * 登录过期
 *
 */

@Route(path = "/home/dialog")
@NBSInstrumented
public class DialogActivity extends BaseActivity<BasePresenter> {

    /**
     * Trace handle for the instrumentation library; the shown code never reads or writes it.
     */
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_message)
    public TextView tvMessage;
    @BindView(R.id.btn_confirm)
    public Button btnConfirm;

    @Override
    public int getLayoutId() {
        return R.layout.layout_dialog;
    }

    @Override
    public void initData() {
        initTitleBar(ActivityUtils.getString(this, R.string.string_login_expired), true);
        tvMessage.setText("用户登录状态已失效或账号在其他设备登录，请您重新登录");
        btnConfirm.setText("确定");
    }

    @OnClick(R.id.btn_confirm)
    public void onBackClick() {
        // Logout runs before finish, so the session is cleared by the time the screen closes. This
        // class adds no logout on the back key, because onKeyDown only delegates.
        ServiceLocator.getInstance().getUserService().logout();
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the base class's creation work falls inside
        // the measured span, and the end hook runs after it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
