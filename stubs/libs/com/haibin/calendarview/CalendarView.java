// Stand-in for haibin CalendarView (com.haibin.calendarview.CalendarView): a month grid of days, Sunday first.
// The days given to setSchemeDate have their scheme colour as background; today is red; the selected day is bold
// (on grey when it has no scheme). A tap on a day selects it; a horizontal swipe shows the next (leftward) or
// previous month; showYearSelectLayout shows the 12 months of a year (a swipe changes the year) to pick one from.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class CalendarView extends LinearLayout {
    public interface OnCalendarSelectListener {
        /**
         * This view never calls it, as it has no date range; the CalendarView library calls it for
         * a day outside its minimum and maximum dates.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private final TextView[] cells = new TextView[42];
    private final int curYear;
    private final int curMonth;
    private final int curDay;
    // the month shown (1..12)
    private int year;
    private int month;
    // while showing the months of pickYear
    private boolean yearSelect;
    private int pickYear;
    // the year last shown to the year listener
    private int shownYear;
    private Calendar selected;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;
    private OnYearChangeListener yearListener;
    private final int slop;
    private float downX;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = year = shownYear = now.get(java.util.Calendar.YEAR);
        curMonth = month = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        selected = day(curYear, curMonth, curDay);
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < 49; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            }
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            if (i < 7) {
                cell.setText("日一二三四五六".substring(i, i + 1));
            } else {
                int index = i - 7;
                cells[index] = cell;
                cell.setOnClickListener(v -> onCellClick(index));
            }
            row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        render();
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearListener = listener;
    }

    /** Marks these days, keyed by their Calendar.toString(); the previous marks go. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates != null ? schemeDates : new HashMap<>();
        render();
    }

    /** Shows the current month and selects today (not a click). */
    public void scrollToCurrent() {
        showMonth(curYear, curMonth);
        selected = day(curYear, curMonth, curDay);
        render();
        if (selectListener != null) selectListener.onCalendarSelect(selected, false);
    }

    public void showYearSelectLayout(int year) {
        yearSelect = true;
        pickYear = year;
        render();
        yearShown(year);
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    // cells before the 1st of the shown month
    private int offset() {
        return new GregorianCalendar(year, month - 1, 1).get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private void render() {
        int days = new GregorianCalendar(year, month - 1, 1).getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        int offset = offset();
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            int d = i - offset + 1;
            boolean isDay = !yearSelect && d >= 1 && d <= days;
            String key = day(year, month, d).toString();
            Calendar scheme = isDay ? schemes.get(key) : null;
            boolean isSelected = isDay && key.equals(selected.toString());
            boolean isToday = isDay && year == curYear && month == curMonth && d == curDay;
            // Cells show only the day number and leave other months' cells blank; the library's
            // default month view adds lunar text and fills those cells with neighbouring months'
            // days.
            String text = yearSelect ? (i < 12 ? (i + 1) + "月" : "") : isDay ? String.valueOf(d) : "";
            cell.setText(text);
            cell.setClickable(!text.isEmpty());
            cell.setBackgroundColor(scheme != null ? scheme.schemeColor : isSelected ? 0xFFDDDDDD : 0);
            cell.setTextColor(scheme != null ? 0xFFFFFFFF : isToday ? 0xFFE53935 : 0xFF333333);
            cell.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private void onCellClick(int index) {
        if (yearSelect) {
            if (index < 12) showMonth(pickYear, index + 1);
            return;
        }
        selected = day(year, month, index - offset() + 1);
        render();
        if (selectListener != null) selectListener.onCalendarSelect(selected, true);
    }

    /**
     * Changing month keeps the old selection and tells no select listener; in the library's
     * default select mode a page change selects the new month's 1st and reports it.
     */
    private void showMonth(int y, int m) {
        boolean monthChanged = y != year || m != month;
        year = y;
        month = m;
        yearSelect = false;
        render();
        if (monthChanged && monthListener != null) monthListener.onMonthChange(y, m);
        yearShown(y);
    }

    private void yearShown(int y) {
        if (y != shownYear && yearListener != null) yearListener.onYearChange(y);
        shownYear = y;
    }

    // step 1: the next month (or year while picking a month), -1: the previous one
    private void swipe(int step) {
        if (yearSelect) {
            pickYear += step;
            yearShown(pickYear);
            return;
        }
        int m = month + step;
        showMonth(m > 12 ? year + 1 : m < 1 ? year - 1 : year, m > 12 ? 1 : m < 1 ? 12 : m);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > slop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(ev.getX() - downX) > slop) {
            swipe(ev.getX() < downX ? 1 : -1);
        }
        return true;
    }
}
