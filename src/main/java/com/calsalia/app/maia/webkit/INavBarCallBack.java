package com.calsalia.app.maia.webkit;

import com.calsalia.app.maia.base.entity.ButtonBean;

import java.util.List;

/**
 * The page's title bar, as the navBar handler drives it.
 */
public interface INavBarCallBack {
    void setLeftButtons(List<ButtonBean> buttons);

    void setRightButtons(List<ButtonBean> buttons);

    void setButtons(List<ButtonBean> left, List<ButtonBean> right);

    void setTitleMode(int mode, String titleRightImage);

    void setTitle(String title);

    void setMode(int mode);

    int getMode(Message message);
}
