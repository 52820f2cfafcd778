package com.calsalia.app.maia.scancode.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calsalia.app.maia.base.biz.service.ScanCodeService;
import com.calsalia.app.maia.base.common.scancode.SupportType;
import com.calsalia.app.maia.scancode.store.ScanCodeBundleContainer;

/**
 * The scanner service: the registered callback hears the result of the next scan, and openPage
 * opens the scanner's permission page for the codes asked for.
 */
@Route(path = "/maia_scancode/service/scancode")
public class ScanCodeServiceImpl implements ScanCodeService {
    public Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void registerCallback(Callback callback) {
        ScanCodeBundleContainer.getInstance().setCallback(callback);
    }

    @Override
    public void openPage(SupportType supportType) {
        ARouter.getInstance().build("/maia_scancode/page/scancode")
                .withInt("supportType", supportType.ordinal())
                .navigation(context);
    }
}
