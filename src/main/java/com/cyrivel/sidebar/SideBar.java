/*
 * Draws the 27 index labels itself and turns touches into label picks. onDraw spaces the labels
 * evenly down the height, and onTouchEvent maps the touch's y onto the same slots. lastIndex lasts
 * across one gesture: it keeps a drag from reporting the same letter twice, and it is cleared when
 * the finger lifts or the gesture is cancelled.
 */
package com.cyrivel.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.widget.Callback;

/**
 * Index side bar of the area list: the letters A-Z and # stacked from top to bottom. Touching or
 * dragging over a letter reports its index and the letter to the callback.
 */
public class SideBar extends AppCompatTextView {

    private final String[] letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Callback callBack;
    /**
     * -1 means no letter has been reported in this gesture yet, so the first touch always reports.
     */
    private int lastIndex = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The paint copies the text colour and size the view has at construction. Later
        // setTextColor or setTextSize calls do not reach it.
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextSize(getTextSize());
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnStrSelectCallBack(Callback callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each label gets height/27. For example, a 540 px bar gives 20 px slots.
        float itemHeight = getHeight() * 1.0f / letters.length;
        for (int i = 0; i < letters.length; i++) {
            // Each label's baseline sits at the bottom of its slot, so A is drawn at y 20 and # at
            // 540 on that bar.
            canvas.drawText(letters[i], getWidth() / 2f, itemHeight * (i + 1), textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Uses the same slots as onDraw: y 105 on 540 px gives 105*27/540 = 5, which is F.
                // A drag below the bar gives 27 or more and is ignored. A drag just above the top
                // truncates toward zero and gives A.
                int index = getHeight() > 0 ? (int) (event.getY() * letters.length / getHeight()) : -1;
                // Only a change of letter is reported while dragging.
                if (index >= 0 && index < letters.length && index != lastIndex) {
                    lastIndex = index;
                    if (callBack != null) {
                        callBack.onResult(index, letters[index]);
                    }
                }
                // Down and move events are always consumed, so the bar keeps receiving the rest of
                // the gesture.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared so that the next touch reports a letter again, even the same one.
                lastIndex = -1;
                return true;
        }
        // Other actions go to the text view's own handling.
        return super.onTouchEvent(event);
    }
}
