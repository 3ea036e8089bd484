// Stand-in for haibin CalendarView's CalendarLayout (com.haibin.calendarview): the vertical layout around the
// CalendarView. It has no collapsed (week) mode here, so it is always expanded.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return true;
    }

    public boolean expand() {
        return true;
    }
}
