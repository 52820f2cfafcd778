/*
 * Loads one backlog message by the id string in the intent, shows its title, time and text, and
 * offers the complete button only while the detail's status is 0. Opening the page marks the
 * message read through the message service straight away, without waiting for the detail.
 * Completing it calls the same service and closes the page on success.
 */
package com.calsalia.wii.workbench.activity;

import android.view.View;
import android.widget.TextView;

import com.app.common.core.util.ToastUtils;
import com.calsalia.wii.base.service.IMessageService;
import com.calsalia.wii.core.base.BaseActivity;
import com.calsalia.wii.workbench.R;
import com.calsalia.wii.workbench.viewmodel.MessageDetailViewModel;
import com.google.gson.JsonElement;

import app.mobile.pms.core.http.callback.JsonCallback;
import app.service.ServiceLocator;

/** A backlog message: opening it marks it read; an open one can be completed. */
public class MessageDetailActivity extends BaseActivity<MessageDetailViewModel> {
    /**
     * Intent extra key; the value is a numeric id passed as a string and parsed with Long.valueOf.
     */
    public static final String ID = "id";

    @Override
    public Class<MessageDetailViewModel> getViewModelClass() {
        return MessageDetailViewModel.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void initData() {
        String id = getIntent().getStringExtra(ID);
        View btnComplete = findViewById(R.id.btn_complete);
        viewModel.getDetail().observe(this, detail -> {
            ((TextView) findViewById(R.id.tv_title)).setText(detail.getTitle());
            ((TextView) findViewById(R.id.tv_time)).setText(detail.getShowTime());
            ((TextView) findViewById(R.id.tv_content)).setText(detail.getMessageContent());
            // Status 0 shows the button; any other status hides it.
            btnComplete.setVisibility(detail.getStatus() == 0 ? View.VISIBLE : View.GONE);
        });
        viewModel.loadMessageDetail(id);
        IMessageService messageService = ServiceLocator.getInstance().getMessageService();
        // No callback is passed, so the result of marking read is not acted on here.
        messageService.markMessagesRead(Long.valueOf(id), null);
        // Only success is handled; otherwise the page stays open.
        btnComplete.setOnClickListener(v -> messageService.completeBacklog(Long.valueOf(id), new JsonCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data) {
                ToastUtils.show(getString(R.string.backlog_completed));
                finish();
            }
        }));
    }
}
