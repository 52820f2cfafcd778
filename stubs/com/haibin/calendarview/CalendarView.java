// Stand-in for Haibin CalendarView (not served by the registry): one month as rows of day cells, each showing its
// day and its scheme; a tap selects the day and tells the listener.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import h.j.a.b;

public class CalendarView extends LinearLayout {
    public interface OnCalendarSelectListener {
        void onCalendarSelect(b calendar, boolean isClick);
    }

    private final Calendar month = Calendar.getInstance();
    private Map<String, b> schemes = new HashMap<>();
    private OnCalendarSelectListener listener;
    private b selected;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        month.set(Calendar.DAY_OF_MONTH, 1);
        selected = day(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        draw();
    }

    public int getCurYear() {
        return month.get(Calendar.YEAR);
    }

    public int getCurMonth() {
        return month.get(Calendar.MONTH) + 1;
    }

    public b getSelectedCalendar() {
        return selected;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    public void setSchemeDate(Map<String, b> schemes) {
        this.schemes = schemes == null ? new HashMap<>() : schemes;
        draw();
    }

    private b day(int dayOfMonth) {
        b day = new b();
        day.f(getCurYear());
        day.c(getCurMonth());
        day.a(dayOfMonth);
        return day;
    }

    private void draw() {
        removeAllViews();
        int first = month.get(Calendar.DAY_OF_WEEK) - 1;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int cell = 0; cell < first + days; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            row.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            if (cell < first) {
                continue;
            }
            b day = day(cell - first + 1);
            b scheme = schemes.get(day.toString());
            view.setText(day.b() + (scheme == null || scheme.scheme() == null ? "" : "\n" + scheme.scheme()));
            view.setBackgroundColor(day.toString().equals(selected.toString()) ? Color.parseColor("#1884F0") : Color.TRANSPARENT);
            view.setOnClickListener(v -> {
                selected = day;
                draw();
                if (listener != null) {
                    listener.onCalendarSelect(day, true);
                }
            });
        }
    }
}
