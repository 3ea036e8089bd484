// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view): an AlertDialog with a
// NumberPicker for each shown field (year, month, day, hour, minute, second, in that order; hidden fields keep
// the starting value), starting at now. The positive button ("确定") hands the chosen Date, held within the range
// (1900..2100 unless setRangDate gave one), to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar start;
    private final Calendar end;
    private final Calendar date;
    private final AlertDialog dialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, String[] labels,
                          Calendar start, Calendar end) {
        this.start = start != null ? start : new GregorianCalendar(1900, 0, 1);
        this.end = end != null ? end : new GregorianCalendar(2100, 11, 31, 23, 59, 59);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        date = clamp(Calendar.getInstance());
        for (int i = 0; i < 6; i++) {
            int field = FIELDS[i];
            pickers[i] = new NumberPicker(context);
            // Only the year picker follows the range here; other fields span their whole calendar
            // range and confirming clamps the result, while Android-PickerView narrows months and
            // days at the range's ends.
            pickers[i].setMinValue(i == 0 ? this.start.get(field) : date.getMinimum(field));
            pickers[i].setMaxValue(i == 0 ? this.end.get(field) : date.getMaximum(field));
            pickers[i].setValue(date.get(field));
            TextView label = new TextView(context);
            label.setText(labels[i]);
            if (!type[i]) {
                pickers[i].setVisibility(View.GONE);
                label.setVisibility(View.GONE);
            }
            row.addView(pickers[i]);
            row.addView(label);
        }
        // Calendar months count from 0
        pickers[1].setFormatter(value -> String.valueOf(value + 1));
        dialog = new AlertDialog.Builder(context)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> listener.onTimeSelect(read().getTime(),
                        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)))
                .create();
    }

    public void show() {
        dialog.show();
    }

    // the pickers' date, held within the range
    private Calendar read() {
        Calendar c = (Calendar) date.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, pickers[0].getValue());
        c.set(Calendar.MONTH, pickers[1].getValue());
        // The day picker offers up to 31 whatever the month (Android-PickerView fits it to the
        // month), so 31 in February 2023 becomes 28 here.
        c.set(Calendar.DAY_OF_MONTH, Math.min(pickers[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < 6; i++) {
            c.set(FIELDS[i], pickers[i].getValue());
        }
        return clamp(c);
    }

    private Calendar clamp(Calendar c) {
        if (c.before(start)) return (Calendar) start.clone();
        if (c.after(end)) return (Calendar) end.clone();
        return c;
    }
}
