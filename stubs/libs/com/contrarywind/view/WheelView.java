// Stand-in for Android-PickerView's WheelView (com.contrarywind.view): shows its adapter's items in rows around
// the selected one, in the middle row between two dividers. A tap on a row selects that row's item; a vertical
// drag moves the selection by the rows dragged. Either way the selected index goes to the OnItemSelectedListener.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    /**
     * Only FILL here; Android-PickerView's WheelView also has WRAP.
     */
    public enum DividerType { FILL }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayWheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic;
    private float lineSpacing = 1.6f;
    private int visible = 5;
    private int current;
    private float downY;
    private float dragY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setTextSize(float size) {
        paint.setTextSize(size * getResources().getDisplayMetrics().density);
        requestLayout();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacing = multiplier;
        requestLayout();
    }

    public void setItemsVisibleCount(int count) {
        // odd, so that one row is the middle
        visible = count | 1;
        requestLayout();
    }

    public void setDividerType(DividerType type) {
        // FILL, the only type: the dividers run across the whole width
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        current = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int index) {
        current = index;
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    // the item shown at position i, or -1 for none
    private int index(int i) {
        int n = count();
        if (n == 0) return -1;
        if (cyclic) return (i % n + n) % n;
        return i >= 0 && i < n ? i : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(paint.getTextSize() * lineSpacing * visible);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * Rows are drawn flat and evenly spaced; Android-PickerView draws them curved, as on a turning
     * drum.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float row = getHeight() / (float) visible;
        float mid = getHeight() / 2f;
        for (int i = -visible / 2 - 1; i <= visible / 2 + 1; i++) {
            int index = index(current + i);
            if (index < 0) continue;
            paint.setColor(i == 0 ? 0xFF333333 : 0xFF999999);
            float y = mid + i * row + dragY - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, y, paint);
        }
        paint.setColor(0xFFCCCCCC);
        canvas.drawLine(0, mid - row / 2, getWidth(), mid - row / 2, paint);
        canvas.drawLine(0, mid + row / 2, getWidth(), mid + row / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                dragY = event.getY() - downY;
                invalidate();
                break;
            // The selection jumps on release and the listener hears at once; Android-PickerView
            // keeps scrolling with the fling and reports the item once the wheel settles.
            case MotionEvent.ACTION_UP:
                dragY = 0;
                if (count() == 0 || getHeight() == 0) break;
                float row = getHeight() / (float) visible;
                float dy = event.getY() - downY;
                int shift = Math.abs(dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        ? (int) Math.floor(event.getY() / row) - visible / 2
                        : -Math.round(dy / row);
                int index = index(current + shift);
                current = index >= 0 ? index : Math.max(0, Math.min(count() - 1, current + shift));
                invalidate();
                if (listener != null) listener.onItemSelected(current);
                break;
            case MotionEvent.ACTION_CANCEL:
                dragY = 0;
                invalidate();
                break;
        }
        return true;
    }
}
