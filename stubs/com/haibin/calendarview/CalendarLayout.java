// Stand-in for Haibin CalendarView's CalendarLayout: a plain vertical layout holding the calendar and the content
// under it (it does not fold to a week).
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    private int mContentViewTranslateY;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
