/*
 * Keeps a weak reference to the current top activity and, on request, walks that activity's
 * content view. It collects the text of every non-empty TextView into a WMEncryptModel, tagged
 * with the activity's class name. The collected items live in a list owned by the singleton, which
 * each traversal clears and refills, so a returned list changes on the next call.
 * getWMEncryptModel returns null until setTopActivity has received an activity that is still
 * reachable.
 */
package com.calsalia.app.maia.watermark.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calsalia.app.maia.watermark.model.WMEncryptItemModel;
import com.calsalia.app.maia.watermark.model.WMEncryptModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class WaterMarkActivityManager {

    public static class Holder {
        public final static WaterMarkActivityManager ACTIVITY_MANAGER = new WaterMarkActivityManager();
    }

    /**
     * Shared across calls and returned directly from getPageContent when the content view is a
     * view group.
     */
    public List<WMEncryptItemModel> mEncryptItemModels = new ArrayList<>();
    /**
     * Weak, so the manager does not keep a finished activity alive. get() yields null once it has
     * been collected.
     */
    public WeakReference<Activity> mWeakReference;

    public static WaterMarkActivityManager getInstance() {
        return Holder.ACTIVITY_MANAGER;
    }

    private WaterMarkActivityManager() {
    }

    public void setTopActivity(Activity activity) {
        Activity topActivity = getTopActivity();
        // A new reference is made only when the activity differs or the old reference has been
        // cleared.
        if (topActivity == null || topActivity != activity) {
            mWeakReference = new WeakReference<>(activity);
        }
    }

    public Activity getTopActivity() {
        if (mWeakReference != null) {
            return mWeakReference.get();
        }
        return null;
    }

    public @Nullable
    WMEncryptModel getWMEncryptModel() {

        Activity topActivity = getTopActivity();
        if (topActivity == null) {
            return null;
        }

        Window window = topActivity.getWindow();
        if (window == null) {
            return null;
        }

        // android.R.id.content is the frame that holds the activity's own layout, so system decor
        // is not scanned.
        View contentView = window.getDecorView().findViewById(android.R.id.content);
        if (contentView == null) {
            return null;
        }

        WMEncryptModel model = new WMEncryptModel();
        model.setPageName(topActivity.getClass().getName());
        model.setPageContent(getPageContent(contentView));
        return model;
    }

    private List<WMEncryptItemModel> getPageContent(View contentView) {
        List<WMEncryptItemModel> models = new ArrayList<>();
        boolean isTextView = contentView instanceof TextView;

        if (!isTextView && !(contentView instanceof ViewGroup)) {
            return models;
        }

        if (isTextView) {
            // The key is the view id as a string, so views without an id all get "-1" and keys can
            // repeat.
            String key = String.valueOf(contentView.getId());
            String value = getText((TextView) contentView);
            if (TextUtils.isEmpty(value)) {
                return models;
            }
            models.add(new WMEncryptItemModel(key, value));
            return models;
        } else {
            startSearchTextView((ViewGroup) contentView, true);
            return mEncryptItemModels;
        }
    }

    private void startSearchTextView(ViewGroup viewGroup, boolean clear) {

        // Only the top-level call clears. Recursive calls pass false, so items from nested groups
        // accumulate in one list in depth-first child order.
        if (clear) {
            mEncryptItemModels.clear();
        }

        if (viewGroup == null) {
            return;
        }

        int childCounter = viewGroup.getChildCount();
        if (childCounter <= 0) {
            return;
        }

        for (int i = 0; i < childCounter; i++) {
            View view = viewGroup.getChildAt(i);
            if (view == null) {
                continue;
            }

            // Buttons, EditTexts and other TextView subclasses are collected too.
            if (view instanceof TextView) {
                String key = String.valueOf(view.getId());
                String value = getText((TextView) view);
                if (!TextUtils.isEmpty(value)) {
                    mEncryptItemModels.add(new WMEncryptItemModel(key, value));
                }
            } else if (view instanceof ViewGroup) {
                startSearchTextView((ViewGroup) view, false);
            }
        }
    }

    private String getText(TextView textView) {
        if (textView == null) {
            return null;
        }

        CharSequence charSequence = textView.getText();
        if (charSequence == null) {
            return null;
        }

        String value = charSequence.toString();

        // Empty text becomes null, so callers need only one isEmpty check to skip it.
        return TextUtils.isEmpty(value) ? null : value;
    }

}
