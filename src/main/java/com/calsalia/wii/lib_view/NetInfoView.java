/*
 * A frame holding one centred text; showError and showEmpty set that text and make the frame
 * visible, with error tying clicks to the stored retry listener and empty removing all click
 * handling.
 */
package com.calsalia.wii.lib_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calsalia.wii.pub.R;

/**
 * Covers a page with its load state: the error text (a tap retries) or the empty text.
 */
public class NetInfoView extends FrameLayout {
    public TextView textView;
    public View.OnClickListener onErrorClickListener;

    public NetInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Takes effect only on the next showError; a view already showing an error keeps the listener
     * it was given then.
     */
    public void setOnErrorClickListener(View.OnClickListener listener) {
        onErrorClickListener = listener;
    }

    public void showError() {
        showError(getContext().getString(R.string.load_error));
    }

    public void showError(String message) {
        textView.setText(message);
        // A non-null listener also makes the frame clickable, so a tap anywhere on it retries.
        setOnClickListener(onErrorClickListener);
        setVisibility(VISIBLE);
    }

    public void showEmpty() {
        showEmpty(getContext().getString(R.string.info_empty));
    }

    public void showEmpty(String message) {
        textView.setText(message);
        // Clearing the listener leaves the frame clickable after an error, so setClickable(false)
        // is needed, or it would keep taking taps.
        setOnClickListener(null);
        setClickable(false);
        setVisibility(VISIBLE);
    }
}
