// Stand-in for Haibin CalendarView (not served by the registry): one month as rows of day cells, each showing its
// day and its scheme; a tap selects the day and tells the listener.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the month that holds today is ever drawn, with weeks starting on Sunday. Nothing here moves
 * to another month, while the library's view pages from month to month.
 */
public class CalendarView extends LinearLayout {
    public interface OnCalendarSelectListener {
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private final java.util.Calendar month = java.util.Calendar.getInstance();
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener listener;
    private Calendar selected;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        month.set(java.util.Calendar.DAY_OF_MONTH, 1);
        selected = day(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH));
        draw();
    }

    public int getCurYear() {
        return month.get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return month.get(java.util.Calendar.MONTH) + 1;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    public void setSchemeDate(Map<String, Calendar> schemes) {
        this.schemes = schemes == null ? new HashMap<>() : schemes;
        draw();
    }

    private Calendar day(int dayOfMonth) {
        Calendar day = new Calendar();
        day.setYear(getCurYear());
        day.setMonth(getCurMonth());
        day.setDay(dayOfMonth);
        return day;
    }

    private void draw() {
        removeAllViews();
        int first = month.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = month.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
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
            Calendar day = day(cell - first + 1);
            Calendar scheme = schemes.get(day.toString());
            view.setText(day.getDay() + (scheme == null || scheme.getScheme() == null ? "" : "\n" + scheme.getScheme()));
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
