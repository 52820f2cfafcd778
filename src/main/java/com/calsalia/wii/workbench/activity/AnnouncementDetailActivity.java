/*
 * Shows one announcement, opened by its router path with the announcement id as a string extra.
 * BaseActivity creates the view model before calling initData, which sets up the attachment list,
 * observes the detail data and then asks the view model to load the detail for that id. Each
 * detail that arrives fills the title, time, content and attachments. Tapping an attachment hands
 * its url and name to the preview provider.
 */
package com.calsalia.wii.workbench.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calsalia.wii.base.service.IPreviewService;
import com.calsalia.wii.core.base.BaseActivity;
import com.calsalia.wii.workbench.R;
import com.calsalia.wii.workbench.adapter.AnnouncementAttachmentsAdapter;
import com.calsalia.wii.workbench.bean.AttachmentBean;
import com.calsalia.wii.workbench.viewmodel.AnnouncementDetailViewModel;

/** An announcement with its attachments; a tap on one previews it. */
@Route(path = "/backlog/announcementDetail")
public class AnnouncementDetailActivity extends BaseActivity<AnnouncementDetailViewModel> {
    public static final String ID = "id";
    public final AnnouncementAttachmentsAdapter adapter = new AnnouncementAttachmentsAdapter();

    /**
     * Returning a class here makes BaseActivity fill viewModel before initData runs; with null,
     * viewModel would still be null in initData.
     */
    @Override
    public Class<AnnouncementDetailViewModel> getViewModelClass() {
        return AnnouncementDetailViewModel.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_announcement_detail;
    }

    @Override
    public void initData() {
        RecyclerView attachments = findViewById(R.id.recycler_view);
        attachments.setLayoutManager(new LinearLayoutManager(this));
        attachments.setAdapter(adapter);
        // position is the tapped row, so getItem returns the attachment that row shows.
        adapter.setOnItemClickListener((a, view, position) -> {
            AttachmentBean attachment = adapter.getItem(position);
            ARouter.getInstance().navigation(IPreviewService.class).previewFile(attachment.getAttachmentUrl(), attachment.getAttachmentName());
        });
        viewModel.getDetailLiveData().observe(this, detail -> {
            ((TextView) findViewById(R.id.tv_title)).setText(detail.getTitle());
            ((TextView) findViewById(R.id.tv_time)).setText(detail.getShowTime());
            ((TextView) findViewById(R.id.tv_content)).setText(detail.getContent());
            adapter.setList(detail.getAttachments());
        });
        // A missing extra passes null as the id.
        viewModel.loadDetail(getIntent().getStringExtra(ID));
    }
}
