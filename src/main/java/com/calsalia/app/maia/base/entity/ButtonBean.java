package com.calsalia.app.maia.base.entity;

/**
 * A title bar button a page asks for: its title or image, its action ("back", "close" ...) and the
 * script it runs; the container sets what a click does.
 */
public class ButtonBean {
    public interface onBtnClickListener {
        void onClick(String action, String js);
    }

    public String title;
    public String image;
    public String action;
    public String js;
    public int backRes;
    private transient onBtnClickListener onBtnClickListener;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getAction() {
        return action;
    }

    public String getJs() {
        return js;
    }

    public int getBackRes() {
        return backRes;
    }

    public onBtnClickListener getOnBtnClickListener() {
        return onBtnClickListener;
    }

    public void setOnBtnClickListener(onBtnClickListener listener) {
        this.onBtnClickListener = listener;
    }
}
