package com.calsalia.app.maia.base.biz.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.calsalia.app.maia.base.common.scancode.MaiaResult;
import com.calsalia.app.maia.base.common.scancode.SupportType;

/**
 * The code scanner: opens its page for the codes asked for and tells the registered callback the
 * result.
 */
public interface ScanCodeService extends IProvider {
    interface Callback {
        void onCancel();

        void onFail(int status, String errorMessage);

        void onSuccess(MaiaResult maiaResult);
    }

    void registerCallback(Callback callback);

    void openPage(SupportType supportType);
}
