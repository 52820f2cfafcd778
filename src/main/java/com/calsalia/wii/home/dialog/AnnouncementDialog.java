/*
 * Shows one announcement as a non-cancellable dialog, either as type, title and scrollable summary
 * text or as a single picture, chosen by the bean's summary status. Tapping the detail button or
 * the picture dismisses the dialog, opens the detail route with the announcement id, marks the
 * message read and runs confirmListener. The close icon dismisses the dialog and runs
 * cancelListener.
 */
package com.calsalia.wii.home.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common.base.util.ImageLoader;
import com.app.common.module.LayoutIds;
import com.app.common.module.ViewIds;
import com.app.common.module.router.RouterUtils;
import com.app.common.theme.StyleIds;
import com.calsalia.wii.base.service.IMessageService;
import com.calsalia.wii.home.bean.AnnouncementInfoBean;

import java.util.HashMap;

/**
 * 公告 弹窗
 */
public class AnnouncementDialog extends AppCompatDialog {

    public AnnouncementInfoBean info;


    public AnnouncementDialog(Context context, AnnouncementInfoBean entity) {
        this(context, StyleIds.dialog_style, entity);
    }

    public AnnouncementDialog(Context context, int theme, AnnouncementInfoBean entity) {
        super(context, theme);
        this.info = entity;
    }

    public Runnable confirmListener;
    public Runnable cancelListener;

    public AnnouncementDialog setCloseListener(Runnable listener) {
        cancelListener = listener;
        return this;
    }

    public final void showContent() {
        // With no bean, no content view is set at all.
        if (info == null) return;
        View view = getLayoutInflater().inflate(LayoutIds.dialog_announcement, null);
        bindView(view);
        setContentView(view);
    }

    public final void bindView(View view) {

        if (info == null) return;

        // Status 1 selects the text layout; any other value hides the text block and loads the
        // summary picture into iv_pic.
        if (info.getSummaryStatus() == 1) {
            ((TextView) view.findViewById(ViewIds.tv_type)).setText(info.getNoticeTypeName());
            ((TextView) view.findViewById(ViewIds.tv_title)).setText(info.getTitle());
            TextView tvMessage = view.findViewById(ViewIds.tv_message);
            tvMessage.setText(info.getSummaryContent());
            tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
            ((Button) view.findViewById(ViewIds.btn_check_detail)).setOnClickListener(v -> onConfirmClick());
        } else {
            view.findViewById(ViewIds.layout_text).setVisibility(View.GONE);
            ImageView imageView = view.findViewById(ViewIds.iv_pic);
            ImageLoader.load(info.getSummaryPictureApp(), imageView);
            imageView.setOnClickListener(v -> onConfirmClick());
        }

        view.findViewById(ViewIds.iv_cancel).setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) {
                cancelListener.run();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches cannot close it, so only the close icon and the confirm
        // paths dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        showContent();
    }

    public final void openDetail() {
        String detailUrl;

        // Display type 2 uses the bean's own url; every other type goes to the fixed in-app
        // announcement detail route.
        if (info.getDetailDisplayType() == 2) {
            detailUrl = info.getUrl();
        } else {
            detailUrl = "xiaodangjia://backlog/announcementDetail";
        }

        // An empty url, which can come only from type 2, stops here before routing and before the
        // message is marked read.
        if (TextUtils.isEmpty(detailUrl)) {
            return;
        }
        HashMap<String, Object> datas = new HashMap<>();
        // The id is passed as a string under the "id" key.
        datas.put("id", String.valueOf(info.getId()));
        RouterUtils.open(getContext(), detailUrl, datas);

        IMessageService messageService = ARouter.getInstance().navigation(IMessageService.class);
        // The service is looked up through ARouter; when none is registered, the read mark is
        // skipped.
        if (messageService != null) {
            messageService.markMessagesRead(info.getId(), null);
        }
    }

    public final void onConfirmClick() {
        // The order is dismiss, then route, then confirmListener, so the listener runs after the
        // detail screen has been requested.
        dismiss();
        openDetail();
        if (confirmListener != null) {
            confirmListener.run();
        }
    }
}
