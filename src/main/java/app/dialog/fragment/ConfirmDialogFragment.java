package app.dialog.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.dialog.DialogConfig;
import app.dialog.DialogIds;

/**
 * 确认框dialog
 */
public class ConfirmDialogFragment extends BaseDialogFragment {

    /**
     * Source of all text, ids and listeners; null until newInstance assigns it or getLayoutId
     * creates a default one.
     */
    public DialogConfig config = null;

    /**
     * 配置初始化配置实例
     *
     * @param config 配置
     */
    public static ConfirmDialogFragment newInstance(DialogConfig config) {

        Bundle args = new Bundle();

        ConfirmDialogFragment fragment = new ConfirmDialogFragment();

        fragment.config = config;

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        // Filling in a default config here also means bindViews, which onCreateView calls right
        // after this, sees a non-null config.
        if (config == null) {
            config = new DialogConfig();
        }

        return config.getLayoutId();
    }

    @Override
    public void bindViews(View rootView) {
        if (config == null) {
            return;
        }

        setTextIfNotEmpty(rootView.findViewById(config.getTitleId()), config.getTitle());
        setTextIfNotEmpty(rootView.findViewById(config.getMessageId()), config.getMessage());

        Button btnConfirm = rootView.findViewById(config.getPositiveButtonId());
        setTextIfNotEmpty(btnConfirm, config.getPositiveText());
        // A missing positive listener falls back to the base class listener, which just dismisses.
        btnConfirm.setOnClickListener(config.getPositiveListener() != null ? config.getPositiveListener() : getDefaultClickListener());
        btnConfirm.setVisibility(View.VISIBLE);

        try {
            // The close view shows only for a non-cancelable config; if the layout has no view
            // with that id, findViewById gives null and the resulting exception is swallowed, so
            // the cancel button below is still bound.
            rootView.findViewById(DialogIds.closeViewId).setVisibility(!config.isCancelable() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
        }

        Button btnCancel = rootView.findViewById(config.getNegativeButtonId());
        setTextIfNotEmpty(btnCancel, config.getNegativeText());
        btnCancel.setOnClickListener(config.getNegativeListener() != null ? config.getNegativeListener() : getDefaultClickListener());
    }
}
