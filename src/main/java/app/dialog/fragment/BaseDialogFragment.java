/*
 * Base for dialog fragments that inflate a layout chosen by the subclass and then hand the
 * inflated root to the subclass for wiring. onCreateView calls getLayoutId first and bindViews
 * second, so a subclass can prepare state in getLayoutId that bindViews relies on. The lifecycle
 * overrides only bracket the framework calls with NBS instrumentation hooks, and the default click
 * listener dismisses the dialog.
 */
package app.dialog.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import androidx.fragment.app.DialogFragment;

@NBSInstrumented
public abstract class BaseDialogFragment extends DialogFragment {
    public View rootView;

    public abstract int getLayoutId();

    public abstract void bindViews(View rootView);

    /**
     * Shared fallback for buttons without their own listener: it closes the dialog, with the
     * dismiss wrapped by the click instrumentation hooks.
     */
    public View.OnClickListener defaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            dismiss();
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    public View.OnClickListener getDefaultClickListener() {
        return defaultClickListener;
    }

    /**
     * Leaves the view untouched when text is null or empty, so the text set in the layout XML
     * stays as the default.
     */
    public void setTextIfNotEmpty(TextView view, CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.king.app.dialog.fragment.BaseDialogFragment", container);
        // Removes the window's title bar and clears its background so only the inflated layout's
        // own background is visible; this runs before this fragment's view exists.
        super.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // attachToRoot is false because the fragment machinery attaches the returned view itself;
        // the root is also kept in rootView for subclasses.
        rootView = inflater.inflate(getLayoutId(), container, false);
        bindViews(rootView);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.king.app.dialog.fragment.BaseDialogFragment");
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.king.app.dialog.fragment.BaseDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.king.app.dialog.fragment.BaseDialogFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.king.app.dialog.fragment.BaseDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.king.app.dialog.fragment.BaseDialogFragment");
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
